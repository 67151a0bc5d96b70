/*
 * Tracks wheel drags through activity.wheelDragging and, when a drag ends, checks the password the
 * same way the idle callback does.
 */
package personal.jhjeong.app.appfolder;

import widget.wheel.WheelDragCallback;

final class MacMenuWheelStateListener implements WheelDragCallback {
	final MacMenuActivity activity;
	
	MacMenuWheelStateListener(MacMenuActivity macMenuActivity)
    {
        activity = macMenuActivity;
    }

	@Override
	public final void onDragStart() {
		// While dragging, wheelDragging suppresses the idle check in MacMenuWheelListener.
		activity.wheelDragging = true;
	}

	@Override
	public final void onDragEnd() {
		// The flag is cleared before the check so that a later idle callback is no longer
		// suppressed; a passing check then dismisses the dialog if it exists.
		activity.wheelDragging = false;
        if (activity.checkPassword() && activity.passwordDialog != null)
            activity.passwordDialog.dismiss();
    }
}
