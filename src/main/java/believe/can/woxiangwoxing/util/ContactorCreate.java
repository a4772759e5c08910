/*
 * Single-method callback that is handed one untyped object.
 */
package believe.can.woxiangwoxing.util;

public interface ContactorCreate {
	public void create(Object c);
}
