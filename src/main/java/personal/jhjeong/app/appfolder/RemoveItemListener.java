/*
 * Removes the item whose action popup is open from the folder's edit list, then refreshes the
 * list, closes the popup and marks the folder changed.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class RemoveItemListener implements android.view.View.OnClickListener {

    final ApplicationFolderManager manager;
    RemoveItemListener(ApplicationFolderManager applicationfoldermanager) {
        super();
        manager = applicationfoldermanager;
    }

    public final void onClick(View view) {
        FolderItem2 folderitem2 = (FolderItem2)manager.activityPage.getTag(R.string.tag_activity_item);
        // Only the in-memory edit list changes here; no database call is made.
        manager.folderEditItems.remove(folderitem2);
        manager.activityAdapter.notifyDataSetChanged();
        manager.itemActionPopup.dismiss();
        manager.markFolderChanged();
    }
}
