package personal.jhjeong.app.appfolder;

/**
 * Process-wide static value; nextNotificationId is 0 until some code assigns it.
 */
public final class TimeStore {
	static long nextNotificationId;
}
