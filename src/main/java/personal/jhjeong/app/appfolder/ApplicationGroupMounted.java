/*
 * On any broadcast it receives, redraws every placed ApplicationFolderWidget and
 * ApplicationFolderWidgetExt widget through their updateWidgets methods; tile widgets are not
 * refreshed here.
 */
package personal.jhjeong.app.appfolder;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ApplicationGroupMounted extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName thisWidget = new ComponentName(context, ApplicationFolderWidget.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		ComponentName thisWidget2 = new ComponentName(context, ApplicationFolderWidgetExt.class);
		int[] appWidgetIds2 = appWidgetManager.getAppWidgetIds(thisWidget2);
		// Each provider is updated only when at least one of its widgets is placed.
		if (appWidgetIds.length > 0) {
			ApplicationFolderWidget.updateWidgets(context, appWidgetManager, appWidgetIds);
		}
		if (appWidgetIds2.length > 0) {
			ApplicationFolderWidgetExt.updateWidgets(context, appWidgetManager, appWidgetIds2);
		}
	}
}
