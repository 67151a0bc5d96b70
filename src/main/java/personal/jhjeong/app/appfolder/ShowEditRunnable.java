/*
 * Makes the rename edit field visible; RenameClickListener posts it 500 ms after the quick dialog
 * opens.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;
import android.widget.EditText;

final class ShowEditRunnable implements Runnable {
   private final EditText editText;
   final RenameClickListener parent;

   ShowEditRunnable(RenameClickListener renameclicklistener, EditText edittext) {
      this.parent = renameclicklistener;
      this.editText = edittext;
   }

   public final void run() {
      this.editText.setVisibility(View.VISIBLE);
   }
}
