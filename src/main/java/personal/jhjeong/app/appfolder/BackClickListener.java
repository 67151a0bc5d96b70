package personal.jhjeong.app.appfolder;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
   final ApplicationFolderManager manager;

   BackClickListener(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final void onClick(View view) {
      this.manager.goBack();
   }
}
