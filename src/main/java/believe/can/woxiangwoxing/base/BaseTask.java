package believe.can.woxiangwoxing.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.net.GetAndPost;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;

import java.util.List;

/**
 * 处理net连接的Service任务
 */
public class BaseTask implements Runnable {

	private Context context = null;
	private int type = -1;
	private RequestVo vo = null;// 请求方便属性
	private Handler hand = null;
	private List<BaseTask> list = null;

	/**
	 * Every path through run, including an exception, removes this task from list, so list only
	 * holds tasks still running.
	 */
	public BaseTask(Context context, int type, RequestVo vo, Handler hand,
			List<BaseTask> list) {
		this.context = context;
		this.type = type;
		this.vo = vo;
		this.hand = hand;
		this.list = list;
	}

	@Override
	public void run() {
		Object ob = null;
		Message msg = Message.obtain();
		try {
			if (CommonTool.hasNet(context)) {// 判断是否有网络连接
				switch (type) {// 跟据传递过来的type类型修改活取net数据
				case Constanst.GET:
					ob = GetAndPost.get(vo);// 取connet里面的数据 get？？
					break;
				case Constanst.POST:
					ob = GetAndPost.post(vo);// 取connet里面的数据 post？？
					break;
				case Constanst.DELETE:
					ob = GetAndPost.delete(vo);// 取connet里面的数据 delete？？
					break;
				case Constanst.PUT:
					ob = GetAndPost.put(vo);// 取connet里面的数据 put？？
					break;
				default:
					break;
				}
				// NET_SUCCESS is sent even when type matches no case, and then obj is null.
				msg.what = Constanst.NET_SUCCESS;// connet正常运行
				msg.obj = ob;
				hand.sendMessage(msg);
				list.remove(this);
			} else {// 网络未连接
				// No request is made without a network, so obj is always null here.
				msg.what = Constanst.NET_FAILED;
				msg.obj = ob;
				hand.sendMessage(msg);
				list.remove(this);
			}
		} catch (Exception e) {
			// On an exception the list entry is removed and NET_SUCCESS is sent with a null obj,
			// as for a request that failed.
			if (list != null) {
				list.remove(this);
			}
			Message failMsg = Message.obtain();
			failMsg.what = Constanst.NET_SUCCESS;
			hand.sendMessage(failMsg);
		}
	}
}
