package personal.jhjeong.app.appfolder;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * Runs the action chosen in the folder popup when the delayed click message arrives, then closes
 * the activity.
 */
final class MacMenuHandler extends Handler {
	final MacMenuActivity activity;

	MacMenuHandler(MacMenuActivity macMenuActivity) {
        activity = macMenuActivity;
    }

	@Override
	public final void handleMessage(Message message) {
        // Only what == 2 is handled. arg1 >= 0 indexes shortcutItems, -1 opens the folder manager,
        // and any other value, such as the -2 the dismiss listeners send, only finishes.
        if (message.what == 2) {
            if (message.arg1 >= 0) {
                FolderItem2 folderitem1 = activity.shortcutItems[message.arg1];
                // Type 0 launches a component by package and class; launch failures become a toast
                // instead of propagating.
                if (folderitem1.getType() == 0) {
                    try {
                        Intent intent = new Intent("android.intent.action.MAIN", null);
                        intent.addCategory("android.intent.category.LAUNCHER");
                        intent.setComponent(new ComponentName(folderitem1.getPackageName(), folderitem1.getClassName()));
                        intent.setFlags(0x10000000);
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException activitynotfoundexception) {
                        ToastHelper.showToast(activity, activity.getString(R.string.activity_missing_label, folderitem1.getLabel()));
                    } catch (SecurityException securityexception) {
                        ToastHelper.showToast(activity, activity.getString(R.string.security_warning, folderitem1.getLabel()));
                    } catch (Exception exception) {
                        ToastHelper.showToast(activity, activity.getString(R.string.launch_warning, folderitem1.getLabel()));
                    }
                } else if (folderitem1.getType() == 1) {
                    try {
                        // Type 1 opens the URI held in getBookmarkUrl with a VIEW intent.
                        Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(folderitem1.getBookmarkUrl()));
                        intent1.setFlags(0x10000000);
                        activity.startActivity(intent1);
                    } catch (ActivityNotFoundException activitynotfoundexception1) {
                        ToastHelper.showToast(activity, activity.getString(R.string.browser_missing_label));
                    }
                } else if (folderitem1.getType() == 2) {
                    int i = folderitem1.getContactActionIndex();
                    // Type 2: action index 1 calls and 2 texts the number held in getPhoneNumber;
                    // any other index opens the contact menu placed at the widget's source bounds.
                    if (i == 1)
                        ContactMenuActivity.callNumber(activity, folderitem1.getPhoneNumber());
                    else if (i == 2) {
                        ContactMenuActivity.sendSms(activity, folderitem1.getPhoneNumber());
                    } else {
                        Intent intent2 = new Intent(activity, ContactMenuActivity.class);
                        Rect rect1 = activity.sourceBounds;
                        intent2.putExtra("number", folderitem1.getPhoneNumber());
                        intent2.putExtra("centerX", rect1.left);
                        intent2.putExtra("centerY", rect1.top);
                        intent2.putExtra("centerWidth", rect1.width());
                        intent2.putExtra("centerHeight", rect1.height());
                        intent2.setFlags(0x10000000);
                        activity.startActivity(intent2);
                    }
                } else if (folderitem1.getType() == 4) {
                    try {
                        // Type 4 launches the stored intent with the folder bounds added as
                        // extras. Other types launch nothing.
                        Intent intent3 = folderitem1.getIntent();
                        intent3.putExtra("folderLeft", activity.sourceBounds.left);
                        intent3.putExtra("folderTop", activity.sourceBounds.top);
                        intent3.putExtra("folderRight", activity.sourceBounds.right);
                        intent3.putExtra("folderBottom", activity.sourceBounds.bottom);
                        intent3.setFlags(0x10000000);
                        activity.startActivity(intent3);
                    } catch (ActivityNotFoundException activitynotfoundexception2) {
                        ToastHelper.showToast(activity, activity.getString(R.string.activity_missing_label, folderitem1.getLabel()));
                    } catch (SecurityException securityexception1) {
                        ToastHelper.showToast(activity, activity.getString(R.string.security_warning, folderitem1.getLabel()));
                    } catch (Exception exception1) {
                        ToastHelper.showToast(activity, activity.getString(R.string.launch_warning, folderitem1.getLabel()));
                    }
                }
            } else if (message.arg1 == -1) {
                Intent intent6 = new Intent(activity, ApplicationFolderManager.class);
                // Widget id and type are passed only for widget types below 2.
                if (activity.widgetType < 2) {
                    intent6.putExtra("widgetId", activity.widgetId);
                    intent6.putExtra("widgetType", activity.widgetType);
                }
                intent6.setFlags(0x10000000);
                activity.startActivity(intent6);
            }
            // Finishes for every what == 2 message, whether or not a launch succeeded.
            activity.finish();
        }
        super.handleMessage(message);
    }
}
