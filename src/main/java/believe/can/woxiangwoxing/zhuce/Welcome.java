/*
 * Shows the welcome layout, fades it in over 500 ms and, when the fade ends, picks the next screen
 * from flags kept in sp. During loading it registers a receiver that only logs broadcasts for the
 * Baidu SDK key check and network errors, and it records the launch time. The receiver stays
 * registered for the activity's lifetime and is removed in onDestroy.
 */
package believe.can.woxiangwoxing.zhuce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuMessage;
import believe.can.woxiangwoxing.base.BaseActivity;

/**
 * 欢迎界面 ，实现检测登陆以及是否第一次使用自动登陆和选择引导页面
 */
public class Welcome extends BaseActivity implements Animation.AnimationListener {

	private View		 view;
	private AlphaAnimation alpha;
	private SDKReceiver receiver;
	private IntentFilter filter;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept in a field because the fade animation is started on this exact
		// view.
		view = LayoutInflater.from(this).inflate(R.layout.welcome, null);
		setContentView(view);
		findView();
		progressLoading();
	}

	@Override
	protected void findView () {

	}

	@Override
	protected void setListener ()
	{
	}
	/**
	 * 
	 * 播放渐显动画并注册百度SDK广播接收者
	 * 
	 */
	@Override
	protected void progressLoading ()
	{
		alpha = new AlphaAnimation(0.1f, 1.0f);
		alpha.setDuration(500);
		view.startAnimation(alpha);
		alpha.setAnimationListener(this);

		//1、定义filter里面的条件表示是接收百度SDK发出的后台错误信息的广播
		filter = new IntentFilter();
		// The receiver compares these action strings with equals, so they must match the SDK's
		// broadcast actions character for character.
		filter.addAction("network error");
		filter.addAction("permission check error");
		filter.addAction("permission check ok");
		//2、定义广播接收者，并且实例化一个对象
		receiver = new SDKReceiver();
		//3、把填充了条件的filter和定义好的receiver联系起来，
		registerReceiver(receiver, filter);
		//4、获取当前的时间并且记录下来
		sp.setLastTime(System.currentTimeMillis());
	  
		

	}
	 /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    private class SDKReceiver extends BroadcastReceiver {
     
        @Override
        public void onReceive (Context context, Intent intent) {
            String s = intent.getAction();
            // Actions not in this chain are ignored without logging.
            if (s.equals("permission check error")) {
                Log.i("AppDev--->", "百度sdk验证出错");
            } else if (s.equals("permission check ok")) {
                Log.i("AppDev--->", "百度sdk验证成功");
            }else if (s.equals("network error")) {
                Log.i("AppDev--->", "网络出错");
            }
        }
    }


	@Override
	public void onAnimationEnd (Animation animation)
	{
		sp.setStates(true);
		go();
	}
	/**
	 * 判断启动哪个界面
	 */
	private void go() {
		// Order matters: the first-use flag wins, and it is cleared before opening the guide so
		// later launches skip it. An explicit logout then forces Login even if auto-login is on;
		// only without both does auto-login lead to MenuMessage.
		if(sp.getFisrt()){
			sp.setFirst(false);
			open(Indicate.class);
		}else if(sp.getIsLogout()){
			open(Login.class);
		}else if (sp.getAutoLogin())
		{
			open(MenuMessage.class);
		}else{
			open(Login.class);
		}
		
		
		
	}

	@Override
	public void onAnimationRepeat (Animation animation)
	{

	}

	@Override
	public void onAnimationStart (Animation animation)
	{

	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.welcome, menu);
		return true;
	}

	@Override
	protected void release() {
		view = null;
		alpha = null;
	}

	@Override
	protected void onDestroy() {
		release();
		// onCreate always calls progressLoading, so exactly one receiver registration is undone
		// here.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
