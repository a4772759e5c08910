/*
 * Callback interface that receives a single String message.
 */
package believe.can.woxiangwoxing.util;

public interface MessageListener {
	void onReceived(String message);
}
