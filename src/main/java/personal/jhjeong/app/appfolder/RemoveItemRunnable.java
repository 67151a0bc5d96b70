package personal.jhjeong.app.appfolder;

final class RemoveItemRunnable implements Runnable {
   private final FolderInfo folder;
   final DeleteConfirmListener parent;

   RemoveItemRunnable(DeleteConfirmListener parent, FolderInfo folder) {
      this.parent = parent;
      this.folder = folder;
   }

   public final void run() {
      this.parent.parent.manager.folderList.remove(this.folder);
      this.parent.parent.manager.folderAdapter.notifyDataSetChanged();
   }
}
