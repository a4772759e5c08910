package believe.can.woxiangwoxing.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.tool.ToastInfo;
import believe.can.woxiangwoxing.util.DataCallback;

/**
 * 接收后台任务的结果，在主线程中回调数据或提示无网络
 */
public class BaseHandler extends Handler{
	
	private Context context=null;
	private DataCallback<Object> callback=null;
	private ProgressDialog dialog=null;
	
	public BaseHandler(Context context,DataCallback<Object> callback,ProgressDialog dialog){
		this.context=context;
		this.callback=callback;
		this.dialog=dialog;
	}
	
	/**
	 * The dialog is dismissed before dispatch whatever the outcome. Codes other than NET_SUCCESS and
	 * NET_FAILED only close the dialog.
	 */
	public void handleMessage(Message msg){
		if(dialog!=null){
			dialog.dismiss();
		}
		switch(msg.what){
		case Constanst.NET_SUCCESS://数据获取成功
			callback.loadData(msg.obj, true);
			break;
		case Constanst.NET_FAILED://没有网络
			ToastInfo.toast(context, "没有网络或当前网络不可用！");
			break;
		}
	}
}
