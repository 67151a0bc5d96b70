// Stand-in for the wheel-picker library the app was built with: the listener told when the wheel
// has come to rest on an item.
package widget.wheel;

public interface WheelIdleCallback {

	/** The wheel came to rest; WheelView.getCurrentItem() is the item it rests on. */
	void onIdle();
}
