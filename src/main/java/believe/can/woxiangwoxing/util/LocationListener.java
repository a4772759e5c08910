/*
 * Callback interface that receives an Intent through its one method.
 */
package believe.can.woxiangwoxing.util;

import android.content.Intent;

public interface LocationListener {
	void onReceived(Intent intent);
}
