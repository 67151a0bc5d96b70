// Stand-in for the wheel-picker library the app was built with: the listener told when the wheel
// starts and stops turning (a finger drag or a programmatic scroll).
package widget.wheel;

public interface WheelDragCallback {

	/** The wheel started turning. */
	void onDragStart();

	/** The wheel stopped turning (finger lifted, or a programmatic scroll finished). */
	void onDragEnd();
}
