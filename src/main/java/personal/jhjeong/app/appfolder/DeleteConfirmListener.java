/*
 * Confirms a folder deletion. It removes the folder's database rows, refreshes the widgets that
 * show it, plays the hide animation on its row and removes it from the list after a delay.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnimationUtils;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
   private final FolderInfo folder;
   private final View itemView;
   final FolderLongClickListener parent;

   DeleteConfirmListener(FolderLongClickListener folderlongclicklistener, FolderInfo folderinfo, View view) {
      this.parent = folderlongclicklistener;
      this.folder = folderinfo;
      this.itemView = view;
   }

   public final void onClick(DialogInterface dialoginterface, int i) {
      FolderDbAdapter localFolderDbAdapter = new FolderDbAdapter(this.parent.manager);
      localFolderDbAdapter.open();
      localFolderDbAdapter.deleteFoldersByWidget(this.folder.folderId);
      localFolderDbAdapter.close();
      this.parent.manager.updateWidgetsForFolder(this.folder.folderId);
      this.itemView.startAnimation(AnimationUtils.loadAnimation(this.parent.manager, R.anim.hide_ani));
      // The 750 ms delay lets the hide animation run on the row before RemoveItemRunnable drops
      // the list entry and the adapter redraws.
      this.parent.manager.folderListView.postDelayed(new RemoveItemRunnable(this, this.folder), 750L);
   }
}
