package believe.can.woxiangwoxing.tool;

import android.util.Log;

/**
 * Wraps android.util.Log. Callers pass getLocalizedMessage(), which may be null, so messages go
 * through String.valueOf.
 */
public class MyLog {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
