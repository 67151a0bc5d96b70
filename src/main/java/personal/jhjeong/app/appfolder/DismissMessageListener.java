/*
 * When a popup is dismissed, posts message 2 with arg1 -2 to the quick menu activity's handler
 * after a delay of 300.
 */
package personal.jhjeong.app.appfolder;

import android.widget.PopupWindow;

final class DismissMessageListener implements PopupWindow.OnDismissListener {
    final QuickMenuActivity activity;

    DismissMessageListener(QuickMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // This is the same message code that the menu and slot clicks use; arg1 -2 sets this path
        // apart from -1 and from slot indices.
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -2, 0), 300);
    }
}
