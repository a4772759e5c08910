/*
 * Callback interface that receives one untyped data object.
 */
package believe.can.woxiangwoxing.util;

public interface MessagesListener {
	public void onMessage(Object data);
}
