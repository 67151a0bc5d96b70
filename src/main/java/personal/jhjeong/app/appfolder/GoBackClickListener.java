/*
 * Click handler that sends every click to the manager's goBack; the clicked view is ignored, so
 * one instance can serve several views.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class GoBackClickListener implements View.OnClickListener {
   final ApplicationFolderManager manager;

   GoBackClickListener(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final void onClick(View view) {
      this.manager.goBack();
   }
}
