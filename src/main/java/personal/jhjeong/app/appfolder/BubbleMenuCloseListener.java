/*
 * When the popup closes, posts message 2 with arg1 -2 after 300 ms; the handler treats that value
 * by only finishing the activity.
 */
package personal.jhjeong.app.appfolder;

import android.widget.PopupWindow;

final class BubbleMenuCloseListener implements PopupWindow.OnDismissListener {

    final BubbleMenuActivity activity;

    BubbleMenuCloseListener(BubbleMenuActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -2, 0), 300);
    }
}
