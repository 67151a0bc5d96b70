package personal.jhjeong.app.appfolder;

import android.view.View;

final class BubbleMenuItemClickListener implements View.OnClickListener {

    final BubbleMenuActivity activity;

    private final int position;

    BubbleMenuItemClickListener(BubbleMenuActivity activity, int position) {

        this.activity = activity;

        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        v.postDelayed(new BubbleMenuItemDismissRunnable(this), 150);
        // arg1 carries this item's index into menuItem. The menu closes at 150 ms and the
        // launch follows at 300 ms.
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, position, 0), 300);
    }
}
