/*
 * Carries out the launch that a MetroActivity tap schedules: a message with what 2 carries in arg1
 * either an index into activity.shortcutItems or -1 for the folder manager. For an index, the
 * item's type picks how it starts: launcher component (0), viewed URL (1), call, text or contact
 * menu (2), or the item's stored intent (4). Every what-2 message ends in finish, whether a launch
 * happened, failed into a toast or was skipped.
 */
package personal.jhjeong.app.appfolder;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class ItemLaunchHandler extends Handler
{
	final MetroActivity activity;

	ItemLaunchHandler(MetroActivity metroActivity)
	{
		activity = metroActivity;
	}

	public final void handleMessage(Message message)
	{
		// Other message codes are left to the base Handler.
		if (message.what == 2)
		{
			Intent intent;
			// A negative arg1 other than -1 launches nothing but still reaches finish below.
			if (message.arg1 >= 0)
			{
				// arg1 must be a valid index; for example, arg1 3 reads shortcutItems[3].
				FolderItem2 folderItem = activity.shortcutItems[message.arg1];
				if (folderItem.getType() == 0)
					try
					{
						intent = new Intent(Intent.ACTION_MAIN, null);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.setComponent(new ComponentName(folderItem.getPackageName(), folderItem.getClassName()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// ActivityNotFoundException and SecurityException must be caught before
						// Exception for the code to compile, and each shows its own string with
						// the item's label.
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
						// For URI items, the address comes from getBookmarkUrl, not from a
						// package name.
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(folderItem.getBookmarkUrl()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
					catch (ActivityNotFoundException activitynotfoundexception1)
					{
						// Only a missing handler is caught for URLs, and its toast carries no
						// label.
						ToastHelper.showToast(activity, activity.getString(R.string.browser_missing_label));
					}
				else
				if (folderItem.getType() == 2)
				{
					int action = folderItem.getContactActionIndex();
					// 1 dials and 2 texts the number straight away; any other value opens the
					// contact menu.
					if (action == 1)
						ContactMenuActivity.callNumber(activity, folderItem.getPhoneNumber());
					else
					if (action == 2)
						ContactMenuActivity.sendSms(activity, folderItem.getPhoneNumber());
					else
					{
						intent = new Intent(activity, personal.jhjeong.app.appfolder.ContactMenuActivity.class);
						// The "center" extras carry the left and top edges; bounds
						// (100,200,300,260) send 100, 200, width 200 and height 60.
						Rect rect = activity.sourceBounds;
						intent.putExtra("number", folderItem.getPhoneNumber());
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
						// The stored intent is changed in place: it gains the folder's four edges,
						// and setFlags replaces whatever flags it already had.
						intent = folderItem.getIntent();
						intent.putExtra("folderLeft", activity.sourceBounds.left);
						intent.putExtra("folderTop", activity.sourceBounds.top);
						intent.putExtra("folderRight", activity.sourceBounds.right);
						intent.putExtra("folderBottom", activity.sourceBounds.bottom);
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
				// Widget id and type are passed only when widgetType is below 2.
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
