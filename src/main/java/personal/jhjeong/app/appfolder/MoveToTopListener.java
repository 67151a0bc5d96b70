package personal.jhjeong.app.appfolder;

import android.view.View;

final class MoveToTopListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;
    MoveToTopListener(ApplicationFolderManager manager) {
        super();
        this.manager = manager;
    }

    /**
     * The item comes from the activityPage tag. Removing it before adding it back at index 0 keeps
     * it in the list only once.
     */
    public final void onClick(View view) {
        FolderItem2 item = (FolderItem2)manager.activityPage.getTag(R.string.tag_activity_item);
        manager.folderEditItems.remove(item);
        manager.folderEditItems.add(0, item);
        manager.activityAdapter.notifyDataSetChanged();
        manager.itemActionPopup.dismiss();
        manager.markFolderChanged();
    }
}
