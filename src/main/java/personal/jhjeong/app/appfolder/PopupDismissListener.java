/*
 * When the password popup is dismissed, stores a pin record and shows the folder if the password
 * check passes; otherwise it closes the menu through the handler.
 */
package personal.jhjeong.app.appfolder;

import android.widget.PopupWindow;

import java.util.Date;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final MacMenuActivity activity;
	
	PopupDismissListener(MacMenuActivity macMenuActivity)
    {
        activity = macMenuActivity;
    }

	@Override
	public final void onDismiss() {
		// Cleared first so that the wheel callbacks, which test for a non-null dialog, stop trying
		// to dismiss it.
		activity.passwordDialog = null;
        // On failure, message 2 with arg1 -2 reaches MacMenuHandler after 300 ms, which launches
        // nothing and finishes the activity.
        if (activity.checkPassword()) {
            FolderDbAdapter folderdbadapter = new FolderDbAdapter(activity);
            folderdbadapter.open();
            // keep the time in the upper bits and the password in the low 16 bits
            folderdbadapter.updatePinTime(activity.folderId, 
            		new Date().getTime() & 0xffffffffffff0000L | 0xffff & activity.passwordValue);
            // The adapter is opened and closed around this one update.
            folderdbadapter.close();
            activity.showFolder();
        } else
            activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -2, 0), 300L);
    }
}
