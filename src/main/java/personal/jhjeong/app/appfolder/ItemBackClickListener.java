/*
 * Behaves like the go-back listener: any click on its view calls goBack on the manager it was
 * built with.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class ItemBackClickListener implements View.OnClickListener {
   final ApplicationFolderManager manager;

   ItemBackClickListener(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final void onClick(View view) {
      this.manager.goBack();
   }
}
