/*
 * Opens an IM chat with the contact whose id the "MY" preferences hold as TId. It initializes the
 * kit through the LoginHelp singleton, starts a login, puts the kit's chatting fragment in
 * R.id.chat, then may send a start or end marker message into that conversation. The back key
 * leaves for a screen picked by the stored go value.
 */
package believe.can.woxiangwoxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.message.Messages;
import believe.can.woxiangwoxing.message.OppsiteOption;
import believe.can.woxiangwoxing.message.TaWants;
import believe.can.woxiangwoxing.server.Notification;
import believe.can.woxiangwoxing.tool.ChatOptionCustom;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.LoginHelp;
import believe.can.woxiangwoxing.tool.Share;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;

public class Chat extends FragmentActivity {
	private Share sp = null;
	private LoginHelp help = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		createFragment();
	}

	private void createFragment() {
		sp = new Share(getApplicationContext(), "MY");
		help = LoginHelp.getInstance();
		// init must run before the kit check below; if no kit exists, neither the fragment nor the
		// marker message is created.
		init(sp.getId(), "YOUR_APP_KEY");
		if (LoginHelp.getInstance().getIMKit() != null) {
			Fragment fragment = LoginHelp.getInstance().getIMKit()
					.getChattingFragment(sp.getTId());
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.chat, fragment).commit();
		}
		oppsiteTip(sp.getTId());
	}

	private void init(String id, String key) {
		LoginHelp.getInstance().initIMKit(id, key);// 初始化IMKit
		Notification.init();
		loginHelp(sp.getId(), sp.getPassword());
	}

	// 登录IM，密码使用 密码+手机号 的摘要
	private void loginHelp(final String id, final String password) {
		// createFragment carries on without waiting for this callback, and the success and
		// progress handlers do nothing.
		help.login_Sample(id,
				CommonTool.digest(password + sp.getTelNum()),
				"YOUR_APP_KEY", new IWxCallback() {
					@Override
					public void onSuccess(Object... arg0) {
					}

					@Override
					public void onProgress(int arg0) {
					}

					@Override
					public void onError(int errorCode, String errorMsg) {
						if (errorCode != 1 && errorCode != 2 && errorCode != 42
								&& errorCode != 41 && errorCode != 6) {
							if (!TextUtils.isEmpty(id) && TextUtils.isEmpty(password)) {
							}
						}
					}
				});
	}

	// 聊天中对质提示
	private void oppsiteTip(final String iid) {
		if (help.getIMKit() == null) {
			return;
		}
		IYWConversationService ser = help.getIMKit()
				.getConversationService();
		// A null conversation, when none is found for iid, means no message is sent.
		YWConversation con = ser.getConversationById(iid);
		ChatOptionCustom opt = new ChatOptionCustom(null);
		if (opt != null && con != null) {
			// A stored value of 0 sends the start marker, 1 sends the end marker, and any other
			// value sends nothing.
			if (sp.getOppsiteLa() == 0) {
				opt.sendCustomMessage(con,
						"开始对质",
						"woxiangwoxing:Oppsite:true:start");
			} else if (sp.getOppsiteLa() == 1) {
				opt.sendCustomMessage(con,
						"对质结束",
						"woxiangwoxing:Oppsite:true:end");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			Bundle bun = new Bundle();
			// 0 opens MenuNotes, 1 and 2 open Messages, 3 opens TaWants, and 4 opens OppsiteOption
			// with isChat false after clearing the stored option flag.
			switch (sp.getGo()) {
			case 0:// 通知
				i.setClass(this, MenuNotes.class);
				break;
			case 1:// 发消息
				i.setClass(this, Messages.class);
				break;
			case 2:
				i.setClass(this, Messages.class);
				break;
			case 3:
				i.setClass(this, TaWants.class);
				break;
			case 4:// 对质情况
				bun.putBoolean("isChat", false);
				i.putExtras(bun);
				i.setClass(this, OppsiteOption.class);
				sp.setOption(false);
				break;
			}
			startActivity(i);
			finish();
		}
		// Returns false for every key, so no key event, back included, is reported as handled.
		return false;
	}
}
