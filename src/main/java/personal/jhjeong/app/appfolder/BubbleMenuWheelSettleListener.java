package personal.jhjeong.app.appfolder;

import widget.wheel.WheelIdleCallback;

final class BubbleMenuWheelSettleListener implements WheelIdleCallback {

    final BubbleMenuActivity activity;

    BubbleMenuWheelSettleListener(BubbleMenuActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onIdle() {
        // Closes the password dialog once the wheels come to rest on the right code. While a drag
        // is in progress, wheelDragging is true and this does nothing.
        if (activity.wheelDragging == false && activity.isPasswordCorrect() == true) {
            if (activity.passwordDialog != null) {
                activity.passwordDialog.dismiss();
            }
        }
    }
}
