// Stand-in for the anet network SDK's log anet.channel.util.ALog (the SDK can't be had here): it
// writes to the Android log under the tag "anet" (a: debug, b: error, c: warning). Every level is
// on. The second argument (a sequence number) and the trailing key-value arguments are not written.
package anet.channel.util;

import android.util.Log;

public class ALog {

	public enum Level {
		D
	}

	public static boolean a(Level level) {
		return true;
	}

	public static void a(String msg, String seqNo, Object... kvs) {
		Log.d("anet", msg);
	}

	public static void b(String msg, String seqNo, Throwable e, Object... kvs) {
		Log.e("anet", msg, e);
	}

	public static void c(String msg, String seqNo, Object... kvs) {
		Log.w("anet", msg);
	}
}
