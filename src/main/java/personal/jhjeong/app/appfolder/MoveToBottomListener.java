/*
 * Moves the item whose action popup is open toward the end of the folder's edit list, refreshes
 * the list, closes the popup and marks the folder changed.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class MoveToBottomListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;
    MoveToBottomListener(ApplicationFolderManager applicationfoldermanager) {
        super();
        manager = applicationfoldermanager;
    }

    public final void onClick(View view) {
        // The acted-on item is read from the activity page's tag.
        FolderItem2 folderitem2 = (FolderItem2)manager.activityPage.getTag(R.string.tag_activity_item);
        manager.folderEditItems.remove(folderitem2);
        manager.folderEditItems.add(manager.folderEditItems.size() - 1, folderitem2);
        manager.activityAdapter.notifyDataSetChanged();
        manager.itemActionPopup.dismiss();
        manager.markFolderChanged();
    }
}
