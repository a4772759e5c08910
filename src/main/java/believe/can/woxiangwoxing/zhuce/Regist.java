/*
 * Handles phone registration. The code button requests an SMS code and starts a 60-second
 * countdown: a Timer thread posts the remaining seconds to a main-thread Handler that updates the
 * button. An SMS receiver registered between onStart and onStop fills in the code automatically.
 * The register button validates the fields in a fixed order before progressLoading posts the
 * request. On success, progressLoading saves the number and password and opens Login.
 */
package believe.can.woxiangwoxing.zhuce;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.server.SMSServer;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.util.MessageListener;
import believe.can.woxiangwoxing.view.AutoClearEdit;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class Regist extends BaseActivity implements View.OnClickListener {
	private AutoClearEdit tel = null;
	private AutoClearEdit code = null;
	private AutoClearEdit password = null;
	private AutoClearEdit rePassword = null;
	private View telRow = null;
	private View passwordRow = null;
	private View rePasswordRow = null;
	private View codeRow = null;
	private Button regist = null;
	private Button login = null;
	private TextView codeText = null;
	private TextView codeTip = null;
	private SMSServer server = null;
	private HashMap<String, String> map = null;
	private RequestVo vo = null;
	/**
	 * Seconds left on the countdown; reset to 60 on every code request.
	 */
	private int remain = 60;
	private Timer time = null;
	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				codeText.setEnabled(true);
				codeText.setText("重新获取");
				codeText.setBackgroundResource(R.drawable.large_button_n);
				time.cancel();
				codeTip.setText("您将收到一条验证码短信");
			} else {
				if (codeTip != null) {
					codeText.setText(msg.what + "秒");
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuce_regist);
		findView();
		setListener();
	}

	@Override
	protected void findView() {
		tel = (AutoClearEdit) findViewById(R.id.tel);
		code = (AutoClearEdit) findViewById(R.id.code);
		password = (AutoClearEdit) findViewById(R.id.setPassword);
		rePassword = (AutoClearEdit) findViewById(R.id.rePassword);
		regist = (Button) findViewById(R.id.regist);
		login = (Button) findViewById(R.id.loginTip);
		codeText = (TextView) findViewById(R.id.codeText);
		codeTip = (TextView) findViewById(R.id.codeTip1);
		telRow = findViewById(R.id.v1);
		passwordRow = findViewById(R.id.v2);
		rePasswordRow = findViewById(R.id.v3);
		codeRow = findViewById(R.id.v4);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered with the highest priority so this receiver sees the SMS broadcast early; its
		// listener puts the received text into the code field.
		server = new SMSServer();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constanst.SMSRECIVER);
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(server, filter);
		// The request map is created here and shared by getCodes and progressLoading, so both need
		// onStart to have run.
		map = new HashMap<String, String>();
		server.setListener(new MessageListener() {
			@Override
			public void onReceived(String message) {
				code.setFocusable(true);
				code.setText(message);
			}
		});
	}

	@Override
	protected void onStop() {
		// Pairs with the registration in onStart, which makes a new receiver on each start.
		unregisterReceiver(server);
		super.onStop();
	}

	@Override
	protected void setListener() {
		codeText.setOnClickListener(this);
		regist.setOnClickListener(this);
		login.setOnClickListener(this);
	}

	/**
	 * Here progressLoading is the registration request itself, called only from onClick once every
	 * field passes. A response greater than 0 means the user already exists. Zero or below counts
	 * as success. A null response shows a generic toast.
	 */
	@Override
	protected void progressLoading() {
		map.put("username", tel.getText().toString().trim());
		map.put("password", password.getText().toString().trim());
		map.put("code", code.getText().toString().trim());
		vo = new RequestVo(R.string.url_regist, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer param, Boolean paramB) {
				if (param != null) {
					if (param > 0) {
						toast("该用户已存在！");
					} else {
						sp.setTelNum(tel.getText().toString().trim());
						sp.setPassword(password.getText().toString().trim());
						Bundle bun = new Bundle();
						bun.putBoolean("notLogin", true);
						toast("恭喜您，注册成功！");
						open(Login.class, bun);
					}
				} else {
					toast();
				}
			}
		});
	}

	/**
	 * Compares the untrimmed text, so "abc " and "abc" do not match even though each passes the
	 * trimmed emptiness checks.
	 */
	private boolean checkSame(AutoClearEdit password2, AutoClearEdit rePassword2) {
		return password2.getText().toString().equals(rePassword2.getText().toString());
	}

	private void shake(AutoClearEdit edit, View v, String tip) {
		edit.startAnimation(CommonTool.setAnimation());
		v.startAnimation(CommonTool.setAnimation());
		toast(tip);
	}

	/**
	 * Clears the shared map, then sends the phone number under "key" as a GET; only a response of
	 * 0 updates the tip to say the SMS was sent.
	 */
	private void getCodes() {
		map.clear();
		map.put("key", tel.getText().toString().trim());
		vo = new RequestVo(R.string.url_code, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer param, Boolean paramB) {
				if (param != null && param == 0) {
					codeTip.setText("短信已经发送，请您注意查收");
				} else {
					toast();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist:
			// Checks run in this order: phone empty, phone format, password, repeat password,
			// match, code. The first failure shakes its row and stops, so only one error is
			// reported per tap.
			if (TextUtils.isEmpty(tel.getText().toString().trim())) {
				shake(tel, telRow, "亲，手机号不能为空哦！");
				break;
			} else if (!CommonTool.isTelNum(tel.getText().toString().trim())) {
				shake(tel, telRow, "请输入正确的手机号码，否则将收不到验证码哦");
				break;
			} else if (TextUtils.isEmpty(password.getText().toString().trim())) {
				shake(password, passwordRow, "亲，密码不能为空哦！");
				break;
			} else if (TextUtils.isEmpty(rePassword.getText().toString().trim())) {
				shake(rePassword, rePasswordRow, "亲，重复密码不能为空哦！");
				break;
			} else if (!checkSame(password, rePassword)) {
				toast("亲，两次密码不一致哦！");
				shake(password, passwordRow, "");
				shake(rePassword, rePasswordRow, "");
				break;
			} else if (TextUtils.isEmpty(code.getText().toString().trim())) {
				shake(code, codeRow, "亲，验证码不能为空哦！");
				break;
			} else {
				progressLoading();
			}
			break;
		case R.id.codeText:
			// With no delay and a 1000 ms period, remain-- posts 60, 59, … 1, then 0, about 60
			// seconds in all; at 0 the Handler cancels this timer.
			remain = 60;
			codeText.setEnabled(false);
			codeText.setBackgroundResource(R.drawable.large_button_y);
			getCodes();
			time = new Timer();
			time.schedule(new TimerTask() {
				@Override
				public void run() {
					hand.sendEmptyMessage(remain--);
				}
			}, 0, 1000);
			break;
		// Covers the login link: it stops any running countdown before returning to Login with the
		// notLogin flag.
		default:
			if (time != null) {
				time.cancel();
			}
			Bundle bun = new Bundle();
			bun.putBoolean("notLogin", true);
			open(Login.class, bun);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the login link, and returning false still lets the system process the
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (time != null) {
				time.cancel();
			}
			Bundle bun = new Bundle();
			bun.putBoolean("notLogin", true);
			open(Login.class, bun);
		}
		return false;
	}

	@Override
	protected void release() {
		tel = null;
		code = null;
		codeTip = null;
		password = null;
		rePassword = null;
		codeText = null;
		regist = null;
		server = null;
		map = null;
		vo = null;
		login = null;
		telRow = null;
		passwordRow = null;
		rePasswordRow = null;
		time = null;
		remain = -1;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before release sets it to null, so no tick is posted to a
		// torn-down screen.
		if (time != null) {
			time.cancel();
		}
		release();
		super.onDestroy();
	}
}
