/*
 * Cancel button of the rename AlertDialog; its empty handler lets the dialog close with the folder
 * title unchanged.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;

final class RenameCancelListener implements DialogInterface.OnClickListener {
   final RenameClickListener parent;

   RenameCancelListener(RenameClickListener renameclicklistener) {
      this.parent = renameclicklistener;
   }

   public final void onClick(DialogInterface dialoginterface, int i) {
   }
}
