package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;

final class RenameCancelListener implements DialogInterface.OnClickListener {
   final RenameClickListener parent;

   RenameCancelListener(RenameClickListener parent) {
      this.parent = parent;
   }

   public final void onClick(DialogInterface dialog, int whichButton) {
   }
}
