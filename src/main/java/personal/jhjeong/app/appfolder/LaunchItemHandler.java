/*
 * Carries out the delayed choice made in the grid popup. Only what 2 is acted on: arg1 of 0 or
 * more indexes the activity's itemInfos and launches that item according to its type, -1 opens
 * ApplicationFolderManager, and any other value launches nothing. For what 2 the activity is
 * finished after any launch, and every message is then passed on to Handler.handleMessage.
 */
package personal.jhjeong.app.appfolder;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class LaunchItemHandler extends Handler {
    final GridBubbleMenuActivity activity;

    LaunchItemHandler(GridBubbleMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 2) {
            if (msg.arg1 >= 0) {
                // Item을 Launch한다.
                FolderItem2 itemInfo = this.activity.itemInfos[msg.arg1];
                // Type 0 is an app: an explicit MAIN/LAUNCHER intent built from the stored package
                // and class names.
                if (itemInfo.getType() == 0) {
                    // A failed launch becomes a toast naming the item rather than an exception;
                    // the specific catches precede the general Exception catch.
                    try {
                        Intent intent = new Intent(Intent.ACTION_MAIN, null);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        ComponentName cn = new ComponentName(itemInfo.getPackageName(), itemInfo.getClassName());
                        intent.setComponent(cn);
                        // NEW_TASK is set on launches here because the activity finishes right
                        // after starting them.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastHelper.showToast(this.activity, this.activity.getString(R.string.activity_missing_label, itemInfo.getLabel()));
                    } catch (SecurityException e) {
                        ToastHelper.showToast(this.activity, this.activity.getString(R.string.security_warning, itemInfo.getLabel()));
                    } catch (Exception e) {
                        ToastHelper.showToast(this.activity, this.activity.getString(R.string.launch_warning, itemInfo.getLabel()));
                    }
                } else if (itemInfo.getType() == 1) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(itemInfo.getBookmarkUrl()));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.activity.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        ToastHelper.showToast(this.activity, this.activity.getString(R.string.browser_missing_label));
                    }
                } else if (itemInfo.getType() == 2) {
                    // Type 2 takes a number from getPhoneNumber. Action 1 calls, 2 sends SMS, and
                    // any other value opens the contact menu.
                    int action = itemInfo.getContactActionIndex();
                    // The contact action is read once and applied to the same phone number in
                    // every branch.
                    if (action == 1) {
                        // 전화
                        ContactMenuActivity.callNumber(this.activity, itemInfo.getPhoneNumber());
                    } else if (action == 2) {
                        // 문자
                        ContactMenuActivity.sendSms(this.activity, itemInfo.getPhoneNumber());
                    } else {
                        // 연락처는 메뉴가 있다.
                        Intent contactActivity = new Intent(this.activity, ContactMenuActivity.class);
                        // These extras carry the folder's bounds (source bounds or their
                        // fallback): left, top, width and height.
                        Rect rect = this.activity.bounds;
                        contactActivity.putExtra("number", itemInfo.getPhoneNumber());
                        contactActivity.putExtra("centerX", rect.left);
                        contactActivity.putExtra("centerY", rect.top);
                        contactActivity.putExtra("centerWidth", rect.width());
                        contactActivity.putExtra("centerHeight", rect.height());
                        // The contact menu starts in a new task, like the other launches here.
                        contactActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.activity.startActivity(contactActivity);
                    }
                } else if (itemInfo.getType() == 4) {
                    try {
                        Intent itemIntent = itemInfo.getIntent();
                        itemIntent.putExtra("folderLeft", this.activity.bounds.left);
                        itemIntent.putExtra("folderTop", this.activity.bounds.top);
                        itemIntent.putExtra("folderRight", this.activity.bounds.right);
                        itemIntent.putExtra("folderBottom", this.activity.bounds.bottom);
                        itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.activity.startActivity(itemIntent);
                    } catch (ActivityNotFoundException e) {
                        ToastHelper.showToast(this.activity, this.activity.getString(R.string.activity_missing_label, itemInfo.getLabel()));
                    } catch (SecurityException e) {
                        ToastHelper.showToast(this.activity, this.activity.getString(R.string.security_warning, itemInfo.getLabel()));
                    } catch (Exception e) {
                        ToastHelper.showToast(this.activity, this.activity.getString(R.string.launch_warning, itemInfo.getLabel()));
                    }
                }
            } else if (msg.arg1 == -1) {
                // 관리자를 Launch한다.
                Intent appManager = new Intent(this.activity, ApplicationFolderManager.class);
                // Widget id and type are passed on only when widgetType is below 2.
                if (this.activity.widgetType < 2) {
                    appManager.putExtra("widgetId", this.activity.widgetId);
                    appManager.putExtra("widgetType", this.activity.widgetType);
                }
                appManager.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(appManager);
            }
            // Runs after an item or manager launch and also for other arg1 values such as -2,
            // which only close the activity.
            this.activity.finish();
        }
        // Every message reaches the base handler, including what values other than 2.
        super.handleMessage(msg);
    }
}
