/*
 * Cancel button of the margin dialog; its empty handler lets the dialog close without touching the
 * stored margin settings.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
   final MarginClickListener parent;

   CancelClickListener(MarginClickListener marginclicklistener) {
      this.parent = marginclicklistener;
   }

   public final void onClick(DialogInterface dialoginterface, int i) {
   }
}
