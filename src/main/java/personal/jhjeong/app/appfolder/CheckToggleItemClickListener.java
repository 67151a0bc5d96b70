/*
 * Toggles the checked flag of a tapped list row, marks the manager's item selection as changed and
 * then redraws the list.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;
import android.widget.AdapterView;

final class CheckToggleItemClickListener implements AdapterView.OnItemClickListener {
   final ApplicationFolderManager manager;

   CheckToggleItemClickListener(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final void onItemClick(AdapterView adapterview, View view, int idx, long id) {
      // The same row object is fetched twice, read and flipped, so tapping a checked row unchecks
      // it and tapping again checks it.
      this.manager.markItemChanged();
      ((FolderItem2)this.manager.itemListView.getItemAtPosition(idx)).checked = !((FolderItem2)this.manager.itemListView.getItemAtPosition(idx)).checked;
      // Redraws the row so its check box shows the new state.
      ((ManagerRowAdapter)this.manager.itemListView.getAdapter()).notifyDataSetChanged();
   }
}
