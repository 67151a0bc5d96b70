/*
 * When the wheels come to rest, dismisses the password dialog only if no drag is running,
 * checkPassword passes and a dialog is still referenced.
 */
package personal.jhjeong.app.appfolder;

import widget.wheel.WheelIdleCallback;

final class WheelScrollStopListener implements WheelIdleCallback {
    final GridBubbleMenuActivity activity;

    WheelScrollStopListener(GridBubbleMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIdle() {
        if (!this.activity.wheelDragging && this.activity.checkPassword() && (this.activity.passwordDialog != null)) {
            this.activity.passwordDialog.dismiss();
        }
    }
}
