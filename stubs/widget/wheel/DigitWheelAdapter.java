// Stand-in for the wheel-picker library the app was built with: its 0-9 digit adapter, which
// WheelView shows.
package widget.wheel;

import android.content.Context;

public class DigitWheelAdapter {

	public DigitWheelAdapter(Context context) {
	}

	/** Ten items, the digits 0 to 9. */
	public int getItemsCount() {
		return 10;
	}

	/** Item i is the digit i, or null outside 0..9. */
	public String getItemText(int index) {
		return (index >= 0 && index < getItemsCount()) ? String.valueOf(index) : null;
	}
}
