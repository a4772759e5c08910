package believe.can.woxiangwoxing.activity;

import static believe.can.woxiangwoxing.Run.leave;
import static believe.can.woxiangwoxing.Run.login;
import static believe.can.woxiangwoxing.Run.named;
import static believe.can.woxiangwoxing.Run.started;
import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.message.Scenes.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.dao.DBNoteRecent;
import believe.can.woxiangwoxing.message.Messages;
import believe.can.woxiangwoxing.message.OppsiteOption;
import believe.can.woxiangwoxing.message.TaWants;
import believe.can.woxiangwoxing.server.Notification;
import believe.can.woxiangwoxing.set.NoticeSet;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.ConversationHelp;
import believe.can.woxiangwoxing.tool.LoginHelp;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.zhuce.Login;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.Users;

/** Chat through the IM stand-in: two users of one process, the title bar, tips, long press, notifications, push-off, unread counts. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** The preferences Login and the screen opening Chat set. */
	static Share as(Users.User me, Users.User ta, int go) {
		Share sp = login(me);
		sp.setTId("" + ta.uid);
		sp.setGo(go);
		return sp;
	}

	static Chat chat(Users.User me, Users.User ta, int go) {
		as(me, ta, go);
		return Robolectric.buildActivity(Chat.class).setup().get();
	}

	/** The IM login as Login does it. */
	static void imLogin(Users.User u) {
		LoginHelp.getInstance().initIMKit("" + u.uid, "YOUR_IM_APP_KEY");
		Notification.init();
		LoginHelp.getInstance().login_Sample("" + u.uid, CommonTool.digest(u.password + u.phone), "YOUR_IM_APP_KEY", NONE);
	}

	static final IWxCallback NONE = new IWxCallback() {
		public void onSuccess(Object... result) {
		}

		public void onError(int code, String info) {
		}

		public void onProgress(int progress) {
		}
	};

	static void views(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				views(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T first(View root, Class<T> type) {
		List<View> all = new ArrayList<View>();
		views(root, all);
		for (View v : all) {
			if (type.isInstance(v)) {
				return (T) v;
			}
		}
		return null;
	}

	static View page(Chat c) {
		return c.findViewById(R.id.chat);
	}

	static void send(Chat c, String s) {
		first(page(c), EditText.class).setText(s);
		first(page(c), Button.class).performClick();
	}

	@Test
	public void aSentMessageReachesTheOtherUsersChat() {
		Users.User a = named(""), b = named("");
		Chat ca = chat(a, b, 0);
		send(ca, "你好，明天见");
		assertNotNull(withText(page(ca), "你好，明天见"));
		assertEquals("", first(page(ca), EditText.class).getText().toString());

		Chat cb = chat(b, a, 0);
		assertNotNull(withText(page(cb), "你好，明天见"));
		send(cb, "好的");
		assertNotNull(withText(page(ca), "好的"));
	}

	@Test
	public void backKeyOpensTheScreenGoNames() {
		Users.User a = named(""), b = named("");
		Class<?>[] targets = { MenuNotes.class, Messages.class, Messages.class, TaWants.class, OppsiteOption.class };
		for (int go = 0; go < targets.length; go++) {
			Chat c = chat(a, b, go);
			new Share(c, "MY").setOption(true);
			leave(c);
			Intent i = started(c, targets[go]);
			assertTrue(c.isFinishing());
			if (go == 4) {
				assertFalse(i.getBooleanExtra("isChat", true));
				assertFalse(new Share(c, "MY").getOption());
			}
		}
	}

	@Test
	public void titleBarShowsTheContactAndLeadsBackOrToTheOptions() {
		Users.User a = named(""), b = named("");
		Share sp = as(a, b, 2);
		sp.setOption(false);
		Chat c = chat(a, b, 2);
		assertEquals("" + b.uid, text(c, R.id.taName));
		assertEquals(View.GONE, c.findViewById(R.id.chatOptions).getVisibility());
		c.findViewById(R.id.back).performClick();
		started(c, Messages.class);
		assertTrue(c.isFinishing());

		sp.setOption(true);
		sp.setEId("88");
		sp.setLastChat(true);
		c = chat(a, b, 2);
		View options = c.findViewById(R.id.chatOptions);
		assertEquals(View.VISIBLE, options.getVisibility());
		options.performClick();
		Intent i = started(c, OppsiteOption.class);
		assertEquals("88", i.getStringExtra("id"));
		assertTrue(i.getBooleanExtra("isChat", false));
		assertEquals("" + b.uid, i.getStringExtra("extraUserId"));
		assertTrue(c.isFinishing());
	}

	@Test
	public void confrontationMarkersShowTheirTipOnBothSides() {
		Users.User a = named(""), b = named("");
		Share sp = as(a, b, 0);
		sp.setOppsiteLa(0);
		chat(a, b, 0);
		sp.setOppsiteLa(1);
		Chat ca = chat(a, b, 0);
		assertEquals(R.id.systemTip, withText(page(ca), "开始对质").getId());
		assertEquals(R.id.systemTip, withText(page(ca), "对质结束").getId());
		sp.setOppsiteLa(-1);
		Chat cb = chat(b, a, 0);
		assertNotNull(withText(page(cb), "开始对质"));
		assertNotNull(withText(page(cb), "对质结束"));
	}

	@Test
	public void longPressDeletesAPictureAndSwitchesTheEarpiece() {
		Users.User a = named(""), b = named("");
		chat(a, b, 0);
		YWConversation toB = LoginHelp.getInstance().getIMKit().getConversationService().getConversationById("" + b.uid);
		toB.getMessageSender().sendMessage(YWMessageChannel.createImageMessage("/sdcard/p.jpg"), 100, null);
		toB.getMessageSender().sendMessage(YWMessageChannel.createAudioMessage("/sdcard/v.amr"), 100, null);
		Chat cb = chat(b, a, 0);

		assertTrue(withText(page(cb), "/sdcard/p.jpg").performLongClick());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("" + a.uid, shadowOf(d).getTitle().toString());
		assertArrayEquals(new CharSequence[] { "删除" }, shadowOf(d).getItems());
		shadowOf(d).clickOnItem(0);
		assertNull(withText(page(cb), "/sdcard/p.jpg"));

		String[] modes = { "使用听筒模式", "使用扬声器模式", "使用听筒模式" };
		for (int i = 0; i < modes.length; i++) {
			assertTrue(withText(page(cb), "/sdcard/v.amr").performLongClick());
			d = ShadowAlertDialog.getLatestAlertDialog();
			assertArrayEquals(new CharSequence[] { modes[i] }, shadowOf(d).getItems());
			if (i < 2) {
				shadowOf(d).clickOnItem(0);
			}
		}

		send(cb, "文字");
		assertFalse(withText(page(cb), "文字").performLongClick());
	}

	@Test
	public void newMessagesAreAnnouncedByTheNoticeRules() throws Exception {
		Users.User a = named(""), b = named("");
		imLogin(b);
		Chat ca = chat(a, b, 0);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		send(ca, "在吗");
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("鹅毛", n.extras.getString(android.app.Notification.EXTRA_TITLE));
		assertEquals("在吗", n.extras.getString(android.app.Notification.EXTRA_TEXT));
		assertEquals(R.drawable.user, n.getSmallIcon().getResId());
		assertEquals(android.app.Notification.DEFAULT_SOUND | android.app.Notification.DEFAULT_VIBRATE, n.defaults);
		assertEquals(MenuNotes.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		Notification rules = new Notification(null);
		try {
			NoticeSet set = Robolectric.buildActivity(NoticeSet.class).setup().get();
			set.findViewById(R.id.switch5).performClick();
			nm.cancelAll();
			send(ca, "再见");
			assertEquals(android.app.Notification.DEFAULT_SOUND, shadowOf(nm).getAllNotifications().get(0).defaults);

			rules.setNeedQuiet(true);
			nm.cancelAll();
			send(ca, "晚安");
			assertEquals(0, shadowOf(nm).getAllNotifications().size());
		} finally {
			rules.setNeedQuiet(false);
			rules.setNeedVibrator(true);
		}
	}

	@Test
	public void loginOnAnotherDevicePushesTheUserOffToLogin() {
		Users.User a = named(""), b = named("");
		imLogin(a);
		Chat c = chat(a, b, 0);
		assertNull(ShadowToast.getTextOfLatestToast());

		YWIMKit elsewhere = YWAPI.getIMKitInstance("" + a.uid, "YOUR_IM_APP_KEY");
		elsewhere.getLoginService().login(YWLoginParam.createLoginParam("" + a.uid, CommonTool.digest(a.password + a.phone)), NONE);
		try {
			assertEquals("账号在其他设备上登录，您被挤下线了！", ShadowToast.getTextOfLatestToast());
			started(c, Login.class);
			assertEquals(YWLoginState.disconnect, LoginHelp.getInstance().getAutoLoginState());
		} finally {
			LoginHelp.getInstance().setAutoLoginState(YWLoginState.idle);
		}
	}

	@Test
	public void notesTabCountsUnreadMessagesUntilTheChatIsOpened() {
		Users.User a = named(""), b = named("");
		Chat ca = chat(a, b, 0);
		send(ca, "一");
		send(ca, "二");

		Application app = RuntimeEnvironment.getApplication();
		as(b, a, 0);
		imLogin(b);
		new DBNoteRecent(app).addNote(a.uid, "阿一", "drawable", 0, 2, "");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MenuNotes notes = Robolectric.buildActivity(MenuNotes.class).setup().get();
		View row = withText(notes.getWindow().getDecorView(), "阿一");
		while (!(row.getParent() instanceof ExpandableListView)) {
			row = (View) row.getParent();
		}
		TextView nums = (TextView) row.findViewById(R.id.nums);
		assertEquals(View.VISIBLE, nums.getVisibility());
		assertEquals("2", nums.getText().toString());
		assertEquals("二", new ConversationHelp().getLatestMessage("" + a.uid).getMessageBody().getContent());

		row.performClick();
		started(notes, Chat.class);
		Robolectric.buildActivity(Chat.class).setup();
		assertEquals(0, new ConversationHelp().getUnreadCount("" + a.uid));
	}
}
