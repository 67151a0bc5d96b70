/*
 * Handles the delayed message 2 from the bubble menu listeners, turning a tapped entry into a
 * launch. By item type: 0 starts an app's launcher activity by package and class, 1 opens a
 * bookmark URL, 2 calls, texts or opens ContactMenuActivity for a phone number, and 4 starts the
 * item's own intent with the folder edges added. Launch failures become toasts instead of
 * exceptions. Every message 2 finishes the activity, whether the launch worked, failed, or no item
 * was chosen.
 */
package personal.jhjeong.app.appfolder;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class BubbleMenuHandler extends Handler {

    final BubbleMenuActivity activity;

    BubbleMenuHandler(BubbleMenuActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // arg1 is the tapped item's index into menuItem when zero or more. A value of -1 opens
        // the folder manager. Any other negative value, such as the -2 the dismiss listeners send,
        // only finishes the activity.
        if (msg.what == 2) {
            // arg1 must be a valid index into menuItem, or the array access throws before any
            // launch.
            if (msg.arg1 >= 0) {
                FolderItem2 item = activity.menuItem[msg.arg1];
                // Types other than 0, 1, 2 and 4 launch nothing and fall through to finish.
                if (item.getType() == 0) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setComponent(new ComponentName(item.getPackageName(),
                                item.getClassName()));
                        // NEW_TASK lets the launched activity start in its own task, apart from
                        // this activity, which finishes right after.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    catch (ActivityNotFoundException e) {
                        ToastHelper.showToast(activity, activity.getString(R.string.activity_missing_label, item.getLabel()));
                    }
                    catch (SecurityException e) {
                        ToastHelper.showToast(activity, activity.getString(R.string.security_warning, item.getLabel()));
                    }
                    catch (Exception e) {
                        ToastHelper.showToast(activity, activity.getString(R.string.launch_warning, item.getLabel()));
                    }
                }
                else if (item.getType() == 1) {
                    try {
                        // Only a missing viewer is caught here; other exceptions from parsing or
                        // starting go to the caller.
                        Intent websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getBookmarkUrl()));
                        websiteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(websiteIntent);
                    }
                    catch (ActivityNotFoundException e) {
                        ToastHelper.showToast(activity, activity.getString(R.string.browser_missing_label));
                    }
                }
                else if (item.getType() == 2) {
                    // Action 1 calls and 2 sends an SMS; any other value, such as 0, opens the
                    // contact menu.
                    int action = item.getContactActionIndex();
                    if (action == 1) {
                        ContactMenuActivity.callNumber(activity, item.getPhoneNumber());
                    }
                    else if (action == 2) {
                        ContactMenuActivity.sendSms(activity, item.getPhoneNumber());
                    }
                    else {
                        Intent contactIntent = new Intent(activity, ContactMenuActivity.class);
                        // The contact menu is placed from the folder's bounds (source bounds or
                        // their fallback): left and top are sent as centerX and centerY, together
                        // with the width and height.
                        Rect r = activity.sourceBounds;
                        contactIntent.putExtra("number", item.getPhoneNumber());
                        contactIntent.putExtra("centerX", r.left);
                        contactIntent.putExtra("centerY", r.top);
                        contactIntent.putExtra("centerWidth", r.width());
                        contactIntent.putExtra("centerHeight", r.height());
                        contactIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(contactIntent);
                    }
                }
                else if (item.getType() == 4) {
                    try {
                        // The four folder edges go along as extras so the target can place itself
                        // relative to the folder.
                        Intent customIntent = item.getIntent();
                        customIntent.putExtra("folderLeft", activity.sourceBounds.left);
                        customIntent.putExtra("folderTop", activity.sourceBounds.top);
                        customIntent.putExtra("folderRight", activity.sourceBounds.right);
                        customIntent.putExtra("folderBottom", activity.sourceBounds.bottom);
                        customIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(customIntent);
                    }
                    catch (ActivityNotFoundException e) {
                        ToastHelper.showToast(activity, activity.getString(R.string.activity_missing_label, item.getLabel()));
                    }
                    catch (SecurityException e) {
                        ToastHelper.showToast(activity, activity.getString(R.string.security_warning, item.getLabel()));
                    }
                    catch (Exception e) {
                        ToastHelper.showToast(activity, activity.getString(R.string.launch_warning, item.getLabel()));
                    }
                }  
            }
            else if (msg.arg1 == -1) {
                Intent managerIntent = new Intent(activity, ApplicationFolderManager.class);
                // Widget id and type are passed only when the type is below WIDGET_TYPE_LIMIT;
                // otherwise the manager starts without them.
                if (activity.widgetType < activity.WIDGET_TYPE_LIMIT) {
                    managerIntent.putExtra("widgetId", activity.widgetId);
                    managerIntent.putExtra("widgetType", activity.widgetType);
                }
                managerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(managerIntent);
            }
            // Runs for every message 2, after a successful launch, a caught failure, the manager,
            // or a bare close.
            activity.finish();
        }
        // Messages other than 2 go straight to the base handler.
        super.handleMessage(msg);
    }
}
