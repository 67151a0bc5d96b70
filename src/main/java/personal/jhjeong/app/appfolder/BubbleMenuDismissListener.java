/*
 * When the popup closes, clears passwordDialog and checks the entered code. A correct code records
 * a new pin time for the folder and shows the bubbles; a wrong one schedules message 2 with arg1
 * -2, which only finishes the activity.
 */
package personal.jhjeong.app.appfolder;

import android.widget.PopupWindow;

import java.util.Date;

final class BubbleMenuDismissListener implements PopupWindow.OnDismissListener {

    final BubbleMenuActivity activity;

    BubbleMenuDismissListener(BubbleMenuActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.passwordDialog = null;
        if (activity.isPasswordCorrect() == true) {
            // The database stays open just for this single update and closes before the bubbles
            // are shown.
            FolderDbAdapter dbHelper = new FolderDbAdapter(activity);
            dbHelper.open();
            // upper bits hold the current time, the low 16 bits keep the stored state
            long packedState = (new Date().getTime() & ~0xFFFFL) | (activity.packedState & 0xFFFFL);
            dbHelper.updatePinTime(activity.folderId, packedState);
            dbHelper.close();
            activity.showBubbles();
        }
        else {
            activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -2, 0), 300);
        }
    }
}
