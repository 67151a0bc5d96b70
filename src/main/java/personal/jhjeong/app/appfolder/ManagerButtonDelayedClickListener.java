/*
 * Manager button tap that closes the bubble popup after 150 ms, then sends what 2, arg1 -1 after
 * 300 ms, so the manager is opened once the popup is gone.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class ManagerButtonDelayedClickListener implements View.OnClickListener {
    final GridBubbleMenuActivity activity;

    ManagerButtonDelayedClickListener(GridBubbleMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        view.postDelayed(new DismissPopupDelayedRunnable(this), 150);
        this.activity.handler.sendMessageDelayed(
                this.activity.handler.obtainMessage(2, -1, 0), 300);
    }
}
