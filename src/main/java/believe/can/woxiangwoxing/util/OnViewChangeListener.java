/*
 * Callback interface notified with an integer position.
 */
package believe.can.woxiangwoxing.util;

public interface OnViewChangeListener {
	void OnViewChange(int position);
}
