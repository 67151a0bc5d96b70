/*
 * One listener per popup item, built with that item's position. A click posts
 * FolderItemDismissRunnable and queues message 2 on FolderActivity's handler with the position as
 * arg1.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class FolderPopupItemClickListener implements View.OnClickListener {

    final FolderActivity activity;

    private final int position;

    FolderPopupItemClickListener(FolderActivity activity, int position) {

        this.activity = activity;

        // The position is fixed at construction, so if itemInfos changes order, an existing
        // listener still sends its old index.
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        v.postDelayed(new FolderItemDismissRunnable(this), 150);
        // arg1 carries this item's index into itemInfos. The popup closes at 150 ms and the launch
        // follows at 300 ms.
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, position, 0), 300);
    }
}
