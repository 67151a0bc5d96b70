/*
 * When the wheels go idle, dismisses the password dialog if the password matches and no drag is
 * under way; WheelDragListener handles that case when the drag ends.
 */
package personal.jhjeong.app.appfolder;

import widget.wheel.WheelIdleCallback;

final class WheelIdleListener implements WheelIdleCallback {
    final QuickMenuActivity activity;

    WheelIdleListener(QuickMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIdle() {
        if (!activity.wheelDragging && activity.checkPassword() && activity.passwordDialog != null) {
            activity.passwordDialog.dismiss();
        }
    }
}
