/*
 * Wraps View.postOnAnimation, which runs the Runnable on the next animation frame and needs API 16
 * (Jelly Bean) or higher.
 */
package believe.can.woxiangwoxing.tool;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/*
 * API 16 的 View.postOnAnimation 封装
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
	public SDK16(){}
	
	public static void postOnAnimation(View view,Runnable r) {
		view.postOnAnimation(r);
	}
}
