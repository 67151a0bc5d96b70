/*
 * When the popup closes, queues message what 2, arg1 -2 on the folder activity's handler after 300
 * ms, the same delayed message FolderSaveDismissListener sends on a failed password.
 */
package personal.jhjeong.app.appfolder;

import android.widget.PopupWindow;

final class FolderReturnDismissListener implements PopupWindow.OnDismissListener {
    final FolderActivity activity;

    FolderReturnDismissListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        this.activity.handler.sendMessageDelayed(
                this.activity.handler.obtainMessage(2, -2, 0), 300);
    }
}
