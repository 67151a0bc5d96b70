/*
 * Editor entry in FolderActivity's popup. On click it posts FolderEditorDismissRunnable and queues
 * message 2 on the activity's handler, both 300 ms later.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class FolderEditorClickListener implements View.OnClickListener {

    final FolderActivity activity;

    FolderEditorClickListener(FolderActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Same timing as FolderSettingsClickListener: the popup closes and -1 is sent, both after 300
        // ms.
        v.postDelayed(new FolderEditorDismissRunnable(this), 300);
        // arg1 is -1, a value outside the item indexes that FolderPopupItemClickListener sends.
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2, -1, 0), 300);
    }
}
