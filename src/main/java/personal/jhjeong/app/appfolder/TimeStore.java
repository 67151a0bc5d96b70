package personal.jhjeong.app.appfolder;

/**
 * Process-wide static value; lastChecked is 0 until some code assigns it.
 */
public final class TimeStore {
	static long lastChecked;
}
