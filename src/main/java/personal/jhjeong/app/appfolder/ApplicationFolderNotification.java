package personal.jhjeong.app.appfolder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Posts one notification per call; tapping it opens ApplicationFolderManager with the given names
 * as extras.
 */
public class ApplicationFolderNotification {
	static final String TAG = "ApplicationFolderNotification";
	/**
	 * Counter that resets with the process; each call gets its own id and data URI, so earlier
	 * notifications stay and their PendingIntents stay distinct.
	 */
	static long ID;

	static void installNotification(Context context, String activity, String name, String fileName) {
		Intent lIntent = new Intent(context, ApplicationFolderManager.class);
		lIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		lIntent.setData(Uri.withAppendedPath(Uri.parse("ApplicationFolder://id/"), String.valueOf(ID)));
		lIntent.putExtra("packageName", activity);
		lIntent.putExtra("activityName", name);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, lIntent, 0);
		Notification notification = new Notification(R.drawable.default_face, fileName, System.currentTimeMillis());
		notification.setLatestEventInfo(context, fileName, name, contentIntent);
		// Tapping the notification also removes it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager nos = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nos.notify((int) ID, notification);
		ID++;
	}
}
