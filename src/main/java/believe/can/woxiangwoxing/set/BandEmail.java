/*
 * Lets the user bind an email address to the account, unbind it, or replace it with a new one,
 * each step confirmed by a verification code. On creation the server is asked for the current
 * address: a non-null result shows the bound-address panel, otherwise the bind form is shown.
 * Bind, unbind and change send POST, DELETE and PUT requests with the user id, the address fields
 * and a code. Each treats a parsed result of 0 as success and shows a generic toast for null or
 * any other value. Code requests share requestCode, whose which argument picks the hint label to
 * reveal.
 */
package believe.can.woxiangwoxing.set;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.EmailParser;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.AutoClearEdit;

import java.util.HashMap;

/**
 * 绑定邮箱
 */
public class BandEmail extends BaseActivity implements OnClickListener {
	/**
	 * Panels switched by visibility: yin1 is the bind form, yin2 shows the bound address, yin3 is
	 * the unbind form and yin4 is the change form.
	 */
	private LinearLayout yin1 = null;
	private LinearLayout yin2 = null;
	private LinearLayout yin3 = null;
	private LinearLayout yin4 = null;
	private TextView back = null;
	private TextView has = null;
	/**
	 * Hint labels that requestCode reveals after a code is sent: tip for which 0 (bind), tip1 for
	 * which 1 (unbind), and tip2 for any other value (change).
	 */
	private TextView tip = null;
	private TextView tip1 = null;
	private TextView tip2 = null;
	private TextView codeTxt1 = null;
	private TextView codeTxt2 = null;
	private TextView codeTxt = null;
	/**
	 * Input groups per form: email and code for binding, oldEmail1 and code1 for unbinding, and
	 * oldEmail, newEmail and code2 for changing.
	 */
	private AutoClearEdit email = null;
	private AutoClearEdit newEmail = null;
	private AutoClearEdit oldEmail = null;
	private AutoClearEdit oldEmail1 = null;
	private AutoClearEdit code1 = null;
	private AutoClearEdit code2 = null;
	private AutoClearEdit code = null;
	private Button band = null;
	private Button no = null;
	private Button modify = null;

	/**
	 * Holds only the parameters of the lookup in progressLoading; the other requests build their
	 * own local maps.
	 */
	private HashMap<String, String> map = null;
	/**
	 * Overwritten by every request this screen makes, so it always refers to the most recent one.
	 */
	private RequestVo vo = null;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_band_email);
		// Views must be found before progressLoading, because its callback writes to the panels
		// and the address label.
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		codeTxt = (TextView) findViewById(R.id.codeTextl);
		tip = (TextView) findViewById(R.id.codeTip);
		email = (AutoClearEdit) findViewById(R.id.bandEmail);
		code = (AutoClearEdit) findViewById(R.id.code);
		band = (Button) findViewById(R.id.band);
		yin1 = (LinearLayout) findViewById(R.id.yin1);
		yin2 = (LinearLayout) findViewById(R.id.yin2);
		yin3 = (LinearLayout) findViewById(R.id.yin3);
		yin4 = (LinearLayout) findViewById(R.id.yin4);
		tip1 = (TextView) findViewById(R.id.codeTip1);
		tip2 = (TextView) findViewById(R.id.codeTip2);
		newEmail = (AutoClearEdit) findViewById(R.id.newEmail);
		oldEmail = (AutoClearEdit) findViewById(R.id.oldEmail);
		oldEmail1 = (AutoClearEdit) findViewById(R.id.oldEmail1);
		code1 = (AutoClearEdit) findViewById(R.id.code1);
		code2 = (AutoClearEdit) findViewById(R.id.code2);
		codeTxt1 = (TextView) findViewById(R.id.codeText1);
		codeTxt2 = (TextView) findViewById(R.id.codeText2);
		no = (Button) findViewById(R.id.unband);
		has = (TextView) findViewById(R.id.email);
		modify = (Button) findViewById(R.id.modifyBand);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		codeTxt.setOnClickListener(this);
		band.setOnClickListener(this);
		codeTxt1.setOnClickListener(this);
		codeTxt2.setOnClickListener(this);
		no.setOnClickListener(this);
		modify.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		// 判断用户是否绑定了邮箱
		map = new HashMap<String, String>();
		// The uid map passes through fillValues, and its result replaces the map before the GET is
		// built with EmailParser.
		map.put("uid", sp.getId());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_getEmail, map, new EmailParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<String>() {

			@Override
			public void loadData(String param, Boolean paramB) {
				// A non-null parsed value is taken as the bound address; null means no email is
				// bound, so the bind form stays visible instead.
				if (param != null) {
					yin1.setVisibility(View.GONE);
					yin2.setVisibility(View.VISIBLE);
					has.setText(param);
					map.clear();
				} else {
					yin1.setVisibility(View.VISIBLE);
					yin2.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			open(AccountAndSecurity.class);
			break;
		case R.id.band:
			// Checks run in this order: empty code, empty email, then email format. Only the first
			// failure is toasted, and no request is sent.
			if (TextUtils.isEmpty(code.getText().toString().trim())) {
				toast("亲，验证码不能为空哦！");
			} else if (TextUtils.isEmpty(email.getText().toString().trim())) {
				toast("亲，邮箱不能为空哦！");
			} else if (!CommonTool.isEmail(email.getText().toString().trim())) {
				toast("亲，邮箱格式不正确哦！");
			} else {
				// The button stays disabled until the bind callback re-enables it, whatever the
				// result, so one tap sends one request.
				band.setEnabled(false);
				bandEmail();
			}
			break;
		// Sends a code to the unbind form's address. The label is switched to the sent look before
		// the server answers.
		case R.id.codeText1:
			codeTxt1.setBackgroundResource(R.drawable.large_button);
			codeTxt1.setText("已发送");
			requestCode(oldEmail1.getText().toString().trim(), 1);
			break;
		case R.id.unband:
			yin3.setVisibility(View.VISIBLE);
			yin1.setVisibility(View.GONE);
			yin4.setVisibility(View.GONE);
			// Two taps are needed. While the label is not 解除, a tap only opens the unbind panel
			// and relabels the button. The next tap submits. A successful unbind sets the label
			// back to 解除绑定.
			if (no.getText().toString().equals("解除")) {
				unBandEmail();
			}
			no.setText("解除");
			break;
		case R.id.codeText2:
			codeTxt2.setBackgroundResource(R.drawable.large_button);
			codeTxt2.setText("已发送");
			requestCode(newEmail.getText().toString().trim(), 2);
			break;
		case R.id.modifyBand:
			yin4.setVisibility(View.VISIBLE);
			yin1.setVisibility(View.GONE);
			yin3.setVisibility(View.GONE);
			// Same two-tap pattern as unbinding. A successful change resets the label to 更换邮箱, so
			// the next tap opens the panel again.
			if (modify.getText().toString().equals("更换")) {
				modifyEmail();
			}
			modify.setText("更换");
			break;
		// Of the registered views, only codeTxt lacks its own case, so this branch requests the
		// bind form's code with which 0.
		default:
			codeTxt.setBackgroundResource(R.drawable.large_button);
			codeTxt.setText("已发送");
			requestCode(email.getText().toString().trim(), 0);
			break;
		}
	}

	private void modifyEmail() {
		// The first empty field, checked in the order old address, new address, code, stops the
		// change with a toast.
		if (TextUtils.isEmpty(oldEmail.getText().toString().trim())) {
			toast("原来的邮箱地址不能为空哦！");
		} else if (TextUtils.isEmpty(newEmail.getText().toString().trim())) {
			toast("新邮箱地址不能为空哦！");
		} else if (TextUtils.isEmpty(code2.getText().toString().trim())) {
			toast("验证码不能为空哦！");
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", sp.getId());
			map.put("old", oldEmail.getText().toString().trim());
			map.put("new", newEmail.getText().toString().trim());
			map.put("code", code2.getText().toString().trim());
			map = fillValues(map);
			vo = new RequestVo(R.string.url_modifyEmail, map,
					new FeedbackParser(), this);
			getDataFromServer(Constanst.PUT, vo, new DataCallback<Integer>() {

				@Override
				public void loadData(Integer param, Boolean paramB) {
					// On success the new address is saved through sp and shown in the label, and
					// the change panel closes.
					if (param != null && param == 0) {
						sp.setEmail(newEmail.getText().toString().trim());
						has.setText(newEmail.getText().toString().trim());
						yin4.setVisibility(View.GONE);
						modify.setText("更换邮箱");
						toast("修改邮箱成功！");
					} else {
						toast();
					}
				}
			});
		}
	}

	private void unBandEmail() {
		// The first empty field, checked in the order address, code, stops the unbind with a
		// toast.
		if (TextUtils.isEmpty(oldEmail1.getText().toString())) {
			toast("绑定邮箱不能为空哦!");
		} else if (TextUtils.isEmpty(code1.getText().toString().trim())) {
			toast("验证码不能为空哦！");
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", sp.getId());
			map.put("email", oldEmail1.getText().toString().trim());
			map.put("code", code1.getText().toString().trim());
			map = fillValues(map);
			vo = new RequestVo(R.string.url_unbandEmail, map,
					new FeedbackParser(), this);
			getDataFromServer(Constanst.DELETE, vo, new DataCallback<Integer>() {

				@Override
				public void loadData(Integer param, Boolean paramB) {
					if (param != null && param == 0) {
						// A successful unbind stores an empty address and returns the screen to
						// the bind form.
						sp.setEmail("");
						yin3.setVisibility(View.GONE);
						yin2.setVisibility(View.GONE);
						yin1.setVisibility(View.VISIBLE);
						no.setText("解除绑定");
						toast("邮箱解绑成功！");
					} else {
						toast();
					}
					no.setEnabled(true);
				}
			});
		}
	}

	/**
	 * 申请发送验证码
	 * 
	 * @param key
	 */
	private void requestCode(String key, final int which) {
		// The address that should receive the code is sent as key in a GET. Only the callback
		// decides which hint to show.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("key", key);
		map = fillValues(map);
		vo = new RequestVo(R.string.url_code, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer param, Boolean paramB) {
				if (param != null && param == 0) {
					// Example: requestCode(x, 2) ends here with tip2 visible, and so would any
					// value other than 0 or 1.
					switch (which) {
					case 0:
						tip.setVisibility(View.VISIBLE);
						break;
					case 1:
						tip1.setVisibility(View.VISIBLE);
						break;
					default:
						tip2.setVisibility(View.VISIBLE);
						break;
					}
				} else {
					toast();
				}
			}
		});
	}

	private void bandEmail() {
		// Sends uid, code and address. The address is read again in the callback, so a later edit
		// of the field changes what gets stored.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("code", code.getText().toString().trim());
		map.put("email", email.getText().toString().trim());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_email, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer param, Boolean paramB) {
				if (param != null && param == 0) {
					sp.setEmail(email.getText().toString().trim());
					has.setText(email.getText().toString().trim());
					yin1.setVisibility(View.GONE);
					yin2.setVisibility(View.VISIBLE);
					toast("恭喜您，绑定邮箱成功！");
				} else {
					toast();
				}
				// Re-enabling after both outcomes undoes the setEnabled(false) done in onClick.
				band.setEnabled(true);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back navigates to AccountAndSecurity through open. For every key, false is returned
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			open(AccountAndSecurity.class);
		}
		return false;
	}

	@Override
	protected void release() {
		// Only some view fields and the request state are cleared before the collection hint.
		back = null;
		email = null;
		code = null;
		band = null;
		map = null;
		vo = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		// release runs before super.onDestroy.
		release();
		super.onDestroy();
	}

}
