/*
 * Plays the click animation on the tapped icon and opens the icon picker for the folder held in
 * the item page's tag.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class IconClickListener implements View.OnClickListener {
   final ApplicationFolderManager manager;

   IconClickListener(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final void onClick(View view) {
      FolderInfo folderinfo = (FolderInfo)this.manager.activityPage.getTag();
      view.startAnimation(this.manager.clickAnimation);
      this.manager.showIconPicker(view, folderinfo);
   }
}
