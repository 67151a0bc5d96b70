/*
 * Starts renaming the folder held in the item page's tag, and only when that page is the flipper's
 * current view. The nameChangeDlg preference picks the form. When it is true, an inline quick
 * dialog opens under the tapped view and RenameConfirmClickListener confirms it; otherwise an
 * AlertDialog opens whose OK runs RenameDialogListener. Both edit fields start with the current
 * title, and the tapped view is passed on as the title text the rename updates.
 */
package personal.jhjeong.app.appfolder;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

final class RenameClickListener implements View.OnClickListener {
   final ApplicationFolderManager manager;

   RenameClickListener(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final void onClick(View view) {
      if (this.manager.viewFlipper.getCurrentView() == this.manager.activityPage) {
         SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this.manager);
         FolderInfo folderinfo = (FolderInfo)this.manager.activityPage.getTag();
         if (sharedpreferences.getBoolean("nameChangeDlg", false)) {
            final View renameView = this.manager.layoutInflater.inflate(R.layout.edit2, null);
            EditText edittext = (EditText)renameView.findViewById(R.id.editNew);
            QuickDialog quickdialog = new QuickDialog(view, renameView);
            edittext.setText(folderinfo.title);
            renameView.findViewById(R.id.textOK).setOnClickListener(new RenameConfirmClickListener(this, view, edittext, quickdialog, folderinfo));
            quickdialog.showDropDown();
            // After 500 ms ShowEditRunnable makes the edit field visible, once the drop-down has
            // been shown.
            renameView.postDelayed(new ShowEditRunnable(this, edittext), 500L);
         } else {
            View renameView = this.manager.layoutInflater.inflate(R.layout.edit, null);
            EditText edittext = (EditText)renameView.findViewById(R.id.editNew);
            edittext.setText(folderinfo.title);
            (new AlertDialog.Builder(this.manager)).setTitle(R.string.new_text_label).setView(renameView).setPositiveButton(R.string.ok_title, new RenameDialogListener(this, view, edittext, folderinfo)).setNegativeButton(R.string.cancel_title, new RenameCancelListener(this)).create().show();
         }
      }
   }
}
