/*
 * Ends a drag started by ItemRemoveLongClickListener. It moves the entry, marks the folder
 * changed, turns drag off and puts the add entry back.
 */
package personal.jhjeong.app.appfolder;

import java.util.ArrayList;

final class ReorderDropListener implements OnDragDropMoveListener {
   final ApplicationFolderManager manager;

   ReorderDropListener(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final void onItemMoved(DragDropSortListView appListView, int fromIdx, int toIdx) {
      AppRowAdapter appListAdapter = (AppRowAdapter)appListView.getAdapter();
      if (fromIdx != toIdx) {
         ArrayList items = appListAdapter.items;
         // Remove then insert: moving index 1 to 3 in [A,B,C,D] gives [A,C,D,B].
         items.add(toIdx, items.remove(fromIdx));
         this.manager.markFolderChanged();
      }

      appListView.disableDrag();
      appListAdapter.add(this.manager.addItemEntry);
      appListAdapter.notifyDataSetChanged();
   }
}
