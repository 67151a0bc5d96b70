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
      FolderInfo folder = (FolderInfo)this.manager.activityPage.getTag();
      boolean consumed;
      if (adapter.getItem(idx) == this.manager.addItemEntry) {
         consumed = false;
      } else if (folder.sortMode != 0) {
         ToastHelper.showToast(this.manager, R.string.sorting_warning_label);
         consumed = true;
      } else {
         adapter.remove(this.manager.addItemEntry);
         adapter.notifyDataSetChanged();
         listview.enableDrag();
         listview.startDrag();
         consumed = true;
      }

      return consumed;
   }
}
