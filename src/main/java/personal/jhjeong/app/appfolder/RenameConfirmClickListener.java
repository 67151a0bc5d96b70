/*
 * Applies a rename from the quick dialog. It hides the keyboard, closes the dialog and writes the
 * new title to the folder object and the database. It then refreshes the title view, the folder
 * list and any widgets showing the folder.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

final class RenameConfirmClickListener implements View.OnClickListener {
   private final View view;
   private final EditText editText;
   private final QuickDialog editDialog;
   private final FolderInfo folder;
   final RenameClickListener parent;

   RenameConfirmClickListener(RenameClickListener renameclicklistener, View view, EditText edittext, QuickDialog quickdialog, FolderInfo folderinfo) {
      this.parent = renameclicklistener;
      this.view = view;
      this.editText = edittext;
      this.editDialog = quickdialog;
      this.folder = folderinfo;
   }

   public final void onClick(View clickedView) {
      // The view passed in is the tapped title, cast to TextView so its text can be replaced.
      TextView titleView = (TextView)this.view;
      String newTitle = this.editText.getText().toString();
      ((InputMethodManager)this.parent.manager.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
      this.editDialog.dismiss();
      this.folder.title = newTitle;
      FolderDbAdapter folderDb = new FolderDbAdapter(this.parent.manager);
      folderDb.open();
      folderDb.updateFolderLabel(this.folder.folderId, newTitle);
      folderDb.close();
      titleView.setText(newTitle);
      titleView.startAnimation(AnimationUtils.loadAnimation(this.parent.manager, R.anim.show_ani3));
      this.parent.manager.folderAdapter.notifyDataSetChanged();
      this.parent.manager.updateWidgetsForFolder(this.folder.folderId);
      // The setting title is changed only outside modes 0 and 1, the same modes in which
      // FolderItemClickListener sets it.
      if (this.parent.manager.mode != 1 && this.parent.manager.mode != 0) {
         this.parent.manager.settingTitle.setText(newTitle);
      }
   }
}
