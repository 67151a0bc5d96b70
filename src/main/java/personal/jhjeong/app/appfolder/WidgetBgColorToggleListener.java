/*
 * Saves the widget background toggle, then refreshes the placed widgets of both providers,
 * ApplicationFolderWidget and ApplicationFolderWidgetExt. Placed widgets are redrawn right after
 * the change rather than on their next scheduled update.
 */
package personal.jhjeong.app.appfolder;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class WidgetBgColorToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ApplicationFolderManager manager;
    private final SharedPreferences preferences;

    WidgetBgColorToggleListener(ApplicationFolderManager manager, SharedPreferences preferences) {
        this.manager = manager;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Committed before the updates, so widget code that reads this key sees the new value.
        preferences.edit().putBoolean("widgetBgColor", isChecked).commit();
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(manager);
        // Each provider's IDs are fetched separately; an empty array is passed on when no widgets
        // of that kind are placed.
        int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(manager, ApplicationFolderWidget.class));
        ApplicationFolderWidget.updateWidgets(manager, widgetManager, widgetIds);
        widgetIds = widgetManager.getAppWidgetIds(new ComponentName(manager, ApplicationFolderWidgetExt.class));
        ApplicationFolderWidgetExt.updateWidgets(manager, widgetManager, widgetIds);
    }
}
