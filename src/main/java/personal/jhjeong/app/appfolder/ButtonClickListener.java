package personal.jhjeong.app.appfolder;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
   final ApplicationFolderManager manager;

   ButtonClickListener(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final void onClick(View view) {
      this.manager.goBack();
   }
}
