/*
 * Draws a tile-style widget that shows up to sixteen entries of the mapped folder as separate
 * tiles, each with its own click action. updateTileWidget first reads the mapping and folder to
 * get folder id, label and app count, and picks one of four layouts by that count. It then reopens
 * the database, fills each tile's icon and label, and binds a PendingIntent by entry type:
 * launcher activity, bookmark URL, contact dial, SMS or contact menu, or the item's stored intent.
 * A widget with no mapping gets one click that opens ApplicationFolderManager. loadAppIcon renders
 * launcher icons at a size that shrinks for later tiles.
 */
package personal.jhjeong.app.appfolder;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

public class ApplicationFolderWidgetTile extends AppWidgetProvider {

	/**
	 * Parallel arrays indexed by tile position: sixteen tile layouts and images, and text views
	 * for only the first four tiles.
	 */
	static int[] layoutFavorIds = { R.id.layoutFavor0, R.id.layoutFavor1, R.id.layoutFavor2, R.id.layoutFavor3, R.id.layoutFavor4, R.id.layoutFavor5, R.id.layoutFavor6, R.id.layoutFavor7, R.id.layoutFavor8, R.id.layoutFavor9, R.id.layoutFavor10, R.id.layoutFavor11, R.id.layoutFavor12, R.id.layoutFavor13,
			R.id.layoutFavor14, R.id.layoutFavor15 };
	static int[] imageFavorIds = { R.id.imageFavor0, R.id.imageFavor1, R.id.imageFavor2, R.id.imageFavor3, R.id.imageFavor4, R.id.imageFavor5, R.id.imageFavor6, R.id.imageFavor7, R.id.imageFavor8, R.id.imageFavor9, R.id.imageFavor10, R.id.imageFavor11, R.id.imageFavor12, R.id.imageFavor13,
			R.id.imageFavor14, R.id.imageFavor15 };
	static int[] textFavorIds = { R.id.textFavor0, R.id.textFavor1, R.id.textFavor2, R.id.textFavor3 };

	/**
	 * A 1x1 grey bitmap with equal red, green and blue; (192, 255) gives white at about 75% alpha,
	 * and (153, 0) gives black at 60%.
	 */
	private static Bitmap makeColorBitmap(int alpha, int color) {
		Bitmap image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas();
		c.setBitmap(image);
		c.drawARGB(alpha, color, color, color);
		return image;
	}

	/**
	 * Tiles 0–2 are drawn at 256 px, tiles 3–6 at 128 px, and tiles 7 and above at 64 px. An
	 * activity that cannot be found yields FolderItem2.errorIcon.
	 */
	private static Bitmap loadAppIcon(PackageManager packageManager, String packageName, String className, int index) {
		ActivityInfo ai;
		try {
			int resolution = 128;
			ai = packageManager.getActivityInfo(new ComponentName(packageName, className), PackageManager.GET_META_DATA);
			if (index < 3) {
				resolution = 256;
			} else if (index >= 7) {
				resolution = 64;
			}
			Bitmap image = Bitmap.createBitmap(resolution, resolution, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(image);
			Drawable icon = ai.loadIcon(packageManager);
			icon.setBounds(0, 0, resolution, resolution);
			icon.draw(c);
			return image;
		} catch (PackageManager.NameNotFoundException e) {
			return FolderItem2.errorIcon;
		}
	}

	static void updateTileWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		int folderId = -1;
		String folderLabel = context.getString(R.string.new_label);
		int appCount = 0;

		FolderItem2.loadDefaultIcons(context.getResources());
		try {
			FolderDbAdapter mapping = new FolderDbAdapter(context);
			mapping.open();

			Cursor mappingCursor = mapping.queryMapping(appWidgetId);
			if (mappingCursor != null) {
				if (mappingCursor.moveToFirst()) {
					folderId = mappingCursor.getInt(2);
				}
				mappingCursor.close();
			}
			if (folderId != -1) {
				Cursor folderCursor = mapping.queryWidgetFolders(folderId);
				if (folderCursor != null) {
					if (folderCursor.moveToFirst()) {
						folderLabel = folderCursor.getString(2);
					}
					folderCursor.close();
				}
				Cursor appCursor = mapping.queryWidgetApps(folderId);
				if (appCursor != null) {
					appCount = appCursor.getCount();
					appCursor.close();
				}
			}
			mapping.close();
		} catch (SQLException e) {
			e.printStackTrace();
			folderLabel = "DB Fail!";
		}
		RemoteViews rv;
		// Layout by count: under 6 uses metro5, 6–7 metro7, 8–11 metro11, and 12 or more metro; 9
		// apps therefore picks metro11.
		if (appCount < 6) {
			rv = new RemoteViews(context.getPackageName(), R.layout.metro5);
		} else if (appCount < 8) {
			rv = new RemoteViews(context.getPackageName(), R.layout.metro7);
		} else if (appCount < 12) {
			rv = new RemoteViews(context.getPackageName(), R.layout.metro11);
		} else {
			rv = new RemoteViews(context.getPackageName(), R.layout.metro);
		}
		// The face tile is semi-transparent white, and the right and bottom strips are darker
		// translucent black.
		rv.setImageViewBitmap(R.id.imageFace, makeColorBitmap(192, 255));
		rv.setImageViewBitmap(R.id.imageRight, makeColorBitmap(153, 0x00));
		rv.setImageViewBitmap(R.id.imageBottom, makeColorBitmap(153, 0x00));

		// With no mapping, the whole widget opens ApplicationFolderManager for this widget id.
		if (folderId == -1) {
			Intent intent = new Intent(context, ApplicationFolderManager.class);
			intent.setData(Uri.withAppendedPath(Uri.parse("ApplicationGroup://id/"), String.valueOf(appWidgetId)));
			intent.putExtra("widgetId", appWidgetId);
			intent.putExtra("widgetType", -1);
			rv.setOnClickPendingIntent(R.id.widget, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		} else {
			try {
				// A mapped widget opens the manager only from imageMyself; the tiles get their own
				// click targets. The data URI keeps each widget's PendingIntent apart.
				Intent intent = new Intent(context, ApplicationFolderManager.class);
				intent.setData(Uri.withAppendedPath(Uri.parse("ApplicationGroup://id/"), String.valueOf(appWidgetId)));
				intent.putExtra("widgetId", appWidgetId);
				intent.putExtra("widgetType", -1);
				rv.setOnClickPendingIntent(R.id.imageMyself, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
				rv.setTextViewText(R.id.textFolderName, folderLabel);

				// The database is opened a second time here because the first pass only counted
				// the app rows.
				FolderDbAdapter mapping = new FolderDbAdapter(context);
				mapping.open();
				Cursor appCursor = mapping.queryWidgetApps(folderId);
				if (appCursor != null) {
					if (appCursor.moveToFirst()) {
						PackageManager packageManager = context.getPackageManager();
						// idxCursor is the tile position; the loop stops after sixteen tiles even
						// if the folder has more rows.
						int idxCursor = 0;
						do {
							FolderItem2 appItem = new FolderItem2(appCursor);
							rv.setViewVisibility(layoutFavorIds[idxCursor], View.VISIBLE);
							// Launcher entries (type 0) use loadAppIcon with its size set by
							// position; other types use the item's own getIcon.
							if (appItem.type == 0) {
								rv.setImageViewBitmap(imageFavorIds[idxCursor], loadAppIcon(packageManager, appItem.packageName, appItem.className, idxCursor));
							} else {
								rv.setImageViewBitmap(imageFavorIds[idxCursor], appItem.getIcon(context, packageManager));
							}
							// Only the first four tiles carry a text label.
							if (idxCursor < textFavorIds.length) {
								rv.setTextViewText(textFavorIds[idxCursor], appItem.getLabel());
							}

							Intent appIntent = null;
							if (appItem.getType() == 0) {
								appIntent = new Intent(Intent.ACTION_MAIN, null);
								appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
								appIntent.setComponent(new ComponentName(appItem.getPackageName(), appItem.getClassName()));
								appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							} else if (appItem.getType() == 1) {
								appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appItem.getBookmarkUrl()));
								appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							} else if (appItem.getType() == 2) {
								int action = appItem.getContactActionIndex();
								// Call and SMS tiles get the dialer and SMS intents, started only on a tap.
								if (action == 1) {
									appIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + appItem.getPhoneNumber()));
									appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								} else if (action == 2) {
									appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + appItem.getPhoneNumber()));
									appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								} else {
									// The extras carry an all-zero rect, so ContactMenuActivity
									// receives 0 for position, width and height.
									Rect folderRect = new Rect(0, 0, 0, 0);
									appIntent = new Intent(context, ContactMenuActivity.class);
									// One PendingIntent per number, or the last contact's extras
									// would replace the others'.
									appIntent.setData(Uri.parse("tel:" + appItem.getPhoneNumber()));
									appIntent.putExtra("number", appItem.getPhoneNumber());
									appIntent.putExtra("centerX", folderRect.left);
									appIntent.putExtra("centerY", folderRect.top);
									appIntent.putExtra("centerWidth", folderRect.width());
									appIntent.putExtra("centerHeight", folderRect.height());
									appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
							} else if (appItem.getType() == 4) {
								// The item's stored intent is reused with zero folder bounds added
								// as extras.
								Rect folderRect = new Rect(0, 0, 0, 0);
								appIntent = appItem.getIntent();
								appIntent.putExtra("folderLeft", folderRect.left);
								appIntent.putExtra("folderTop", folderRect.top);
								appIntent.putExtra("folderRight", folderRect.right);
								appIntent.putExtra("folderBottom", folderRect.bottom);
								appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}

							// With request code 0 and FLAG_UPDATE_CURRENT, intents that compare
							// equal share one PendingIntent; launcher intents differ by component
							// and bookmarks by URL.
							rv.setOnClickPendingIntent(layoutFavorIds[idxCursor], PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT));
							if (++idxCursor >= layoutFavorIds.length) {
								break;
							}
						} while (appCursor.moveToNext());
						// Hides the remaining tiles up to the layout's capacity of 5, 7, 11 or 16;
						// with 9 apps in metro11, tiles 9 and 10 become invisible.
						if (appCount < 6) {
							while (idxCursor < 5) {
								rv.setViewVisibility(layoutFavorIds[idxCursor], View.INVISIBLE);
								++idxCursor;
							}
						} else if (appCount < 8) {
							while (idxCursor < 7) {
								rv.setViewVisibility(layoutFavorIds[idxCursor], View.INVISIBLE);
								++idxCursor;
							}
						} else if (appCount < 12) {
							while (idxCursor < 11) {
								rv.setViewVisibility(layoutFavorIds[idxCursor], View.INVISIBLE);
								++idxCursor;
							}
						} else {
							while (idxCursor < 16) {
								rv.setViewVisibility(layoutFavorIds[idxCursor], View.INVISIBLE);
								++idxCursor;
							}
						}
					}
					appCursor.close();
				}
				mapping.close();
			} catch (RuntimeException e) {
				e.printStackTrace();
				// On a runtime failure the partly filled views are dropped for a bare metro11
				// layout with no click targets set.
				rv = new RemoteViews(context.getPackageName(), R.layout.metro11);
			}
		}

		appWidgetManager.updateAppWidget(appWidgetId, rv);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		ApplicationFolderWidget.deleteWidgets(context, appWidgetIds);
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		ApplicationFolderWidget.checkVersion(context);
		// Each widget is updated on its own; an exception for one is logged and the others still
		// update.
		for (int appWidgetId : appWidgetIds) {
			try {
				updateTileWidget(context, appWidgetManager, appWidgetId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
