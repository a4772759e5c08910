/*
 * Holds one process-wide fixed thread pool, created when the class loads; addTask hands runnables
 * to it to run.
 */
package believe.can.woxiangwoxing.tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @description 线程池管理类
 * 
 */
public class ThreadPoolManage {
	private static final ThreadPoolManage manage = new ThreadPoolManage();
	private ExecutorService exe = null; 
	private ThreadPoolManage() {
		int num = Runtime.getRuntime().availableProcessors();	// 可用处理器个数
		// Four threads per available processor, so 4 cores give 16 threads; further tasks wait in
		// the pool's queue.
		exe = Executors.newFixedThreadPool(num * 4);
	}
	
	/** 获得实例 */
	public static ThreadPoolManage getInstance() {
		return manage;
	}
	
	/** 加入新任务到线程池 */
	public void addTask(Runnable run) {
		exe.execute(run);
	}
}
