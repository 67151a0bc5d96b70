/*
 * When the grid popup closes, queues message what 2, arg1 -2 on the grid activity's handler after
 * 300 ms. LaunchItemHandler treats -2 as neither an item nor the manager.
 */
package personal.jhjeong.app.appfolder;

import android.widget.PopupWindow;

final class GridReturnDismissListener implements PopupWindow.OnDismissListener {
    final GridBubbleMenuActivity activity;

    GridReturnDismissListener(GridBubbleMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        this.activity.handler.sendMessageDelayed(
                this.activity.handler.obtainMessage(2, -2, 0), 300);
    }
}
