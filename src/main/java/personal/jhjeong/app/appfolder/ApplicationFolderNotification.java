/*
 * Posts a status-bar notification that, when tapped, opens ApplicationFolderManager with the given
 * package and activity names as extras. The static counter ID gives each notification its own id
 * and its own data URI, so PendingIntents from separate calls are not merged, since extras alone
 * do not distinguish them, and earlier notifications are not replaced.
 */
package personal.jhjeong.app.appfolder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ApplicationFolderNotification {
	static final String TAG = "ApplicationFolderNotification";
	static long ID;

	static void installNotification(Context context, String packageName, String activityName, String label) {
		Intent intent = new Intent(context, ApplicationFolderManager.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.withAppendedPath(Uri.parse("ApplicationFolder://id/"), String.valueOf(ID)));
		intent.putExtra("packageName", packageName);
		intent.putExtra("activityName", activityName);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		Notification notification = new Notification(R.drawable.default_face, label, System.currentTimeMillis());
		notification.setLatestEventInfo(context, label, activityName, contentIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify((int) ID, notification);
		ID++;
	}
}
