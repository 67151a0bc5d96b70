package personal.jhjeong.app.appfolder;

import android.view.View;

final class MoveToBottomListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;
    MoveToBottomListener(ApplicationFolderManager manager) {
        super();
        this.manager = manager;
    }

    /**
     * The tagged item is removed before being reinserted, so the list holds it once. The folder is
     * then marked changed.
     */
    public final void onClick(View view) {
        FolderItem2 item = (FolderItem2)manager.activityPage.getTag(R.string.tag_activity_item);
        manager.folderEditItems.remove(item);
        manager.folderEditItems.add(manager.folderEditItems.size() - 1, item);
        manager.activityAdapter.notifyDataSetChanged();
        manager.itemActionPopup.dismiss();
        manager.markFolderChanged();
    }
}
