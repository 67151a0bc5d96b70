/*
 * Opens a dialog to edit the widget top and bottom margins and the smaller-icon option. The fields
 * are filled from the default shared preferences, showing 0 and false when nothing is stored. The
 * OK button passes the fields and the preferences to MarginSaveListener, which checks and saves
 * them.
 */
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

   public final void onClick(View dialogview) {
      View dialogView = ((LayoutInflater)this.manager.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.margin, null);
      SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this.manager);
      EditText edittext = (EditText)dialogView.findViewById(R.id.editTop);
      EditText edittext1 = (EditText)dialogView.findViewById(R.id.editBottom);
      CheckBox checkbox = (CheckBox)dialogView.findViewById(R.id.SmallerCheckBox);
      // Stored values are shown as text: a saved top margin of 12 appears as "12", and an unset
      // one as "0".
      edittext.setText(Integer.toString(sharedpreferences.getInt("marginTop", 0)));
      edittext1.setText(Integer.toString(sharedpreferences.getInt("marginBottom", 0)));
      checkbox.setChecked(sharedpreferences.getBoolean("smallerIcon", false));
      (new AlertDialog.Builder(this.manager)).setTitle(R.string.margin_title).setView(dialogView).setPositiveButton(R.string.ok_title, new MarginSaveListener(this, edittext, edittext1, sharedpreferences, checkbox)).setNegativeButton(R.string.cancel_title, new CancelClickListener(this)).create().show();
   }
}
