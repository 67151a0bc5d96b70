/*
 * Handles the apply button. It reads the folder stored as the setting page's tag, then creates a
 * shortcut in mode 2 or saves the folder for the current widget in any other mode, and finishes.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class ApplyClickListener implements View.OnClickListener {
   final ApplicationFolderManager manager;

   ApplyClickListener(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final void onClick(View view) {
      FolderInfo folderinfo = (FolderInfo)this.manager.settingPage.getTag();
      if (folderinfo != null) {
         if (this.manager.mode == 2) {
            this.manager.createShortcut(folderinfo);
         } else {
            this.manager.saveWidgetSettings(this.manager.widgetId, folderinfo);
         }

         this.manager.finish();
      } else {
         ToastHelper.showToast(this.manager, "Sorry, I forgot what you selected. Please do again");
         this.manager.goForward();
      }
   }
}
