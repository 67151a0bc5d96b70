package personal.jhjeong.app.appfolder;

import android.view.View;
import android.widget.EditText;

final class ShowEditRunnable implements Runnable {
   private final EditText editText;
   final RenameClickListener parent;

   ShowEditRunnable(RenameClickListener parent, EditText editText) {
      this.parent = parent;
      this.editText = editText;
   }

   public final void run() {
      this.editText.setVisibility(View.VISIBLE);
   }
}
