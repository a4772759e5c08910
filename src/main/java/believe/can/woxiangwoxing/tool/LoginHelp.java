/*
 * Holds one shared helper that owns the IM kit and tracks the auto-login state for the chat SDK.
 * initSDK_Sample runs first: it stores the Application, calls YWAPI.init and Notification.init,
 * and registers an auto-login callback that records each state change and broadcasts it inside the
 * app. initIMKit then creates the kit for a user and attaches the connection listener.
 * login_Sample and loginOut_Sample do nothing until a kit exists. When the connection drops with
 * code -3, the listener marks the state as disconnected, broadcasts it, shows a toast and opens
 * the Login screen.
 */
package believe.can.woxiangwoxing.tool;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import believe.can.woxiangwoxing.base.BaseApplication;
import believe.can.woxiangwoxing.server.Notification;
import believe.can.woxiangwoxing.zhuce.Login;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.login.YWPwdType;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.tcms.env.YWEnvType;

/**
 * 
 * @Description: 管理登录相关的辅助类
 */
public class LoginHelp {

	/**
	 * Created when the class loads, so getInstance never returns null and every caller that uses
	 * it shares the same kit and state.
	 */
	private static LoginHelp sInstance = new LoginHelp();
	
	/**
	 * 云旺服务器Key
	 */
	public static final String APP_KEY_TEST = "YOUR_TEST_APP_KEY";

	/**
	 * 云旺服务器环境，默认：ONLINE
	 */
	public static YWEnvType sEnvType = YWEnvType.ONLINE;

	/**
	 * Assigned only in initSDK_Sample and null before that call.
	 */
	private Application mApp;
	/**
	 * Null until initIMKit or setIMKit assigns it, and while it is null login_Sample,
	 * loginOut_Sample and addConnectionListener return without doing anything.
	 */
	private YWIMKit mIMKit;
	/**
	 * One listener object is reused, so the remove-then-add in addConnectionListener does not
	 * register it twice on the same core.
	 */
	private YWConnectionListenerImpl mYWConnectionListenerImpl = new YWConnectionListenerImpl();
	/**
	 * Starts idle. The auto-login callback moves it to logining, success or fail, and a -3
	 * disconnect sets it to disconnect.
	 */
	private YWLoginState mAutoLoginState = YWLoginState.idle;

	public static LoginHelp getInstance() {
		return sInstance;
	}

	public YWIMKit getIMKit() {
		return mIMKit;
	}
	public void setIMKit(YWIMKit yWIMKit) {
		this.mIMKit = yWIMKit;
	}
	
	/**
	 * 初始化消息引擎
	 */
	public void initIMKit(String userId, String appKey){
		// A null userId throws NullPointerException here. Each call replaces the previous kit, and
		// the listener is then attached to the new kit's core.
		mIMKit = (YWIMKit)YWAPI.getIMKitInstance(userId.toString(), appKey);
		addConnectionListener();
	}

	public YWLoginState getAutoLoginState() {
		return mAutoLoginState;
	}

	public void setAutoLoginState(YWLoginState autoLoginState) {
		this.mAutoLoginState = autoLoginState;
	}

	/**
	 * 初始化云旺sdk
	 */
	public void initSDK_Sample(Application application) {
		this.mApp = application;

		YWAPI.init(mApp, "YOUR_IM_APP_KEY");

		Notification.init();

		/**
		 * 适用于AUTO_LOGIN自动登录的情况，设置一个对自动登录状态变化的回调
		 */
		initAutoLoginStateCallback();
	}

	private void sendAutoLoginState(YWLoginState loginState) {
		// Receivers must register for this exact action string and read the int extra "state",
		// which comes from YWLoginState.getValue(). LocalBroadcastManager delivers it only inside
		// this app's process.
		Intent intent = new Intent("com.openim.autoLoginStateActionn");
		intent.putExtra("state", loginState.getValue());
		LocalBroadcastManager
				.getInstance(YWChannel.getApplication())
				.sendBroadcast(intent);
	}

	/**
	 * 用户登录方法
	 */
	public void login_Sample(String userId, String password, String appKey,
			IWxCallback callback) {
		// When no kit has been created yet, nothing happens and the callback is never invoked.
		if (mIMKit != null) {
			// 创建登录信息
			YWLoginParam loginParam = YWLoginParam.createLoginParam(
					userId, password);

			// appKey为空时使用默认服务器类型和普通密码类型
			if (TextUtils.isEmpty(appKey)) {
				// With an empty or null appKey the server type is set to 0 and the password type
				// to plain pwd. Otherwise the param keeps whatever createLoginParam set.
				loginParam.setServerType(0);
				loginParam.setPwdType(YWPwdType.pwd);
			}

			// 获取登录服务后调用登录方法，进行登录，同时传递登录信息YWLoginParam和回调函数callback
			IYWLoginService mLoginService = mIMKit.getLoginService();
			// The outcome reaches the caller only through the given callback.
			mLoginService.login(loginParam, callback);
		}
	}
	private void addConnectionListener() {
		if (mIMKit != null) {
			YWIMCore imCore = mIMKit.getIMCore();
			// Removing first means that calling this again for the same core leaves a single
			// registration.
			imCore.removeConnectionListener(mYWConnectionListenerImpl);
			imCore.addConnectionListener(mYWConnectionListenerImpl);
		}
	}

	/**
	 * 退出登录
	 */
	public void loginOut_Sample() {
		if (mIMKit != null) {
			IYWLoginService mLoginService = mIMKit.getLoginService();
			// The push account is unbound only after logout succeeds. Logout errors and unbind
			// results are ignored, so the caller gets no signal either way.
			mLoginService.logout(new IWxCallback() {
				@Override
				public void onSuccess(Object... arg0) {
					//解绑推送账号
					CloudPushService pushService = AlibabaSDK.getService(CloudPushService.class);
					pushService.unbindAccount(new CommonCallback() {
						@Override
						public void onSuccess() {
						}
						@Override
						public void onFailed(String errorCode, String errorMessage) {
						}
					});
				}

				@Override
				public void onProgress(int arg0) {

				}

				@Override
				public void onError(int arg0, String arg1) {
				}
			});
		}
	}

	private void initAutoLoginStateCallback() {
		// Each handler stores the new state before broadcasting it, so getAutoLoginState already
		// returns that state when receivers run.
		YWChannel.setAutoLoginCallBack(new IWxCallback() {
			@Override
			public void onSuccess(Object... result) {
				mAutoLoginState = YWLoginState.success;
				sendAutoLoginState(mAutoLoginState);
			}

			@Override
			public void onError(int code, String info) {
				mAutoLoginState = YWLoginState.fail;
				sendAutoLoginState(mAutoLoginState);
			}

			@Override
			public void onProgress(int progress) {
				// Every progress report sends the logining state again, so receivers can get it
				// several times during one login.
				mAutoLoginState = YWLoginState.logining;
				sendAutoLoginState(mAutoLoginState);
			}
		});
	}

	/**
	 * Only a disconnect with code -3 triggers any action. Reconnect events and other disconnect
	 * codes are ignored.
	 */
	private class YWConnectionListenerImpl implements IYWConnectionListener {

		@Override
		public void onReConnecting() {
		}

		@Override
		public void onReConnected() {
		}

		@Override
		public void onDisconnect(int code, String info) {
			// -3：账号在其他设备登录，跳转到登录页
			if (code == -3) {
				sendAutoLoginState(YWLoginState.disconnect);
				LoginHelp.getInstance().setAutoLoginState(YWLoginState.disconnect);
				Toast.makeText(BaseApplication.getContext(), "账号在其他设备上登录，您被挤下线了！", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(BaseApplication.getContext(), Login.class);
				// NEW_TASK is needed because the activity is started from the application Context,
				// not from an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				BaseApplication.getContext().startActivity(intent);
			}
		}

	}
}
