/*
 * Saves the margin dialog's values and redraws every placed widget of both widget classes so they
 * pick up the change. Each margin is parsed from its field and kept only within 1 to 48; anything
 * else is stored as 0. The smaller-icon flag is saved as checked, and a toast confirms the
 * refresh.
 */
package personal.jhjeong.app.appfolder;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

final class MarginSaveListener implements DialogInterface.OnClickListener {
   private final EditText topEdit;
   private final EditText bottomEdit;
   private final SharedPreferences preferences;
   private final CheckBox smallerCheck;
   final MarginClickListener parent;

   MarginSaveListener(MarginClickListener marginclicklistener, EditText edittext, EditText edittext1, SharedPreferences sharedpreferences, CheckBox checkbox) {
      this.parent = marginclicklistener;
      this.topEdit = edittext;
      this.bottomEdit = edittext1;
      this.preferences = sharedpreferences;
      this.smallerCheck = checkbox;
   }

   public final void onClick(DialogInterface dialoginterface, int i) {
      AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(this.parent.manager);
      // Widget ids are collected first, but the widgets are redrawn only after the preferences are
      // committed.
      int[] appWidgetIds = appwidgetmanager.getAppWidgetIds(new ComponentName(this.parent.manager, ApplicationFolderWidget.class));
      int[] appWidgetIdsExt = appwidgetmanager.getAppWidgetIds(new ComponentName(this.parent.manager, ApplicationFolderWidgetExt.class));
      String topText = this.topEdit.getText().toString();
      String bottomText = this.bottomEdit.getText().toString();
      int topVal = 0;

      // Empty or non-numeric text throws here, which leaves the value at 0.
      try {
    	  topVal = Integer.parseInt(topText);
      } catch (Exception ignored) {
      }

      // For example "60" and "-3" both become 0, while "20" is kept.
      if (topVal <= 0 || topVal > 48) {
         topVal = 0;
      }

      int bottomVal = 0;

      try {
    	  bottomVal = Integer.parseInt(bottomText);
      } catch (Exception ignored) {
      }

      if (bottomVal <= 0 || bottomVal > 48) {
          bottomVal = 0;
      }

      // Each key is committed in its own edit, and every write finishes before the widget updates
      // below run.
      this.preferences.edit().putInt("marginTop", topVal).commit();
      this.preferences.edit().putInt("marginBottom", bottomVal).commit();
      this.preferences.edit().putBoolean("smallerIcon", this.smallerCheck.isChecked()).commit();
      // An empty id array means no widget of that class is placed, so its update is skipped.
      if (appWidgetIds.length > 0) {
         ApplicationFolderWidget.updateWidgets(this.parent.manager, appwidgetmanager, appWidgetIds);
      }

      if (appWidgetIdsExt.length > 0) {
         ApplicationFolderWidgetExt.updateWidgets(this.parent.manager, appwidgetmanager, appWidgetIdsExt);
      }

      ToastHelper.showToast(this.parent.manager, R.string.menu_refresh);
   }
}
