package believe.can.woxiangwoxing.util;

/**
 * 异步网络访问
 */
public interface DownListener {
	/**
	 * 处理网络访问结果
	 * @param requestId 请求编号
	 */
	public void downloadFinish(int requestId);

	/**
	 * 网络访问进度 requestId 请求编号 receiveBytes 已收到数据量 total 总数据量
	 */
	public void update(int requestId, int receiveBytes, int total);
	
	/**
	 * 异常处理
	 * @param requestId 请求编号
	 */
	public void downloadError(int requestId);
}
