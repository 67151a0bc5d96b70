/*
 * Item tap: closes the bubble popup after 150 ms and sends what 2 with this item's index as arg1
 * after 300 ms, so the popup closes before LaunchItemHandler launches.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final GridBubbleMenuActivity activity;
    /**
     * Index into the activity's itemInfos; it must be 0 or more to be launched as an item.
     */
    private final int position;

    ItemClickListener(GridBubbleMenuActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        view.postDelayed(new DismissPopupAfterItemRunnable(this), 150);
        this.activity.handler.sendMessageDelayed(
                this.activity.handler.obtainMessage(2, this.position, 0), 300);
    }
}
