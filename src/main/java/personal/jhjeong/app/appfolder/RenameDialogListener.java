/*
 * Applies a rename from the AlertDialog form. It stores the typed text as the folder's title in
 * memory and in the database, then updates and animates the tapped title view. It also redraws the
 * folder list and refreshes widgets that show the folder. An empty text is stored as is.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

final class RenameDialogListener implements DialogInterface.OnClickListener {
   private final View view;
   private final EditText editText;
   private final FolderInfo folder;
   final RenameClickListener parent;

   RenameDialogListener(RenameClickListener renameclicklistener, View view, EditText editText, FolderInfo foldinfo) {
      this.parent = renameclicklistener;
      this.view = view;
      this.editText = editText;
      this.folder = foldinfo;
   }

   @Override
   public final void onClick(DialogInterface dialoginterface, int i) {
      TextView titleView = (TextView)this.view;
      String newTitle = this.editText.getText().toString();
      this.folder.title = newTitle;
      FolderDbAdapter folderDb = new FolderDbAdapter(this.parent.manager);
      folderDb.open();
      folderDb.updateFolderLabel(this.folder.folderId, newTitle);
      folderDb.close();
      titleView.setText(newTitle);
      titleView.startAnimation(AnimationUtils.loadAnimation(this.parent.manager, R.anim.show_ani3));
      this.parent.manager.folderAdapter.notifyDataSetChanged();
      this.parent.manager.updateWidgetsForFolder(this.folder.folderId);
      // FolderItemClickListener sets the setting title only outside modes 0 and 1, so it is kept
      // in step only in those other modes.
      if (this.parent.manager.mode != 1 && this.parent.manager.mode != 0) {
         this.parent.manager.settingTitle.setText(newTitle);
      }
   }
}
