/*
 * Posted work that closes the manager activity, reached through its AddToFolderConfirmListener
 * parent and that listener's own parent.
 */
package personal.jhjeong.app.appfolder;

final class FinishRunnable implements Runnable {
   final AddToFolderConfirmListener parent;

   FinishRunnable(AddToFolderConfirmListener addtofolderconfirmlistener) {
      this.parent = addtofolderconfirmlistener;
   }

   public final void run() {
      this.parent.parent.manager.finish();
   }
}
