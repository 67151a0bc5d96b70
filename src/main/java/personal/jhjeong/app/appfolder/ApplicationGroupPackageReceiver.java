/*
 * Listens for package install and removal broadcasts and keeps the app's stored data in step with
 * them. An install that does not replace an existing package has its launcher activities found by
 * collectLauncherActivities. Each of those activities is written to the folder database's history
 * under one shared timestamp. When the notifyInstall preference is on, each also gets a
 * notification that opens ApplicationFolderManager. On removal, the package's saved names, history
 * and folder entries are deleted; if any folder entries went away, the count is toasted, both
 * widget kinds are redrawn and cached files named after the package are deleted.
 */
package personal.jhjeong.app.appfolder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApplicationGroupPackageReceiver extends BroadcastReceiver {

    /**
     * Resolves the display label of one activity from its package and class names. Returns null
     * when the component cannot be found or a ClassCastException is thrown, so callers must handle
     * null.
     */
    static String getAppLabel(Context context, String packageName, String className) {

		String appLabel = null;
		PackageManager packageManager = context.getPackageManager();

		try {

			ComponentName componentName = new ComponentName(packageName, className);
			ActivityInfo activityInfo = packageManager.getActivityInfo(
					componentName, 0);

			appLabel = activityInfo.loadLabel(packageManager).toString();

		} catch (NameNotFoundException e1) {
			e1.printStackTrace();

		} catch (ClassCastException e2) {
			e2.printStackTrace();

		}

		return appLabel;

	}


	/**
	 * Fills activities and labels as parallel lists. Each activity answering MAIN with the
	 * LAUNCHER category whose package equals packageName, ignoring case, adds its class name to
	 * activities and its label to labels at the same index. Both lists are only appended to, so
	 * callers pass empty ones.
	 */
	private static void collectLauncherActivities(PackageManager packageManager, String packageName, List activities, List labels) {

		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_LAUNCHER);

		for (ResolveInfo info : packageManager.queryIntentActivities(i, 0)) {
			if (packageName.compareToIgnoreCase(info.activityInfo.applicationInfo.packageName) == 0) {
				activities.add(info.activityInfo.name);
				labels.add(info.loadLabel(packageManager).toString());
			}
		}

	}


    @Override
    public void onReceive(Context context, Intent intent) {

    	if (intent == null) return;

    	Uri data = intent.getData();
    	List activities, labels;


        if (Intent.ACTION_PACKAGE_ADDED.compareTo(intent.getAction()) == 0) {
        	
        	// when new application is installed, do
        	if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && data != null) {

                String packageName = data.getSchemeSpecificPart();

                // The app's own package is excluded, so installing this app records nothing for
                // itself.
                if (packageName != null && packageName.compareToIgnoreCase("personal.jhjeong.app.appfolder") != 0) {

                    PackageManager packageManager = context.getPackageManager();

                	activities = new ArrayList();
                	labels = new ArrayList();

                	// find the new application's activity
                    collectLauncherActivities(packageManager, packageName, activities, labels);

                    // A package without any launcher activity produces no history row and no
                    // notification.
                    if (activities.size() > 0) {
                    	
                    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    	boolean isNotify = preferences.getBoolean("notifyInstall", false);
                    	// One timestamp is taken before the loop, so every activity of the package
                    	// is stored with the same install time.
                    	long installTime = new Date().getTime();
                        FolderDbAdapter dbAdapter = new FolderDbAdapter(context);

                        String activityName, appLabel;
                        Intent launchIntent;
                        PendingIntent pendingIntent;
                        Notification notification;

                        dbAdapter.open();
                        dbAdapter.deleteOldHistory();

                        // Notification ids start from the current time in milliseconds and grow by
                        // one per posted notification. The same value is cast to int for notify
                        // and appended to the launch intent's data URI.
                        TimeStore.nextNotificationId = System.currentTimeMillis();

                        // notify installation
                        for (int i = 0; i < activities.size(); ++i) {
                        	dbAdapter.addHistory((String) labels.get(i), packageName, (String) activities.get(i), installTime);

                            if (isNotify) {

                                activityName = (String) activities.get(i);
                                appLabel = (String) labels.get(i);

                                // intent that opens the manager for the new activity
                                launchIntent = new Intent(context, ApplicationFolderManager.class);
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // A distinct data URI per notification keeps the intents from
                                // matching under Intent.filterEquals. As a result,
                                // PendingIntent.getActivity with the shared request code 0 yields
                                // a separate PendingIntent for each activity rather than reusing
                                // the first one's extras.
                                launchIntent.setData(Uri.withAppendedPath(Uri.parse("ApplicationFolder://id/"), String.valueOf(TimeStore.nextNotificationId)));
                                launchIntent.putExtra("packageName", packageName);
                                launchIntent.putExtra("activityName", activityName);

                                pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);
                                notification = new Notification(R.drawable.default_face, appLabel, System.currentTimeMillis());

                                notification.setLatestEventInfo(context, appLabel, activityName, pendingIntent);
                                notification.flags = Notification.FLAG_AUTO_CANCEL;

                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                // The long id is narrowed to int, keeping only its low 32 bits.
                                notificationManager.notify((int) TimeStore.nextNotificationId, notification);
                                TimeStore.nextNotificationId ++;
                            }
                		}

                        dbAdapter.close();
                    }

    			}
            }
        
        // when the application is uninstalled, remove its entries
        } else if (Intent.ACTION_PACKAGE_REMOVED.compareTo(intent.getAction()) == 0) {

        	// The removal is handled only when the broadcast reports the package's data removed,
        	// EXTRA_REPLACING is true or absent, and a package URI is present.
        	if (intent.getBooleanExtra(Intent.EXTRA_DATA_REMOVED, false) && intent.getBooleanExtra(Intent.EXTRA_REPLACING, true) && data != null) {

            	String packageName = data.getSchemeSpecificPart();

                // package removed
                if (packageName != null && packageName.length() > 0) {

        			// 1. naming information remove

        			NamingDbAdapter namingDbAdaptor = new NamingDbAdapter(context);

                    namingDbAdaptor.open(); 
                    namingDbAdaptor.deleteByPackage(packageName);
                    namingDbAdaptor.close();

            		// 2. application group information remove

                    FolderDbAdapter dbAdapter = new FolderDbAdapter(context);

                    dbAdapter.open();
                    dbAdapter.deleteHistoryByPackage(packageName);
                    // deleted counts the folder entries that referenced the package; the toast,
                    // widget refresh and cache cleanup below all run only when it is above zero.
                    int deleted = dbAdapter.deleteFoldersByPackage(packageName);
                    dbAdapter.close();

                    // if the application group is refreshed, we have to refresh new state
                    if (deleted > 0) {

                		AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                		// Both widget providers are queried so each kind of placed widget can be
                		// redrawn without the removed package.
                		int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, ApplicationFolderWidget.class));
                		int[] widgetIds2 = widgetManager.getAppWidgetIds(new ComponentName(context, ApplicationFolderWidgetExt.class));
                		String[] localFileNames = context.fileList();

                		ToastHelper.showToast(context, context.getString(R.string.auto_deletion_label, packageName, deleted));

                		if (widgetIds.length > 0) {
	                		// refresh widget
	                    	ApplicationFolderWidget.updateWidgets(context, widgetManager, widgetIds);
                		}

                		if (widgetIds2.length > 0) {
	                		// refresh deep widget
	                    	ApplicationFolderWidgetExt.updateWidgets(context, widgetManager, widgetIds2);
                		}

		                // 3. remove cache icon related with the application
		                if (localFileNames != null) {
		
		                    for (String fileName : localFileNames) {
		                		// Matching is by name suffix: every private file whose name ends
		                		// with the package name is deleted.
		                		if (fileName.endsWith(packageName)) context.deleteFile(fileName);
		            		}
		
		                }
                	}
                }

        	}
        }
        
    }
}
