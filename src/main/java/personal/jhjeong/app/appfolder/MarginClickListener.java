package personal.jhjeong.app.appfolder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

final class MarginClickListener implements View.OnClickListener {
   final ApplicationFolderManager manager;

   MarginClickListener(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final void onClick(View view) {
      View dialogView = ((LayoutInflater)this.manager.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.margin, null);
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.manager);
      EditText topEdit = (EditText)dialogView.findViewById(R.id.editTop);
      EditText bottomEdit = (EditText)dialogView.findViewById(R.id.editBottom);
      CheckBox smallerCheck = (CheckBox)dialogView.findViewById(R.id.SmallerCheckBox);
      topEdit.setText(Integer.toString(prefs.getInt("marginTop", 0)));
      bottomEdit.setText(Integer.toString(prefs.getInt("marginBottom", 0)));
      smallerCheck.setChecked(prefs.getBoolean("smallerIcon", false));
      (new AlertDialog.Builder(this.manager)).setTitle(R.string.margin_title).setView(dialogView).setPositiveButton(R.string.ok_title, new MarginSaveListener(this, topEdit, bottomEdit, prefs, smallerCheck)).setNegativeButton(R.string.cancel_title, new CancelClickListener(this)).create().show();
   }
}
