/*
 * Turns on login protection, confirmed by an SMS code. Tapping the code label asks the server to
 * send a code to the bound phone number, disables the label and starts a one-second countdown that
 * a Handler shows on the label. When it reaches zero, the label is re-enabled for a resend. While
 * the screen is started, an SMS receiver fills incoming codes into the input. Tapping open submits
 * the user name and code through progressLoading, which here is the submit action and is not
 * called during creation.
 */
package believe.can.woxiangwoxing.set;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * 登录保护
 */
public class Gard extends BaseActivity implements OnClickListener {
	private AutoClearEdit code = null;
	private TextView codeText = null;
	private TextView back = null;
	private Button ok = null;
	private SMSServer server = null;
	private IntentFilter filter = null;
	private HashMap<String, String> map = null;
	private RequestVo vo = null;
	private Timer time = null;
	/**
	 * Static, so the countdown value is shared by every instance of this screen. It is decremented
	 * on the Timer thread and reset to 60 by the Handler.
	 */
	private static int remain = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_gard);
		findView();
		setListener();
	}

	@Override
	protected void findView() {
		code = (AutoClearEdit) findViewById(R.id.gardCode);
		codeText = (TextView) findViewById(R.id.gardCodeTxt);
		back = (TextView) findViewById(R.id.back);
		ok = (Button) findViewById(R.id.open);
	}

	@Override
	protected void onStart() {
		super.onStart();
		server = new SMSServer();
		filter = new IntentFilter(Constanst.SMSRECIVER);
		// The SMS receiver is registered on every onStart for incoming SMS. Incoming text is
		// passed to CommonTool.findCode to fill the code box.
		registerReceiver(server, filter);
		server.setListener(new MessageListener() {

			@Override
			public void onReceived(String message) {
				code.setText(CommonTool.findCode(message));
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
		back.setOnClickListener(this);
		codeText.setOnClickListener(this);
		ok.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		// An empty trimmed code stops the submission with a toast, and no request is made.
		if (TextUtils.isEmpty(code.getText().toString().trim())) {
			toast("亲，验证码不能为空");
		} else {
			map = new HashMap<String, String>();
			map.put("name", sp.getName());
			map.put("code", code.getText().toString().trim());
			vo = new RequestVo(R.string.url_address, map, new FeedbackParser(),
					this);
			getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {

				@Override
				public void loadData(Integer param, Boolean paramB) {
					if (param != null && param == 0) {
						toast("恭喜您，登录保护开启成功！");
					} else {
						toast("很抱歉，登录保护开启失败，请您检查网络后重试。");
					}
				}
			});
		}
	}

	/**
	 * 申请发送验证码到绑定的手机
	 */
	private void requestCode() {
		// The key is the phone number from sp, so the code goes to that number and not to anything
		// typed on this screen.
		map = new HashMap<String, String>();
		map.put("key", sp.getTelNum());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_code, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer result, Boolean success) {
				if (result != null && result == 0) {
					toast("验证码已发送，请注意查收！");
				} else {
					toast();
				}
			}
		});
	}

	// 倒计时：每秒收到剩余秒数，归零后恢复重新发送
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With remain starting at 60, the first tick at 0 ms shows 59秒. The tick at 59000 ms
			// sends 0, which lands here: it cancels the Timer, restores the blue resend label and
			// resets remain so the next tap starts again at 59.
			if (msg.what <= 0) {
				if (time != null) {
					time.cancel();
				}
				codeText.setEnabled(true);
				codeText.setBackgroundColor(getResources().getColor(
						R.color.myblue));
				codeText.setText("重新发送");
				remain = 60;
			} else {
				// msg.what carries the remaining seconds, set by the Timer task's --remain.
				codeText.setText(msg.what + "秒");
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			open(AccountAndSecurity.class);
			break;
		case R.id.open:
			progressLoading();
			break;
		case R.id.gardCodeTxt:
			// A tap asks for a code and starts a Timer that fires at once and then every 1000 ms
			// on a background thread. The Handler applies the text on the main thread.
			codeText.setEnabled(false);
			requestCode();
			time = new Timer();
			time.schedule(new TimerTask() {

				@Override
				public void run() {
					hand.sendEmptyMessage(--remain);
				}
			}, 0, 1000);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back routes to AccountAndSecurity through open. For every key, false is returned without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			open(AccountAndSecurity.class);
		}
		return false;
	}

	@Override
	protected void release() {
		// Clears the views, the receiver and its filter, the Timer and the Handler before the
		// collection hint.
		code = null;
		codeText = null;
		back = null;
		ok = null;
		server = null;
		filter = null;
		time = null;
		hand = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
