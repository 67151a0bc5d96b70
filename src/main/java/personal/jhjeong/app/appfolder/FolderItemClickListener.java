/*
 * Handles a tap on a folder in the folder list, with the behavior picked by the manager's mode.
 * Mode 1 asks for confirmation before adding to the folder. Mode 0 loads the folder into the item
 * page for editing. Any other mode records the choice for ApplyClickListener and returns to the
 * setting page.
 */
package personal.jhjeong.app.appfolder;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
   final ApplicationFolderManager manager;

   FolderItemClickListener(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final void onItemClick(AdapterView adapterview, View view, int pos, long id) {
      FolderInfo folder = (FolderInfo)this.manager.folderList.get(pos);
      if (this.manager.mode == 1) {
         (new AlertDialog.Builder(this.manager)).setMessage(R.string.folder_add_warning).setPositiveButton(R.string.ok_title, new AddToFolderConfirmListener(this, folder)).setNegativeButton(R.string.cancel_title, new DismissClickListener(this)).create().show();
      } else if (this.manager.mode == 0) {
         // The page tag holds the folder being edited; IconClickListener, RenameClickListener and
         // ItemPopupClickListener read it back.
         this.manager.activityPage.setTag(folder);
         this.manager.folderImage.setImageBitmap(this.manager.getIconBitmap(folder.iconIndex, folder.iconPath));
         this.manager.folderTitle.setText(folder.title);
         this.manager.itemTitle.setText(folder.title);
         // Sort mode 1 shows the ascending image, 2 the descending image, and any other value the
         // unsorted one.
         this.manager.subSortImage.setImageResource(folder.sortMode == 1 ? R.drawable.sort_a : (folder.sortMode == 2 ? R.drawable.sort_d : R.drawable.sort_no));
         this.manager.subPinImage.setImageResource(folder.pinTime > 0L ? R.drawable.pin : R.drawable.pin_no);
         this.manager.loadFolderItems(this.manager.folderEditItems, folder);
         this.manager.activityAdapter.notifyDataSetChanged();
         this.manager.goForward();
      } else {
         // ApplyClickListener reads this tag; without it, the user is asked to choose again.
         this.manager.settingPage.setTag(folder);
         this.manager.folderTitle.setText(folder.title);
         this.manager.itemTitle.setText(folder.title);
         this.manager.settingTitle.setText(folder.title);
         this.manager.goBack();
      }
   }
}
