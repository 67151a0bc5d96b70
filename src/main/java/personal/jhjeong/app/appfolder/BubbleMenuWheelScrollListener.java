/*
 * Tracks wheel drags on the bubble menu activity: wheelDragging stays true while a drag lasts, and
 * when it ends a correct code closes any open password dialog, as the idle listener does once
 * wheelDragging is false.
 */
package personal.jhjeong.app.appfolder;

import widget.wheel.WheelDragCallback;

final class BubbleMenuWheelScrollListener implements WheelDragCallback {

    final BubbleMenuActivity activity;

    BubbleMenuWheelScrollListener(BubbleMenuActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onDragStart() {
        activity.wheelDragging = true;
    }

    @Override
    public final void onDragEnd() {
        activity.wheelDragging = false;
        if (activity.isPasswordCorrect() == true) {
            if (activity.passwordDialog != null) {
                activity.passwordDialog.dismiss();
            }
        }
    }
}
