/*
 * Manages the account's bound email through two flows: unbinding, with panel yin1 and input code1,
 * and changing the address, with panel yin2, code2 and newEmail. The first press of unband or
 * change only opens its panel and sets isChange1 or isChange2. A press while that flag is set
 * sends the request and then reopens the same panel. Either code label calls send to request a
 * verification code, and the SMS receiver registered in onStart writes a received code into the
 * input of the open flow. cancelOption closes both flows and restores both buttons.
 */
package believe.can.woxiangwoxing.set;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.server.SMSServer;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.util.MessageListener;
import believe.can.woxiangwoxing.view.AutoClearEdit;

import java.util.HashMap;

public class Security extends BaseActivity implements View.OnClickListener {

	private TextView back = null,email = null,cancel = null;
	private TextView codeText1 = null,codeText2 = null;
	private Button unband = null,change = null;
	private LinearLayout yin1 = null,yin2 = null;
	private AutoClearEdit newEmail = null,code1 = null,code2 = null;
	private SMSServer server = null;
	private IntentFilter filter = null;
	private HashMap<String,String> map = null;
	private RequestVo vo = null;
	/**
	 * Set true by prepar1 and false by prepar2, cancelOption and release, so at most one of the
	 * two flags is true at any time.
	 */
	private boolean isChange1 = false;
	/**
	 * Plays the same role as isChange1, for the change-email flow.
	 */
	private boolean isChange2 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_security);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		email = (TextView) findViewById(R.id.youEmail);
		unband = (Button) findViewById(R.id.unband);
		cancel = (TextView) findViewById(R.id.cancel);
		change = (Button) findViewById(R.id.change);
		yin1 = (LinearLayout) findViewById(R.id.wy1);
		yin2 = (LinearLayout) findViewById(R.id.wy2);
		codeText1 = (TextView) findViewById(R.id.secuCodeTxt1);
		codeText2 = (TextView) findViewById(R.id.secuCodeTxt2);
		code1 = (AutoClearEdit) findViewById(R.id.secuCode1);
		code2 = (AutoClearEdit) findViewById(R.id.secuCode2);
		newEmail = (AutoClearEdit) findViewById(R.id.newEmail);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		unband.setOnClickListener(this);
		change.setOnClickListener(this);
		codeText1.setOnClickListener(this);
		codeText2.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	

	/**
	 * A new SMSServer and listener are created and registered for incoming SMS on every start.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		server = new SMSServer();
		filter = new IntentFilter(Constanst.SMSRECIVER);
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(server, filter);
		// Fill the received verification code into the currently active input
		server.setListener(new MessageListener() {
			@Override
			public void onReceived(String message) {
				// The two checks are separate, but the flags are never both true, so at most one
				// input is filled; with neither flow open the code is dropped.
				if(isChange1) {
					code1.setText(message);
				}
				if(isChange2) {
					code2.setText(message);
				}
			}});
	}

	@Override
	protected void onStop() {
		// Pairs with the registration in onStart, which makes a new receiver on each start.
		unregisterReceiver(server);
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.cancel:
			cancelOption();
			break;
		case R.id.back:
			open(Set.class);
			break;
		case R.id.unband:
			// Sends only when the unbind panel is already open; the first press just opens it
			// through prepar1.
			if(isChange1) {
				unband();
			}
			prepar1();	
			break;
		case R.id.secuCodeTxt1:
			// After the first tap the label shows the re-request text, and every tap sends a new
			// request.
			codeText1.setText("重新获取");
			send();
			break;
		case R.id.secuCodeTxt2:
			codeText2.setText("重新获取");
			send();
			break;
		case R.id.change:
			if(isChange2) {
				updateEmail();
			}
			prepar2();
			break;
		default: break;
		}
	}
	
	/**
	 * Opens the unbind flow: hides the change panel and button, shows yin1 and cancel, and
	 * switches the flags.
	 */
	private void prepar1() {
		if(yin2.getVisibility() == View.VISIBLE) {
			yin2.setVisibility(View.GONE);
		}
		change.setVisibility(View.GONE);
		if(yin1.getVisibility() == View.GONE) {
			yin1.setVisibility(View.VISIBLE);
		}
		isChange1 = true;
		isChange2 = false;
		cancel.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Does the same as prepar1 for the change-email flow, hiding the unbind button instead.
	 */
	private void prepar2() {
		if(yin1.getVisibility() == View.VISIBLE) {
			yin1.setVisibility(View.GONE);
		}
		unband.setVisibility(View.GONE);
		if(yin2.getVisibility() == View.GONE) {
			yin2.setVisibility(View.VISIBLE);
		}
		isChange1 = false;
		isChange2 = true;
		cancel.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Clears the code of whichever flow was open and hides both panels; if neither flag is set,
	 * only the buttons are reset.
	 */
	private void cancelOption() {
		if(isChange1) {
			if(yin1.getVisibility() == View.VISIBLE) {
				yin1.setVisibility(View.GONE);
			}
			code1.setText("");
			if(yin2.getVisibility() == View.VISIBLE) {
				yin2.setVisibility(View.GONE);
			}
			isChange1 = false;
		}
		if(isChange2) {
			if(yin1.getVisibility() == View.VISIBLE) {
				yin1.setVisibility(View.GONE);
			}
			code2.setText("");
			if(yin2.getVisibility() == View.VISIBLE) {
				yin2.setVisibility(View.GONE);
			}
			isChange2 = false;
		}
		change.setVisibility(View.VISIBLE);
		unband.setVisibility(View.VISIBLE);
		cancel.setVisibility(View.GONE);
	}
	
	private void updateEmail() {
		map = new HashMap<String,String>();
		// Sends the name, the new address and the code typed into code2, each trimmed; an empty
		// field is sent as an empty string.
		map.put("name", sp.getName());
		map.put("email", newEmail.getText().toString().trim());
		map.put("code", code2.getText().toString().trim());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_address, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer result, Boolean flag) {
				if(null != result && result.intValue() == 0) {
					toast("恭喜您，邮箱修改成功！");
				} else {
					toast();
				}
			}
		});
	}

	@Override
	protected void progressLoading() {
		map = new HashMap<String,String>();
		// Replaces the inherited sp with a Share built from this activity and "MY" before the
		// bound address is read from it.
		sp = new Share(this,"MY");
		email.setText("成功绑定:  " + sp.getEmail());
	}
	
	private void send() {
		// Clearing leaves only "tel" in the request, so keys left by unband or updateEmail are not
		// sent; map is first created in progressLoading.
		map.clear();
		map.put("tel", sp.getTelNum());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_address, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer result, Boolean flag) {
				// Only a zero result shows the toast; a failed or null result shows nothing.
				if(null != result && result.intValue() == 0) {
					toast("验证码已发送，请注意到邮箱查收！");
				}
			}
		});
	}
	
	private void unband() {
		map = new HashMap<String,String>();
		map.put("name", sp.getName());
		map.put("code", code1.getText().toString().trim());
		// "unband" = "1" sets this request apart from updateEmail, which posts to the same
		// url_address.
		map.put("unband", "1");
		map = fillValues(map);
		vo = new RequestVo(R.string.url_address, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer result, Boolean flag) {
				if(null != result && result.intValue() == 0) {
					// On success the stored address is set to an empty string.
					sp.setEmail("");
					toast("恭喜您，解绑成功！");
				} else {
					toast("验证码错误，请点击重新获取");
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			open(Set.class);
		}
		return false;
	}

	@Override
	protected void release() {
		back = null;
		email = null;
		codeText1 = null;
		codeText2 = null;
		cancel = null;
		unband = null;
		change = null;
		yin1 = null;
		yin2 = null;
		newEmail = null;
		code1 = null;
		code2 = null;
		sp = null;
		vo = null;
		map = null;
		server = null;
		filter = null;
		isChange1 = false;
		isChange2 = false;
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
	
}
