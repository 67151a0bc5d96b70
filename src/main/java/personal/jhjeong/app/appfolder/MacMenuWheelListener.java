/*
 * Wheel idle callback: when no drag is in progress, it dismisses the password dialog once
 * checkPassword passes, if the dialog is still set.
 */
package personal.jhjeong.app.appfolder;

import widget.wheel.WheelIdleCallback;

final class MacMenuWheelListener implements WheelIdleCallback {
	final MacMenuActivity activity;
	
	MacMenuWheelListener(MacMenuActivity macMenuActivity)
    {
        activity = macMenuActivity;
    }

	@Override
	public final void onIdle() {
        if (!activity.wheelDragging && activity.checkPassword() && activity.passwordDialog != null)
            activity.passwordDialog.dismiss();
    }
}
