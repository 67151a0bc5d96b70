/*
 * Manager button tap: schedules the bubble popup to close and sends what 2, arg1 -1 to the
 * handler, both after 300 ms, so LaunchItemHandler opens ApplicationFolderManager.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class ManagerButtonClickListener implements View.OnClickListener {
    final GridBubbleMenuActivity activity;

    ManagerButtonClickListener(GridBubbleMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        view.postDelayed(new DismissPopupRunnable(this), 300);
        this.activity.handler.sendMessageDelayed(
                this.activity.handler.obtainMessage(2, -1, 0), 300);
    }
}
