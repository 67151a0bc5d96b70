/*
 * Renders the 1x1 folder widget by taking the complete view set from
 * ApplicationFolderWidgetExt.buildViews and hiding its three preview rows before pushing it to
 * each widget id. The other static helpers turn a folder's icon type into a bitmap, pick the count
 * badge drawable, make spacer bitmaps and remove widget-to-folder mapping rows. onUpdate calls
 * checkVersion and then redraws every id it is given. onDeleted removes the mapping rows before
 * handing off to the superclass.
 */
package personal.jhjeong.app.appfolder;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import java.io.File;

/**
 * The 1x1 folder widget. It is drawn like ApplicationFolderWidgetExt without the three preview
 * rows, and holds the drawing helpers both widgets and the manager share.
 */
public class ApplicationFolderWidget extends AppWidgetProvider {

	/**
	 * Same views as ApplicationFolderWidgetExt (layout, mapping, click intent, count badge), with
	 * the preview rows gone. The whole set is sent at once; a partial update on top of Ext's would
	 * not be kept by a host that lost the widget's views. One failure does not stop the rest.
	 */
	static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		for (int appWidgetId : appWidgetIds) {
			try {
				// buildViews supplies the layout, mapping data, click intent and badge; this
				// method only changes the visibility of the three rows.
				RemoteViews rv = ApplicationFolderWidgetExt.buildViews(context, appWidgetId);
				rv.setViewVisibility(R.id.LinearLayoutIcon0, View.GONE);
				rv.setViewVisibility(R.id.LinearLayoutIcon1, View.GONE);
				rv.setViewVisibility(R.id.LinearLayoutIcon2, View.GONE);
				appWidgetManager.updateAppWidget(appWidgetId, rv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 0 up to folderIconIds.length - 1 is a built-in folder icon. -1 (a picture as the icon) and
	 * 1099 (a picture behind the mini icons) read the picture at iconPath, null if it is missing.
	 * 999, 1000 and 1001 are plain dark, light and clear squares behind the mini icons. Any other
	 * type gives null, and callers then show R.drawable.error.
	 */
	static Bitmap getIconBitmap(Context context, int iconType, String iconPath) {
		// The built-in range is tested first. With iconType 3, for example, folderIconIds[3] is
		// decoded from resources.
		if (iconType >= 0 && iconType < ApplicationFolderManager.folderIconIds.length) {
			return BitmapFactory.decodeResource(context.getResources(), ApplicationFolderManager.folderIconIds[iconType]);
		}
		if (iconType == -1 || iconType == 1099) {
			// A missing or null path returns null before any decode. decodeFile also returns null
			// for a file it cannot decode, so callers must handle null from either case.
			if (iconPath == null || !new File(iconPath).exists()) {
				return null;
			}
			return BitmapFactory.decodeFile(iconPath);
		}
		int color;
		if (iconType == 999) {
			// Alpha 160 of 255 is about 63% opaque. Type 1001 below uses alpha 48, about 19%, so
			// the clear square is only a faint tint.
			color = Color.argb(160, 0, 0, 0);
		} else if (iconType == 1000) {
			color = Color.argb(160, 255, 255, 255);
		} else if (iconType == 1001) {
			color = Color.argb(48, 255, 255, 255);
		} else {
			return null;
		}
		// Each call builds a new 84x84 bitmap. It starts fully transparent, so after drawColor
		// every pixel holds exactly the chosen ARGB color.
		Bitmap bitmap = Bitmap.createBitmap(84, 84, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawColor(color);
		return bitmap;
	}

	/**
	 * Count badge of the mapping's badge type: 2 is blue, anything else red. Callers hide the
	 * badge for type 0.
	 */
	static int getBubbleIcon(int backgroundType) {
		return (backgroundType == 2) ? R.drawable.bubble2 : R.drawable.bubble1;
	}

	/**
	 * A transparent spacer 1 px wide and margin dp tall, at the system density.
	 */
	static Bitmap createMarginBitmap(int margin) {
		// The system Resources are used so no Context is needed; the density is that of the whole
		// device.
		float density = Resources.getSystem().getDisplayMetrics().density;
		// For example, margin 4 at density 1.5 gives 4 * 1.5 + 0.5 = 6.5, which truncates to 6 px.
		// Margin 0 or less is raised to 1, because createBitmap rejects a zero height.
		return Bitmap.createBitmap(1, Math.max(1, (int) (margin * density + 0.5f)), Bitmap.Config.ARGB_8888);
	}

	/**
	 * Drops the mapping row of each deleted widget. The folder itself stays.
	 */
	static void deleteWidgets(Context context, int[] appWidgetIds) {
		try {
			// One adapter connection serves all the ids in the array.
			FolderDbAdapter db = new FolderDbAdapter(context);
			db.open();
			for (int appWidgetId : appWidgetIds) {
				db.deleteMappingByWidget(appWidgetId);
			}
			db.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	static void checkVersion(Context context) {
		// Nothing to do: no code reads a version stored here ("version" is the manager's update notice).
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		deleteWidgets(context, appWidgetIds);
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		checkVersion(context);
		// checkVersion does nothing, so each onUpdate amounts to rebuilding and resending the full
		// view set for every id.
		updateWidgets(context, appWidgetManager, appWidgetIds);
	}
}
