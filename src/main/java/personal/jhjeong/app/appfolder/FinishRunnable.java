package personal.jhjeong.app.appfolder;

final class FinishRunnable implements Runnable {
   final AddFolderConfirmListener parent;

   FinishRunnable(AddFolderConfirmListener addfolderconfirmlistener) {
      this.parent = addfolderconfirmlistener;
   }

   public final void run() {
      this.parent.parent.manager.finish();
   }
}
