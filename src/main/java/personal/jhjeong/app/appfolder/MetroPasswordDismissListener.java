/*
 * On close, this checks the password. On a match it stores a pin time for folderId and shows the
 * folder; on a miss it schedules the -2 message.
 */
package personal.jhjeong.app.appfolder;

import android.widget.PopupWindow;

import java.util.Date;

final class MetroPasswordDismissListener implements PopupWindow.OnDismissListener
{

	final MetroActivity activity;

	MetroPasswordDismissListener(MetroActivity metroActivity)
	{
		activity = metroActivity;
	}

	public final void onDismiss()
	{
		// Cleared first, so later wheel callbacks find no dialog to dismiss again.
		activity.passwordDialog = null;
		if (activity.checkPassword())
		{
			FolderDbAdapter dbAdapter = new FolderDbAdapter(activity);
			dbAdapter.open();
			// current time in the upper bits, password value in the low 16 bits
			dbAdapter.updatePinTime(activity.folderId, 0xffffffffffff0000L & (new Date()).getTime() | 65535 & activity.passwordValue);
			dbAdapter.close();
			activity.showFolder();
		} else
		{
			// Wrong password: -2 is neither an item index nor -1, so the delayed message results
			// only in finishing.
			activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -2, 0), 300L);
		}
	}
}
