/*
 * Callback type whose single method create receives a SlidMenu to act on.
 */
package believe.can.woxiangwoxing.tool;

import believe.can.woxiangwoxing.vo.SlidMenu;

public interface SlidMenuCreator {
	void create(SlidMenu slidMenu);
}
