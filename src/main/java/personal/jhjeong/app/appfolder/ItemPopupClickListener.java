/*
 * Opens a quick-action popup for a tapped entry in the folder's edit list. The add entry gets a
 * popup offering app, bookmark, contact and shortcut sections. Any other entry is stored under a
 * keyed tag on the item page and gets move and delete actions.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;
import android.widget.AdapterView;

final class ItemPopupClickListener implements AdapterView.OnItemClickListener {
   final ApplicationFolderManager manager;

   ItemPopupClickListener(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final void onItemClick(AdapterView adapterview, View view, int idx, long id) {
      if (this.manager.folderEditItems.get(idx) == this.manager.addItemEntry) {
         this.manager.addItemPopup = new TextQuickAction(view, "", "");
         this.manager.addItemPopup.addActionItem(this.manager.appSection);
         this.manager.addItemPopup.addActionItem(this.manager.bookmarkSection);
         this.manager.addItemPopup.addActionItem(this.manager.contactSection);
         this.manager.addItemPopup.addActionItem(this.manager.shortcutSection);
         this.manager.addItemPopup.showActions();
      } else {
         // Stored under its own key, so the folder held in the plain tag stays readable on the
         // next line.
         this.manager.activityPage.setTag(R.string.tag_activity_item, this.manager.folderEditItems.get(idx));
         FolderInfo folderinfo = (FolderInfo)this.manager.activityPage.getTag();
         this.manager.itemActionPopup = new TextQuickAction(view, "", "");
         // Move actions appear only for unsorted folders. Index 0 gets no move-to-top. Index size
         // minus 2, the last entry before the final one, gets no move-to-bottom: with 5 entries,
         // index 3 skips it.
         if (folderinfo.sortMode == 0) {
            if (idx != 0) {
               this.manager.itemActionPopup.addActionItem(this.manager.topSection);
            }

            if (idx != this.manager.folderEditItems.size() - 2) {
               this.manager.itemActionPopup.addActionItem(this.manager.bottomSection);
            }
         }

         this.manager.itemActionPopup.addActionItem(this.manager.deleteSection);
         this.manager.itemActionPopup.showActions();
      }
   }
}
