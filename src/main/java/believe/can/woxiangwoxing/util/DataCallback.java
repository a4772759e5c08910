package believe.can.woxiangwoxing.util;

/**
 * firstLoad is a boxed Boolean and may be null, so unboxing it can throw.
 */
public interface DataCallback<T> {
	/**
	 *  通用加载数据函数接口
	 * @param data 加载的数据
	 * @param firstLoad 是否首次加载
	 */
	public void loadData(T data, Boolean firstLoad);
}
