/*
 * Runs when the password popup closes. It clears the activity's dialog reference, then checks the
 * password: on a match it stores a pin time for the folder and shows the folder; otherwise it
 * queues the delayed what 2, arg1 -2 message.
 */
package personal.jhjeong.app.appfolder;

import android.widget.PopupWindow;

import java.util.Date;

final class FolderSaveDismissListener implements PopupWindow.OnDismissListener {
    final FolderActivity activity;

    FolderSaveDismissListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        this.activity.passwordDialog = null;

        if (this.activity.checkPassword()) {
            FolderDbAdapter dbAdapter = new FolderDbAdapter(this.activity);
            // The adapter is opened for this one update and closed right after it.
            dbAdapter.open();
            // & binds tighter than |, so this keeps the current time in milliseconds above bit 16
            // and puts the password's low 16 bits below it; e.g. password 0x1234 gives a value
            // whose low 16 bits are 0x1234.
            long opt2 = (new Date()).getTime() & ~0x0000ffffL | this.activity.password & 0x0000ffffL;
            dbAdapter.updatePinTime(this.activity.folderId, opt2);
            dbAdapter.close();

            // 메뉴 보이기
            this.activity.showFolder();
        } else {
            // 일정 시간(300)후 finish 한다. 시간을 주지 않으면 팝업이 사라지는 애니메이션이 무시되어 보기가 싫다.
            this.activity.handler.sendMessageDelayed(this.activity.handler.obtainMessage(
                    2, -2, 0), 300);
        }
    }
}
