/*
 * Runs the login screen and its auto-login path. A tap on the login button goes through check and
 * request, which validate the fields and may compare them with the locally saved password. login
 * then posts the credentials to the server. On code 0 it stores the returned id and token,
 * initializes the IM kit and notifications, and signs in to IM through loginHelp. Only a
 * successful IM sign-in reaches save, which persists the account, binds the push account, records
 * the user in DBUser and opens MenuMessage. A drop-down list of saved users fills the fields when
 * an entry is picked. The list is lazily built from the database, and deleting an entry removes it
 * from both the database and the list. Separately, the IM auto-login state, read on resume or
 * received by local broadcast between onStart and onStop, can skip the form and open MenuMessage
 * directly.
 */
package believe.can.woxiangwoxing.zhuce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuMessage;
import believe.can.woxiangwoxing.adapter.UserAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.dao.DBUser;
import believe.can.woxiangwoxing.img.ImageLoaderConfig;
import believe.can.woxiangwoxing.parser.LoginParser;
import believe.can.woxiangwoxing.server.Notification;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.LoginHelp;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.AutoClearEdit;
import believe.can.woxiangwoxing.vo.LoginData;
import believe.can.woxiangwoxing.vo.UserData;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Login extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener, AdapterView.OnItemClickListener, UserAdapter.OnClickDeleteListener {
	private AutoClearEdit name = null;
	private AutoClearEdit password = null;
	private Button login = null;
	private Button regist = null;
	private RelativeLayout move1 = null;
	private RelativeLayout move2 = null;
	private ImageView down = null;
	private ImageView pic = null;
	private TextView forget = null;
	private ListView views = null;
	private ToggleButton show = null;
	private UserAdapter adapter = null;
	private DBUser db = null;
	private RequestVo vo = null;
	private List<UserData> list = null;
	private boolean isShow = false;
	private boolean isFirst = true;
	private ImageLoader load = null;
	private DisplayImageOptions option = null;
	private String path = null;
	private Bitmap bit = null;
	private LoginHelp help = null;
	/**
	 * Receives auto-login state broadcasts; a missing "state" extra yields the default -1, which
	 * is ignored rather than treated as a state.
	 */
	private BroadcastReceiver auto = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int state = intent.getIntExtra("state", -1);
			if (state != -1) {
				handleAutoLoginState(state);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuce_login);
		findView();
		// findView must run before progressLoading, because progressLoading writes the saved phone
		// number and avatar into the views it finds.
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		name = (AutoClearEdit) findViewById(R.id.name);
		password = (AutoClearEdit) findViewById(R.id.password);
		pic = (ImageView) findViewById(R.id.loginImg);
		forget = (TextView) findViewById(R.id.forget);
		login = (Button) findViewById(R.id.login);
		regist = (Button) findViewById(R.id.registTip);
		views = (ListView) findViewById(R.id.mores);
		down = (ImageView) findViewById(R.id.showMore);
		show = (ToggleButton) findViewById(R.id.shows);
		move1 = (RelativeLayout) findViewById(R.id.login_r1);
		move2 = (RelativeLayout) findViewById(R.id.login_r2);
	}

	@Override
	protected void setListener() {
		forget.setOnClickListener(this);
		login.setOnClickListener(this);
		regist.setOnClickListener(this);
		views.setOnItemClickListener(this);
		down.setOnClickListener(this);
		show.setOnCheckedChangeListener(this);
	}

	@Override
	protected void progressLoading() {
		sp.setShow(false);
		help = LoginHelp.getInstance();
		db = new DBUser(this);
		name.setText(sp.getTelNum());
		load = ImageLoader.getInstance();
		option = ImageLoaderConfig.getListOptions();
		// The avatar is shown only once the first-run flag is false, which save sets after a
		// successful login; a fresh install shows the layout's default image.
		if (!sp.getFisrt()) {
			showPic(sp.getImage());
		}
	}

	private void init(String id, String key) {
		LoginHelp.getInstance().initIMKit(id, key);
		Notification.init();
	}

	private void showPic(String path) {
		load.displayImage(path, pic, option);
	}

	/**
	 * The first call reads every saved user from DBUser once and shares that list with the
	 * adapter, so later deletes edit the list in place; each call then toggles between the list
	 * and the password row.
	 */
	private void showMore() {
		if (isFirst) {
			list = new ArrayList<UserData>();
			list.addAll(db.findAll());
			adapter = new UserAdapter(this, list);
			views.setAdapter(adapter);
			adapter.setOnDeleteListener(this);
			isFirst = false;
		}
		// While the list is visible the password row is hidden, and the arrow icon flips to match
		// the state.
		if (isShow) {
			views.setVisibility(View.GONE);
			down.setImageResource(R.drawable.down_img);
			move2.setVisibility(View.VISIBLE);
			isShow = false;
		} else {
			views.setVisibility(View.VISIBLE);
			down.setImageResource(R.drawable.up_img);
			move2.setVisibility(View.GONE);
			isShow = true;
		}
	}

	/**
	 * A local check happens only when a password is stored and the typed name equals the stored
	 * number. For example, with the stored number typed and a different password, it shakes the
	 * row and never contacts the server. Any other number, or no stored password, goes straight to
	 * login.
	 */
	private void request(final String name, final String password) {
		if (!TextUtils.isEmpty(sp.getPassword())) {
			if (sp.getTelNum().equals(name)) {
				if (!sp.getPassword().equals(password)) {
					toast("密码或账号错误，请检查后重新输入！");
					move2.startAnimation(CommonTool.setAnimation());
				} else {
					login(name, password);
				}
			} else {
				login(name, password);
			}
		} else {
			login(name, password);
		}
	}

	/**
	 * Posts username, password and device type. A null response is ignored. Code 0 continues to
	 * the IM sign-in, code 2 shows the server's message, and any other code does nothing visible.
	 */
	private void login(String name, final String password) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", name);
		map.put("password", password);
		map.put("devicetype", "android");
		vo = new RequestVo(R.string.url_login, map, new LoginParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<LoginData>() {
			@Override
			public void loadData(LoginData param, Boolean paramB) {
				if (param != null) {
					switch (param.getCode()) {
					case 0:
						if (param.getCode() == 0) {
							// The numeric id is stored as a string through concatenation; save
							// later parses it back with Integer.valueOf.
							sp.setId(param.getId() + "");
							sp.setToken(param.getToken());
							// The IM kit must be initialized with this id before loginHelp asks it
							// to sign in.
							init(sp.getId(), "YOUR_IM_APP_KEY");
							loginHelp(sp.getId(), password);
						} else {
							toast("密码或账号错误，请检查后重新输入！");
						}
						break;
					case 2:
						toast(param.getMsg());
						break;
					default:
						break;
					}
				}
			}
		});
	}

	/**
	 * 根据参数进行用户登陆。
	 * 
	 * @param userId
	 *            用户id
	 * @param userPassword
	 *            用户 密码
	 */
	private void loginHelp(final String userId, final String userPassword) {

		// The IM password is the digest of the raw password followed by the trimmed name field.
		// saveTao stores the same formula, so the saved IM credentials match the ones used here.
		help.login_Sample(
				userId,
				CommonTool.digest(userPassword + name.getText().toString().trim()),
				"YOUR_IM_APP_KEY", new IWxCallback() {

					@Override
					public void onSuccess(Object... result) {
						// Only this success path persists anything; a failed IM sign-in leaves the
						// saved account untouched.
						closeProgressDialog();
						save();
					}

					@Override
					public void onProgress(int progress) {
						
					}

					@Override
					public void onError(int errorCode, String errorMsg) {
						// Only these error codes, or a blank id or password, produce the error
						// toast; other errors are silent.
						if(errorCode == 1 || errorCode == 2 || errorCode == 42 || errorCode == 41 || errorCode==6 || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userPassword)){
							toast("账号或密码错误，请检查哦！");
						}
					}

				});
	}

	/**
	 * Setting auto-login to true here is what later lets handleAutoLoginState forward straight to
	 * MenuMessage.
	 */
	private void save() {
		sp.setTelNum(name.getText().toString().trim());
		sp.setPassword(password.getText().toString().trim());
		sp.setFirst(false);
		sp.setIsLogout(false);
		sp.setAutoLogin(true);

		saveTao(sp.getId(), CommonTool.digest(password.getText().toString().trim() + name.getText().toString().trim()));

		// The push-binding result is only logged and does not block opening the menu.
		AlibabaSDK.getService(CloudPushService.class).bindAccount(
				sp.getId(), new CommonCallback() {
					@Override
					public void onSuccess() {
						Log.i("Kao---->", "Kao--->绑定成功！");
					}

					@Override
					public void onFailed(String errorCode, String errorMsg) {
						Log.i("Kao---->", "Kao--->绑定失败！");
					}
				});
		// A user is added only when the lookup returns a record with no name; Integer.valueOf
		// throws NumberFormatException if the stored id is not numeric.
		if(db.findUser(sp.getId()).getName() == null){
			db.addUser(Integer.valueOf(sp.getId()),
					name.getText().toString().trim(), "",
					password.getText().toString().trim());
		}		
		open(MenuMessage.class);
	}

	/**
	 * Writes the IM user id and digested password under the keys "userId" and "password" in the IM
	 * SDK's preferences.
	 */
	private void saveTao(String id, String pwd) {
		IMPrefsTools.setStringPrefs(this, "userId", id);
		IMPrefsTools.setStringPrefs(this, "password", pwd);
	}
	
	/**
	 * Forwards only when the state equals success and the user has opted into auto-login through a
	 * previous save.
	 */
	private void handleAutoLoginState(int loginState) {
		if (loginState != YWLoginState.logining.getValue()
				&& loginState == YWLoginState.success.getValue() && sp.getAutoLogin()) {
			open(MenuMessage.class);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean flag) {
		if (show.isChecked()) {
			password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			// Adding the two flags gives the same value as OR-ing them, because they share no
			// bits.
			password.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	/**
	 * Both values are trimmed. An empty name shakes the name row and an empty password shakes the
	 * password row; only when both are filled does the request go out.
	 */
	private void check(AutoClearEdit name2, AutoClearEdit password2) {
		String uName = name2.getText().toString().trim();
		String uPassword = password2.getText().toString().trim();
		if (TextUtils.isEmpty(uName)) {
			move1.startAnimation(CommonTool.setAnimation());
			toast("亲，用户名不能为空哦！");
		} else if (TextUtils.isEmpty(uPassword)) {
			move2.startAnimation(CommonTool.setAnimation());
			toast("亲，密码不能为空哦！");
		} else {
			request(uName, uPassword);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		views.setVisibility(View.GONE);
		down.setImageResource(R.drawable.down_img);
		move2.setVisibility(View.VISIBLE);
		isShow = false;
		name.setText(adapter.getItem(position).getName());
		showPic(adapter.getItem(position).getPic());
		password.setText(adapter.getItem(position).getPassword());
	}

	@Override
	public void onClick(int pos) {
		db.delete(adapter.getItem(pos).getId());
		list.remove(pos);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Clicks from views with any other id fall through with no action.
		switch (v.getId()) {
		case R.id.showMore:
			showMore();
			break;
		case R.id.login:
			check(name, password);
			break;
		case R.id.forget:
			open(Forget.class);
			break;
		case R.id.registTip:
			open(Regist.class);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered only from onStart, so a state change that happened while
		// stopped is caught by reading it directly here.
		int state = LoginHelp.getInstance().getAutoLoginState().getValue();
		handleAutoLoginState(state);
	}

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		// The action string must match the broadcast action character for character, or the
		// receiver never fires.
		filter.addAction("com.openim.autoLoginStateActionn");
		LocalBroadcastManager.getInstance(this).registerReceiver(auto, filter);
	}

	@Override
	protected void onStop() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(auto);
		super.onStop();
	}

	@Override
	protected void release() {
		name = null;
		password = null;
		forget = null;
		login = null;
		regist = null;
		views = null;
		down = null;
		show = null;
		adapter = null;
		sp = null;
		db = null;
		pic = null;
		move1 = null;
		move2 = null;
		isShow = false;
		help = null;
	}

	@Override
	protected void onDestroy() {
		release();
		LocalBroadcastManager.getInstance(YWChannel.getApplication()).unregisterReceiver(auto);
		super.onDestroy();
	}
}
