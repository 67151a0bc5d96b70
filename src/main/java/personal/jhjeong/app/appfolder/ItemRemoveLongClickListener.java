/*
 * Long-pressing an entry in an unsorted folder starts a drag to reorder it. ReorderDropListener
 * ends the drag and puts back the add entry that is removed here.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;
import android.widget.AdapterView;

final class ItemRemoveLongClickListener implements AdapterView.OnItemLongClickListener {
   final ApplicationFolderManager manager;

   ItemRemoveLongClickListener(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final boolean onItemLongClick(AdapterView parent, View view, int idx, long id) {
      DragDropSortListView listview = (DragDropSortListView)parent;
      AppRowAdapter adapter = (AppRowAdapter)listview.getAdapter();
      FolderInfo folderinfo = (FolderInfo)this.manager.activityPage.getTag();
      boolean flag1;
      // Returning false for the add entry lets the press pass on, since that entry is never
      // dragged.
      if (adapter.getItem(idx) == this.manager.addItemEntry) {
         flag1 = false;
      } else if (folderinfo.sortMode != 0) {
         ToastHelper.showToast(this.manager, R.string.sorting_warning_label);
         flag1 = true;
      } else {
         adapter.remove(this.manager.addItemEntry);
         adapter.notifyDataSetChanged();
         listview.enableDrag();
         listview.startDrag();
         flag1 = true;
      }

      return flag1;
   }
}
