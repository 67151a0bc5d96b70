/*
 * Starts what a QuickMenuActivity tap asked for, keyed by a what-2 message, just as
 * ItemLaunchHandler does for MetroActivity. An arg1 of 0 or more selects shortcutItems[arg1], and
 * -1 opens ApplicationFolderManager. Item type 0 starts its launcher activity, 1 views its
 * bookmark URL, 2 calls, texts or opens the contact menu, and 4 starts its stored intent with the
 * folder bounds. Failures become toasts, and the activity finishes after every what-2 message.
 */
package personal.jhjeong.app.appfolder;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class QuickMenuHandler extends Handler
{

	final QuickMenuActivity activity;

	QuickMenuHandler(QuickMenuActivity quickMenuActivity)
	{
		activity = quickMenuActivity;
	}

	public final void handleMessage(Message message)
	{
		// Other message codes only reach the base Handler.
		if (message.what == 2)
		{
			Intent intent;
			if (message.arg1 >= 0)
			{
				// arg1 must index shortcutItems; an item of any type other than 0, 1, 2 or 4
				// starts nothing, but the activity still finishes.
				FolderItem2 folderItem = activity.shortcutItems[message.arg1];
				if (folderItem.getType() == 0)
					try
					{
						// Builds the same main, launcher-category intent a home screen uses, aimed
						// at the item's package and class.
						intent = new Intent(Intent.ACTION_MAIN, null);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.setComponent(new ComponentName(folderItem.getPackageName(), folderItem.getClassName()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The catches run from specific to general, with Exception last, and each
						// shows its own string with the label.
						activity.startActivity(intent);
					}
					catch (ActivityNotFoundException activitynotfoundexception)
					{
						ToastHelper.showToast(activity, activity.getString(R.string.activity_missing_label, new Object[] { folderItem.getLabel() }));
					}
					catch (SecurityException securityexception)
					{
						ToastHelper.showToast(activity, activity.getString(R.string.security_warning, new Object[] { folderItem.getLabel() }));
					}
					catch (Exception exception)
					{
						ToastHelper.showToast(activity, activity.getString(R.string.launch_warning, new Object[] { folderItem.getLabel() }));
					}
				else
				if (folderItem.getType() == 1)
					try
					{
						// A URL that no installed app can view ends in the browser-missing toast,
						// which has no label.
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(folderItem.getBookmarkUrl()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
					catch (ActivityNotFoundException activitynotfoundexception1)
					{
						ToastHelper.showToast(activity, activity.getString(R.string.browser_missing_label));
					}
				else
				if (folderItem.getType() == 2)
				{
					// 1 dials and 2 texts through ContactMenuActivity helpers; other values open
					// the contact menu positioned from sourceBounds.
					int action = folderItem.getContactActionIndex();
					if (action == 1)
						ContactMenuActivity.callNumber(activity, folderItem.getPhoneNumber());
					else
					if (action == 2)
						ContactMenuActivity.sendSms(activity, folderItem.getPhoneNumber());
					else
					{
						intent = new Intent(activity, personal.jhjeong.app.appfolder.ContactMenuActivity.class);
						Rect rect = activity.sourceBounds;
						intent.putExtra("number", folderItem.getPhoneNumber());
						// The "center" keys get the left and top edges; bounds (40,80,120,160)
						// send 40, 80, 80 and 80.
						intent.putExtra("centerX", rect.left);
						intent.putExtra("centerY", rect.top);
						intent.putExtra("centerWidth", rect.width());
						intent.putExtra("centerHeight", rect.height());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
				} else if (folderItem.getType() == 4) {
					try
					{
						intent = folderItem.getIntent();
						intent.putExtra("folderLeft", activity.sourceBounds.left);
						intent.putExtra("folderTop", activity.sourceBounds.top);
						intent.putExtra("folderRight", activity.sourceBounds.right);
						intent.putExtra("folderBottom", activity.sourceBounds.bottom);
						// setFlags replaces any flags the stored intent already carried.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
					catch (ActivityNotFoundException activitynotfoundexception1)
					{
						ToastHelper.showToast(activity, activity.getString(R.string.activity_missing_label, new Object[] { folderItem.getLabel() }));
					}
					catch (SecurityException securityexception)
					{
						ToastHelper.showToast(activity, activity.getString(R.string.security_warning, new Object[] { folderItem.getLabel() }));
					}
					catch (Exception exception)
					{
						ToastHelper.showToast(activity, activity.getString(R.string.launch_warning, new Object[] { folderItem.getLabel() }));
					}
				}
			} else if (message.arg1 == -1) {
				intent = new Intent(activity, personal.jhjeong.app.appfolder.ApplicationFolderManager.class);
				// Widget extras are sent only when widgetType is below 2.
				if(activity.widgetType < 2) {
					intent.putExtra("widgetId", activity.widgetId);
					intent.putExtra("widgetType", activity.widgetType);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
			activity.finish();
		}
		super.handleMessage(message);
	}
}
