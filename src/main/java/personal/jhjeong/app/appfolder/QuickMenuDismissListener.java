/*
 * Handles the password popup closing by first clearing the activity's dialog reference. If the
 * password matches, it records a pin time in the folder database and opens the folder; otherwise
 * it posts handler message 2 with arg1 -2.
 */
package personal.jhjeong.app.appfolder;

import android.widget.PopupWindow;

import java.util.Date;

final class QuickMenuDismissListener implements PopupWindow.OnDismissListener {
    final QuickMenuActivity activity;

    QuickMenuDismissListener(QuickMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // Cleared first, because the wheel listeners dismiss the dialog only while this reference
        // is non-null.
        activity.passwordDialog = null;
        if (activity.checkPassword()) {
            FolderDbAdapter folderDb = new FolderDbAdapter(activity);
            folderDb.open();
            // Keeps the low 16 bits of passwordValue and the current millis with their low 16 bits
            // cleared. For example, value 0x1234 and time 0xABCD0000FFFF give 0xABCD00001234.
            folderDb.updatePinTime(activity.folderId, (activity.passwordValue & 0xffffL) | (new Date().getTime() & 0xffffffffffff0000L));
            folderDb.close();
            activity.showFolder();
        } else {
            activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -2, 0), 300);
        }
    }
}
