/*
 * Converts dp to pixels with the display metrics; the int cast truncates, so 1 dp at density 1.5
 * gives 1.
 */
package believe.can.woxiangwoxing.tool;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 公共工具类
 */
public class Util {
	/**
	 * 把dp转为px
	 * @param res
	 * @param dp
	 */
	public static int dpToPx(Resources res , int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				res.getDisplayMetrics());
	}
}
