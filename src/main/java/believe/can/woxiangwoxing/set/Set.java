/*
 * Acts as the settings hub: most rows open a sub-screen through open, the clear button deletes
 * files behind a progress overlay, and the exit button logs the user out. Clearing runs
 * ClearTool.clearFiles on the click thread and then hands off to hand, which closes the overlay
 * and shows a toast. Logging out goes through progressLoading, which onCreate does not call; only
 * the exit click calls it. The back view and the back key both call open(MenuI.class).
 */
package believe.can.woxiangwoxing.set;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuI;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.tool.ClearTool;
import believe.can.woxiangwoxing.tool.LoginHelp;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.CustomProgress;
import believe.can.woxiangwoxing.zhuce.Login;

import java.util.HashMap;

public class Set extends BaseActivity implements View.OnClickListener{
	
	private TextView back = null,account = null,appIntro = null,suggestion = null,distance = null;
	private TextView update = null,chatBg = null,messageTip = null;
	private RelativeLayout bgLayout = null;
	private Button clear = null,exit = null;
	private CustomProgress pro = null;
	private RequestVo vo = null;
	/**
	 * Created with the no-argument constructor on the thread that builds the activity, so
	 * handleMessage runs on that thread; it ignores the message's what value.
	 */
	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// pro is set by showProgress before any message is sent, so it is non-null here.
			pro.close();
			toast("清理成功！");
		}};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_set);
		findView();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		account = (TextView) findViewById(R.id.accAndSecu);
		appIntro = (TextView) findViewById(R.id.appIntroduce);
		suggestion = (TextView) findViewById(R.id.suggestion);
		clear = (Button) findViewById(R.id.clear);
		exit = (Button) findViewById(R.id.exitApp);
		distance = (TextView) findViewById(R.id.distances);
		bgLayout = (RelativeLayout) findViewById(R.id.bgl);
		update = (TextView) findViewById(R.id.update);
		chatBg = (TextView) findViewById(R.id.chatBg);
		messageTip = (TextView) findViewById(R.id.messageTip);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		account.setOnClickListener(this);
		appIntro.setOnClickListener(this);
		suggestion.setOnClickListener(this);
		clear.setOnClickListener(this);
		exit.setOnClickListener(this);
		distance.setOnClickListener(this);
		update.setOnClickListener(this);
		chatBg.setOnClickListener(this);
		messageTip.setOnClickListener(this);
	}
	
	/**
	 * Posts the logout request with "uid". A zero result turns off auto-login, marks the logout,
	 * calls LoginHelp and opens Login; any other or null result shows the generic toast. In both
	 * cases exit is enabled again.
	 */
	@Override
	protected void progressLoading() {
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("uid", sp.getId());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_logout, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST,vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer result,Boolean flag) {
				if(null != result && result.intValue() == 0) {
					sp.setAutoLogin(false);
					sp.setIsLogout(true);
					LoginHelp.getInstance().loginOut_Sample();
					toast("您已退出登录！");
					open(Login.class);
				} else {
					toast();
				}
				exit.setEnabled(true);
			}});
	}
	
	private void showProgress() {
		// A new overlay is made over bgLayout on every tap of the clear button.
		pro = new CustomProgress(this, bgLayout);
		pro.setTip("正在清理，请稍等...");
		pro.open();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.clear:
			showProgress();
			// When clearFiles returns false no message is sent, so the overlay stays open and no
			// toast appears.
			if(clearImg()) {
				// The message is handled after onClick returns, on a later pass of the thread's
				// message loop.
				hand.sendEmptyMessage(0x123);
			}
			break;
		case R.id.suggestion:
			open(Suggest.class);
			break;
		case R.id.update:
			open(Update.class);
			break;
		case R.id.accAndSecu:
			open(AccountAndSecurity.class);
			break;
		case R.id.chatBg:
			open(SystemBg.class);
			break;
		case R.id.messageTip:
			open(NoticeSet.class);
			break;
		case R.id.appIntroduce:
			open(AppIntroduce.class);
			break;
		case R.id.distances:
			open(Distance.class);
			break;
		case R.id.exitApp:
			sp.setShow(false);
			// Stays disabled until the logout callback runs, so repeated taps cannot start a
			// second request.
			exit.setEnabled(false);
			progressLoading();
			break;
		// Catches the back view, which has no case of its own.
		default: 
			open(MenuI.class);
		}
	}

	private boolean clearImg() {
		return ClearTool.clearFiles(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			open(MenuI.class);
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		account = null;
		appIntro = null;
		suggestion = null;
		distance = null;
		pro = null;
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
	
}
