/*
 * Closes streams without throwing: each overload closes whichever stream is non-null and logs any
 * close failure through MyLog.
 */
package believe.can.woxiangwoxing.tool;

import java.io.InputStream;
import java.io.OutputStream;

/** 流释放类 */
public class StreamRelease {
	public static final String TAG = "StreamRelease";
	
	public static void Release(InputStream is) {
		Release(is, null);
	}
	public static void Release(OutputStream os) {
		Release(null, os);
	}
	public static void Release(InputStream is, OutputStream os) {
		// The output stream is closed first, and a failure there is caught, so the input stream is
		// still closed afterward.
		if (os != null) {
			try {
				os.close();
			} catch (Exception e) {
				MyLog.e(TAG, e.getLocalizedMessage(), e);
			}
		}
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
				MyLog.e(TAG, e.getLocalizedMessage(), e);
			}
		}
	}
}
