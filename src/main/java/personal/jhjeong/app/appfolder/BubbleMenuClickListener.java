/*
 * Closes the bubble menu after 300 ms and, at the same delay, posts message 2 with arg1 -1, which
 * opens the folder manager and finishes the activity.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class BubbleMenuClickListener implements View.OnClickListener {

    final BubbleMenuActivity activity;

    BubbleMenuClickListener(BubbleMenuActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        v.postDelayed(new BubbleMenuDismissRunnable(this), 300);
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -1, 0), 300);
    }
}
