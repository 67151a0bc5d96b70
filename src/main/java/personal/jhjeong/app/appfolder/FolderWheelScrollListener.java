/*
 * Tracks wheel drags on the folder activity: wheelDragging is set for the length of a drag, and
 * when it ends a correct code closes any open password dialog, matching the idle check that waits
 * for wheelDragging to clear.
 */
package personal.jhjeong.app.appfolder;

import widget.wheel.WheelDragCallback;

final class FolderWheelScrollListener implements WheelDragCallback {

    final FolderActivity activity;

    FolderWheelScrollListener(FolderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onDragStart() {
        activity.wheelDragging = true;
    }

    @Override
    public final void onDragEnd() {
        activity.wheelDragging = false;
        if (activity.checkPassword() == true) {
            if (activity.passwordDialog != null) {
                activity.passwordDialog.dismiss();
            }
        }
    }
}
