/*
 * Moves the item whose action popup is open to the front of the folder's edit list, then refreshes
 * the list, closes the popup and marks the folder changed.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class MoveToTopListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;
    MoveToTopListener(ApplicationFolderManager applicationfoldermanager) {
        super();
        manager = applicationfoldermanager;
    }

    public final void onClick(View view) {
        FolderItem2 folderitem2 = (FolderItem2)manager.activityPage.getTag(R.string.tag_activity_item);
        // Removing first keeps the item from appearing twice.
        manager.folderEditItems.remove(folderitem2);
        manager.folderEditItems.add(0, folderitem2);
        manager.activityAdapter.notifyDataSetChanged();
        manager.itemActionPopup.dismiss();
        manager.markFolderChanged();
    }
}
