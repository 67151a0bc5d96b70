/*
 * Closes the bubble menu after 150 ms, then at 300 ms posts message 2 with arg1 -1 so the handler
 * opens the folder manager and finishes.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class BubbleMenuQuickClickListener implements View.OnClickListener {

    final BubbleMenuActivity activity;

    BubbleMenuQuickClickListener(BubbleMenuActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        v.postDelayed(new BubbleMenuQuickDismissRunnable(this), 150);
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -1, 0), 300);
    }
}
