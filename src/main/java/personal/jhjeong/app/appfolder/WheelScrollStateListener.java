/*
 * Sets the grid activity's wheelDragging flag while a wheel is dragged and clears it when the drag
 * ends. At drag end it also dismisses the password dialog when checkPassword passes.
 */
package personal.jhjeong.app.appfolder;

import widget.wheel.WheelDragCallback;

/**
 * Tracks dragging in wheelDragging, which stops onIdle from closing the dialog mid-drag.
 */
final class WheelScrollStateListener implements WheelDragCallback {
    final GridBubbleMenuActivity activity;

    WheelScrollStateListener(GridBubbleMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDragStart() {
        this.activity.wheelDragging = true;
    }

    @Override
    public final void onDragEnd() {
        this.activity.wheelDragging = false;
        // The null check skips the dismiss when no password dialog is referenced.
        if (this.activity.checkPassword() && (this.activity.passwordDialog != null)) {
            this.activity.passwordDialog.dismiss();
        }
    }
}
