package personal.jhjeong.app.appfolder;

import widget.wheel.WheelIdleCallback;

final class FolderWheelSettleListener implements WheelIdleCallback {

    final FolderActivity activity;

    FolderWheelSettleListener(FolderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onIdle() {
        // Closes the password dialog when the wheels rest on the right code, but not while a drag
        // has wheelDragging set.
        if (activity.wheelDragging == false && activity.checkPassword() == true) {
            if (activity.passwordDialog != null) {
                activity.passwordDialog.dismiss();
            }
        }
    }
}
