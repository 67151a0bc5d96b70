package personal.jhjeong.app.appfolder;

import android.view.View;

final class ManagerClickListener2 implements View.OnClickListener {
   final ApplicationFolderManager manager;

   ManagerClickListener2(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final void onClick(View view) {
      this.manager.goBack();
   }
}
