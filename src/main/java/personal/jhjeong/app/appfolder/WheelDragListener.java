/*
 * Tracks whether a password wheel is being dragged. When a drag ends and the password matches, it
 * dismisses the open password dialog.
 */
package personal.jhjeong.app.appfolder;

import widget.wheel.WheelDragCallback;

final class WheelDragListener implements WheelDragCallback {
    final QuickMenuActivity activity;

    WheelDragListener(QuickMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDragStart() {
        activity.wheelDragging = true;
    }

    @Override
    public final void onDragEnd() {
        activity.wheelDragging = false;
        // passwordDialog is null once QuickMenuDismissListener has run, so the dialog is not
        // dismissed twice.
        if (activity.checkPassword() && activity.passwordDialog != null) {
            activity.passwordDialog.dismiss();
        }
    }
}
