/*
 * Builds the views for a folder widget from its widget-to-folder mapping and the folder's apps in
 * the database, then hands them to the AppWidgetManager. buildViews reads layout preferences,
 * queries the mapping for folder id, background type and menu type, then the folder row and up to
 * nine app entries, and fills the layout; updateWidget and updateWidgets push the result for one
 * id or many. A SQLException keeps the defaults and labels the widget "DB Fail!", and a
 * RuntimeException while filling icons falls back to a bare layout labelled "Fix me!". Whether a
 * folder is mapped, and its menu type, choose the activity a click opens.
 */
package personal.jhjeong.app.appfolder;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

public class ApplicationFolderWidgetExt extends AppWidgetProvider {

	static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, appWidgetId));
	}

	/**
	 * The views updateWidget sends; ApplicationFolderWidget draws its 1x1 widget from them too.
	 */
	static RemoteViews buildViews(Context context, int appWidgetId) {
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);

		// Stays -1 when the widget has no mapping row; that value later makes a click open
		// ApplicationFolderManager instead of a folder.
		int folderId = -1;
		String folderLabel = context.getString(R.string.new_label);
		String iconPath = "";
		int backgroundType = 1;
		int menuType = 0;
		int iconType = -1;
		int appCount = 0;
		Bitmap[] appIcons = null;
		String[] appLabels = null;
		int topMargin = setting.getInt("marginTop", 0);
		int bottomMargin = setting.getInt("marginBottom", 0);
		boolean smallerIcon = setting.getBoolean("smallerIcon", false);

		FolderItem2.loadDefaultIcons(context.getResources());
		try {
			FolderDbAdapter mapping = new FolderDbAdapter(context);
			mapping.open();

			Cursor mappingCursor = mapping.queryMapping(appWidgetId);
			if (mappingCursor != null) {
				if (mappingCursor.moveToFirst()) {
					// Mapping columns as this code reads them: 2 is the folder id, 4 the
					// background type, 5 the menu type.
					folderId = mappingCursor.getInt(2);
					backgroundType = mappingCursor.getInt(4);
					menuType = mappingCursor.getInt(5);
				}
				mappingCursor.close();
			}

			if (folderId != -1) {
				Cursor folderCursor = mapping.queryWidgetFolders(folderId);
				if (folderCursor != null) {
					if (folderCursor.moveToFirst()) {
						folderLabel = folderCursor.getString(2);
						iconPath = folderCursor.getString(3);
						iconType = folderCursor.getInt(4);
					}
					folderCursor.close();
				}

				Cursor appCursor = mapping.queryWidgetApps(folderId);
				if (appCursor != null) {
					// appCount keeps the full row count even though at most nine icons are kept,
					// so a folder of 14 apps shows "14" in the count bubble with nine small icons.
					appCount = appCursor.getCount();
					if (appCount > 0) {
						PackageManager packageManager = context.getPackageManager();
						// Both arrays are capped at nine to match the nine small-icon slots; 12
						// apps gives arrays of length 9.
						appIcons = new Bitmap[Math.min(appCount, 9)];
						appLabels = new String[Math.min(appCount, 9)];
						appCursor.moveToFirst();
						for (int idxCursor = 0; idxCursor < appCount && idxCursor < 9; ++idxCursor) {
							FolderItem2 appItem = new FolderItem2(appCursor);
							appIcons[idxCursor] = appItem.getIconOfSize(context, packageManager, 20);
							appLabels[idxCursor] = appItem.getLabel();
							appCursor.moveToNext();
						}
					}
					appCursor.close();
				}
			}
			mapping.close();
		} catch (SQLException e) {
			e.printStackTrace();
			folderLabel = "DB Fail!";
		}

		int[] idSmallIcons = { R.id.imageSmallIcon0, R.id.imageSmallIcon1, R.id.imageSmallIcon2,
				R.id.imageSmallIcon3, R.id.imageSmallIcon4, R.id.imageSmallIcon5, R.id.imageSmallIcon6,
				R.id.imageSmallIcon7, R.id.imageSmallIcon8 };
		RemoteViews rv;
		try {
			// An iconType of 999 or above shows the small-icon grid over the folder icon; a lower
			// value hides linearIconLayout. For 1099 the user margin is GONE, and for any other
			// value it is INVISIBLE and keeps its space.
			if (iconType >= 999) {
				Bitmap iconImage = ApplicationFolderWidget.getIconBitmap(context, iconType, iconPath);

				rv = new RemoteViews(context.getPackageName(), (smallerIcon ? R.layout.widget2_s : R.layout.widget2));
				rv.setViewVisibility(R.id.linearIconLayout, View.VISIBLE);
				rv.setViewVisibility(R.id.imageUserMargin, (iconType == 1099 ? View.GONE : View.INVISIBLE));
				if (iconImage != null) {
					rv.setImageViewBitmap(R.id.ImageIcon, iconImage);
				} else {
					rv.setImageViewResource(R.id.ImageIcon, R.drawable.error);
				}

				for (int i = 0; i < idSmallIcons.length; ++i) {
					// Slots past the folder's apps are hidden; with 4 apps, slots 0–3 show icons
					// and 4–8 are invisible.
					if (i < appCount && appIcons != null && appIcons[i] != null) {
						rv.setViewVisibility(idSmallIcons[i], View.VISIBLE);
						rv.setImageViewBitmap(idSmallIcons[i], appIcons[i]);
					} else {
						rv.setViewVisibility(idSmallIcons[i], View.INVISIBLE);
					}
				}
			} else {
				Bitmap iconImage = ApplicationFolderWidget.getIconBitmap(context, iconType, iconPath);

				rv = new RemoteViews(context.getPackageName(), (smallerIcon ? R.layout.widget2_s : R.layout.widget2));
				rv.setViewVisibility(R.id.linearIconLayout, View.GONE);
				if (iconImage != null) {
					rv.setImageViewBitmap(R.id.ImageIcon, iconImage);
				} else {
					rv.setImageViewResource(R.id.ImageIcon, R.drawable.error);
				}
			}

			// The first three apps also get a large icon and a label; each slot is shown only when
			// the folder has at least that many apps.
			if (appCount > 0) {
				rv.setViewVisibility(R.id.LinearLayoutIcon0, View.VISIBLE);
				rv.setImageViewBitmap(R.id.ImageIcon0, appIcons[0]);
				rv.setTextViewText(R.id.TextApp0, appLabels[0]);
			} else {
				rv.setViewVisibility(R.id.LinearLayoutIcon0, View.INVISIBLE);
			}
			if (appCount > 1) {
				rv.setViewVisibility(R.id.LinearLayoutIcon1, View.VISIBLE);
				rv.setImageViewBitmap(R.id.ImageIcon1, appIcons[1]);
				rv.setTextViewText(R.id.TextApp1, appLabels[1]);
			} else {
				rv.setViewVisibility(R.id.LinearLayoutIcon1, View.INVISIBLE);
			}
			if (appCount > 2) {
				rv.setViewVisibility(R.id.LinearLayoutIcon2, View.VISIBLE);
				rv.setImageViewBitmap(R.id.ImageIcon2, appIcons[2]);
				rv.setTextViewText(R.id.TextApp2, appLabels[2]);
			} else {
				rv.setViewVisibility(R.id.LinearLayoutIcon2, View.INVISIBLE);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			// Fallback for any runtime failure above: a plain layout whose label is later set to
			// "Fix me!".
			folderLabel = "Fix me!";
			rv = new RemoteViews(context.getPackageName(), (smallerIcon ? R.layout.widget2_s : R.layout.widget2));
		}

		Intent intent;
		if (folderId == -1) {
			intent = new Intent(context, ApplicationFolderManager.class);
		} else {
			intent = new Intent(context, folderOpener(menuType));
		}

		// The widget id in the data URI makes each widget's intent distinct, so PendingIntents
		// built with request code 0 and FLAG_UPDATE_CURRENT are not shared between widgets.
		intent.setData(Uri.withAppendedPath(Uri.parse("ApplicationGroup://id/"), String.valueOf(appWidgetId)));
		intent.putExtra("widgetId", appWidgetId);
		// The circle widget marks itself with type 1; the tile widget sends -1.
		intent.putExtra("widgetType", 1);

		rv.setTextViewText(R.id.TextCount, String.valueOf(appCount));
		rv.setViewVisibility(R.id.TextLabel, View.GONE);
		rv.setViewVisibility(R.id.TextLabel2, View.GONE);
		// An empty label leaves both text views GONE; otherwise the widgetBgColor preference
		// (default true) picks TextLabel, and false picks TextLabel2.
		if (folderLabel.length() != 0) {
			if (setting.getBoolean("widgetBgColor", true)) {
				rv.setTextViewText(R.id.TextLabel, folderLabel);
				rv.setViewVisibility(R.id.TextLabel, View.VISIBLE);
			} else {
				rv.setTextViewText(R.id.TextLabel2, folderLabel);
				rv.setViewVisibility(R.id.TextLabel2, View.VISIBLE);
			}
		}
		rv.setImageViewResource(R.id.ImageCount, ApplicationFolderWidget.getBubbleIcon(backgroundType));
		// Background type 0 hides the count text and its bubble image.
		if (backgroundType == 0) {
			rv.setViewVisibility(R.id.TextCount, View.INVISIBLE);
			rv.setViewVisibility(R.id.ImageCount, View.INVISIBLE);
		} else {
			rv.setViewVisibility(R.id.TextCount, View.VISIBLE);
			rv.setViewVisibility(R.id.ImageCount, View.VISIBLE);
		}

		// A margin of 0 removes the spacer; any other value shows a bitmap made by
		// createMarginBitmap.
		if (topMargin != 0) {
			rv.setImageViewBitmap(R.id.imageTopMargin, ApplicationFolderWidget.createMarginBitmap(topMargin));
			rv.setViewVisibility(R.id.imageTopMargin, View.VISIBLE);
		} else {
			rv.setViewVisibility(R.id.imageTopMargin, View.GONE);
		}

		if (bottomMargin != 0) {
			rv.setImageViewBitmap(R.id.imageBottomMargin, ApplicationFolderWidget.createMarginBitmap(bottomMargin));
			rv.setViewVisibility(R.id.imageBottomMargin, View.VISIBLE);
		} else {
			rv.setViewVisibility(R.id.imageBottomMargin, View.GONE);
		}

		rv.setOnClickPendingIntent(R.id.widget, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

		return rv;
	}

	/**
	 * The activity a click opens for the mapping's menu type (open style); folder shortcuts use
	 * it too. Any value not listed opens FolderActivity.
	 */
	static Class folderOpener(int menuType) {
		switch (menuType) {
		case 0:
		case 2:
			return QuickMenuActivity.class;
		case 12:
		case 13:
			return QuickMenuActivity.class;
		case 4:
		case 5:
			return BubbleMenuActivity.class;	// Bubble
		case 8:
		case 9:
			return MacMenuActivity.class;	// MacMenu
		case 10:
		case 11:
			return GridBubbleMenuActivity.class;	// GridBubble
		case 14:
		case 15:
			return MetroActivity.class;	// Metro
		default:
			return FolderActivity.class;
	}
	}

	static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Each widget is updated on its own; an exception for one is logged and the rest still
		// update.
		for (int appWidgetId : appWidgetIds) {
			try {
				updateWidget(context, appWidgetManager, appWidgetId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// Passes the removed ids to ApplicationFolderWidget.deleteWidgets before the base class
		// handles them.
		ApplicationFolderWidget.deleteWidgets(context, appWidgetIds);
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// ApplicationFolderWidget.checkVersion runs before any widget is redrawn.
		ApplicationFolderWidget.checkVersion(context);
		updateWidgets(context, appWidgetManager, appWidgetIds);
	}
}
