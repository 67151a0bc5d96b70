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
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.manager);
         FolderInfo folder = (FolderInfo)this.manager.activityPage.getTag();
         if (prefs.getBoolean("nameChangeDlg", false)) {
            final View renameView = this.manager.layoutInflater.inflate(R.layout.edit2, null);
            EditText editText = (EditText)renameView.findViewById(R.id.editNew);
            QuickDialog dialog = new QuickDialog(view, renameView);
            editText.setText(folder.title);
            renameView.findViewById(R.id.textOK).setOnClickListener(new RenameConfirmClickListener(this, view, editText, dialog, folder));
            dialog.showDropDown();
            renameView.postDelayed(new ShowEditRunnable(this, editText), 500L);
         } else {
            View renameView = this.manager.layoutInflater.inflate(R.layout.edit, null);
            EditText editText = (EditText)renameView.findViewById(R.id.editNew);
            editText.setText(folder.title);
            (new AlertDialog.Builder(this.manager)).setTitle(R.string.new_text_label).setView(renameView).setPositiveButton(R.string.ok_title, new RenameDialogListener(this, view, editText, folder)).setNegativeButton(R.string.cancel_title, new RenameCancelListener(this)).create().show();
         }
      }
   }
}
