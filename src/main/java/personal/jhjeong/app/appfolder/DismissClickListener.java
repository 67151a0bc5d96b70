/*
 * Cancel button of the add-to-folder confirmation shown by FolderItemClickListener; it only
 * dismisses the dialog.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
   final FolderItemClickListener parent;

   DismissClickListener(FolderItemClickListener folderitemclicklistener) {
      this.parent = folderitemclicklistener;
   }

   public final void onClick(DialogInterface dialoginterface, int i) {
      dialoginterface.dismiss();
   }
}
