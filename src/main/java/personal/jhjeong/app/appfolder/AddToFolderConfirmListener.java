/*
 * Adds the application named by the manager's appLabel, activityName and packageName to the end of
 * the chosen folder, re-sorts the folder when it keeps a sort order, redraws the widgets mapped to
 * it, and posts a FinishRunnable on the folder list view one second later.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;

final class AddToFolderConfirmListener implements DialogInterface.OnClickListener {
   private final FolderInfo folder;
   final FolderItemClickListener parent;

   AddToFolderConfirmListener(FolderItemClickListener folderitemclicklistener, FolderInfo folderinfo) {
      this.parent = folderitemclicklistener;
      this.folder = folderinfo;
   }

   public final void onClick(DialogInterface dialoginterface, int i) {
      FolderDbAdapter folderDb = new FolderDbAdapter(this.parent.manager);
      folderDb.open();
      Cursor cursor = folderDb.queryWidgetApps(folder.folderId);
      if (cursor != null) {
         // The slot after packageName gets the last row's column 8 plus one, or 0 for an empty
         // folder: a last row holding 4 gives 5. A null cursor adds nothing, but widgets still
         // redraw.
         folderDb.addFolder(folder.folderId, folder.title, folder.iconPath, folder.iconIndex, this.parent.manager.appLabel, this.parent.manager.activityName, this.parent.manager.packageName, cursor.moveToLast() ? cursor.getInt(8) + 1 : 0, folder.sortMode, folder.pinTime, 1, 0);
         cursor.close();
      }

      folderDb.close();
      if (folder.sortMode != 0) {
         ArrayList list = new ArrayList();
         this.parent.manager.loadFolderItems(list, folder);
         Collections.sort(list, folder.sortMode == 1 ? this.parent.manager.ascComparator : this.parent.manager.descComparator);
         this.parent.manager.saveFolderItems(list, folder);
      }

      this.parent.manager.updateWidgetsForFolder(folder.folderId);
      this.parent.manager.folderListView.postDelayed(new FinishRunnable(this), 1000L);
   }
}
