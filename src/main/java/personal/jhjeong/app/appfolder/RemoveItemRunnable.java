/*
 * Runs after DeleteConfirmListener's animation delay. It removes the deleted folder from the
 * manager's folder list and redraws the folder adapter.
 */
package personal.jhjeong.app.appfolder;

final class RemoveItemRunnable implements Runnable {
   private final FolderInfo folder;
   final DeleteConfirmListener parent;

   RemoveItemRunnable(DeleteConfirmListener deleteconfirmlistener, FolderInfo folderinfo) {
      this.parent = deleteconfirmlistener;
      this.folder = folderinfo;
   }

   public final void run() {
      this.parent.parent.manager.folderList.remove(this.folder);
      this.parent.parent.manager.folderAdapter.notifyDataSetChanged();
   }
}
