/*
 * Turns message 2 into a launch and then closes the menu. If arg1 is 0 or above, it indexes
 * activity.shortcutItems and the item is started according to its type: an app component, a VIEW
 * URI, a contact call, SMS or menu, or a stored intent. If arg1 is -1, ApplicationFolderManager
 * opens. Any other arg1, such as the -2 that the dismiss listeners post after 300 ms, launches
 * nothing. Every message 2 ends by finishing the activity, whether a launch succeeded, failed with
 * a toast, or never happened.
 */
package personal.jhjeong.app.appfolder;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class MacMenuHandler extends Handler {
	final MacMenuActivity activity;

	MacMenuHandler(MacMenuActivity macMenuActivity) {
        activity = macMenuActivity;
    }

	@Override
	public final void handleMessage(Message message) {
        // Messages other than 2 skip all launching and finishing and go only to the superclass.
        if (message.what == 2) {
            // arg1 must be a valid index into shortcutItems; there is no bounds check, so a larger
            // value throws before finish is reached.
            if (message.arg1 >= 0) {
                FolderItem2 item = activity.shortcutItems[message.arg1];
                // Types are matched in the order 0, 1, 2 and 4; any other type, such as 3, starts
                // nothing, but the activity still finishes.
                if (item.getType() == 0) {
                    // Each launch failure becomes a toast naming the item's label: one message for
                    // a missing activity, one for a SecurityException and one for any other
                    // exception.
                    try {
                        Intent intent = new Intent(Intent.ACTION_MAIN, null);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setComponent(new ComponentName(item.getPackageName(), item.getClassName()));
                        // Each launch below sets FLAG_ACTIVITY_NEW_TASK, and this activity
                        // finishes right after at the end of the message.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException activitynotfoundexception) {
                        ToastHelper.showToast(activity, activity.getString(R.string.activity_missing_label, item.getLabel()));
                    } catch (SecurityException securityexception) {
                        ToastHelper.showToast(activity, activity.getString(R.string.security_warning, item.getLabel()));
                    } catch (Exception exception) {
                        ToastHelper.showToast(activity, activity.getString(R.string.launch_warning, item.getLabel()));
                    }
                } else if (item.getType() == 1) {
                    try {
                        // Type 1 opens the URI held in getBookmarkUrl with a VIEW intent.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getBookmarkUrl()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException activitynotfoundexception1) {
                        // Only a missing handler is caught for type 1, and it shows the
                        // browser-missing toast with no label.
                        ToastHelper.showToast(activity, activity.getString(R.string.browser_missing_label));
                    }
                } else if (item.getType() == 2) {
                    int action = item.getContactActionIndex();
                    // Type 2: action index 1 calls and 2 texts the number held in getPhoneNumber;
                    // any other index opens the contact menu placed at the widget's source bounds.
                    if (action == 1)
                        ContactMenuActivity.callNumber(activity, item.getPhoneNumber());
                    else if (action == 2) {
                        ContactMenuActivity.sendSms(activity, item.getPhoneNumber());
                    } else {
                        // Despite the centerX and centerY key names, the values are the left and
                        // top of sourceBounds, followed by its width and height.
                        Intent intent = new Intent(activity, ContactMenuActivity.class);
                        Rect rect = activity.sourceBounds;
                        intent.putExtra("number", item.getPhoneNumber());
                        intent.putExtra("centerX", rect.left);
                        intent.putExtra("centerY", rect.top);
                        intent.putExtra("centerWidth", rect.width());
                        intent.putExtra("centerHeight", rect.height());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                } else if (item.getType() == 4) {
                    try {
                        // The item's stored intent is sent with the folder's source bounds as four
                        // edge extras, so the target can place itself relative to the folder.
                        Intent intent = item.getIntent();
                        intent.putExtra("folderLeft", activity.sourceBounds.left);
                        intent.putExtra("folderTop", activity.sourceBounds.top);
                        intent.putExtra("folderRight", activity.sourceBounds.right);
                        intent.putExtra("folderBottom", activity.sourceBounds.bottom);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException activitynotfoundexception2) {
                        ToastHelper.showToast(activity, activity.getString(R.string.activity_missing_label, item.getLabel()));
                    } catch (SecurityException securityexception1) {
                        ToastHelper.showToast(activity, activity.getString(R.string.security_warning, item.getLabel()));
                    } catch (Exception exception1) {
                        ToastHelper.showToast(activity, activity.getString(R.string.launch_warning, item.getLabel()));
                    }
                }
            } else if (message.arg1 == -1) {
                // arg1 -1 opens the folder manager instead of launching an item.
                Intent intent = new Intent(activity, ApplicationFolderManager.class);
                // Widget id and type are attached only for widgetType 0 or 1 (any value below 2);
                // for higher types the manager gets neither extra.
                if (activity.widgetType < 2) {
                    intent.putExtra("widgetId", activity.widgetId);
                    intent.putExtra("widgetType", activity.widgetType);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            // Runs for every message 2, including arg1 values below -1 that launch nothing.
            activity.finish();
        }
        // Every message, handled or not, is also passed to the superclass.
        super.handleMessage(message);
    }
}
