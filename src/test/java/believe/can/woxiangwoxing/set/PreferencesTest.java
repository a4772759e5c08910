package believe.can.woxiangwoxing.set;

import static believe.can.woxiangwoxing.Run.awaited;
import static believe.can.woxiangwoxing.Run.background;
import static believe.can.woxiangwoxing.Run.lastToast;
import static believe.can.woxiangwoxing.Run.toasted;
import static believe.can.woxiangwoxing.Run.type;
import static believe.can.woxiangwoxing.Run.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.SelectPic;
import believe.can.woxiangwoxing.pics.AllAlbumPic;
import believe.can.woxiangwoxing.server.Notification;
import believe.can.woxiangwoxing.tool.Share;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Settings;
import stubserver.StubServer;
import stubserver.Users;

/** Feedback, the distance switch, the notification switches and the chat background. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void feedbackIsSentAndEmptyFeedbackRefused() throws Exception {
		Users.User u = Settled.logIn("idea12");
		Suggest s = Robolectric.buildActivity(Suggest.class).setup().get();
		type(s, R.id.iSay, "   ");
		s.findViewById(R.id.submit).performClick();
		toasted("亲，您提交的宝贵内容为空哦");
		type(s, R.id.iSay, "地图再大一点");
		s.findViewById(R.id.submit).performClick();
		toasted("您的宝贵意见提交成功，非常感谢");
		assertTrue(Settings.SUGGESTIONS.contains(u.uid + ": 地图再大一点"));
		assertTrue(s.findViewById(R.id.submit).isEnabled());
	}

	@Test
	public void distanceSwitchShowsAndSendsTheSetting() throws Exception {
		Users.User u = Settled.logIn("dist12");
		Settings.state(u.uid).showDistance = false;
		final Distance d = Robolectric.buildActivity(Distance.class).setup().get();
		until(() -> background(d.findViewById(R.id.disDis)) == R.drawable.large_button);
		assertEquals(R.drawable.small_button, background(d.findViewById(R.id.showDis)));

		d.findViewById(R.id.showDis).performClick();
		assertEquals(R.drawable.large_button, background(d.findViewById(R.id.showDis)));
		until(() -> Settings.state(u.uid).showDistance);
		d.findViewById(R.id.disDis).performClick();
		until(() -> !Settings.state(u.uid).showDistance);
	}

	@Test
	public void notificationSwitchesAreKeptAndHandedOn() throws Exception {
		Users.User u = Settled.logIn("tips12");
		NoticeSet n = Robolectric.buildActivity(NoticeSet.class).setup().get();
		Share sp = new Share(n, "MY");
		YWConversation chat = new IYWConversationService("1").openConversation("2");
		Notification noti = new Notification(null);

		n.findViewById(R.id.r1).performClick();
		until(() -> !Settings.state(u.uid).receiveMessage);
		assertFalse(sp.getNewsTip());
		n.findViewById(R.id.switch1).performClick();
		until(() -> Settings.state(u.uid).receiveMessage);
		assertEquals(null, lastToast());

		n.findViewById(R.id.r2).performClick();
		assertFalse(sp.getNoticeTop());
		n.findViewById(R.id.r3).performClick();
		assertFalse(sp.getVoice());
		assertTrue(noti.needQuiet(chat, null));
		n.findViewById(R.id.switch3).performClick();
		assertFalse(noti.needQuiet(chat, null));
		n.findViewById(R.id.r5).performClick();
		assertFalse(sp.getVibrate());
		assertFalse(noti.needVibrator(chat, null));
		n.findViewById(R.id.r5).performClick();
		assertTrue(noti.needVibrator(chat, null));
	}

	@Test
	public void chatBackgroundScreens() throws Exception {
		ChatBg bg = Robolectric.buildActivity(ChatBg.class).setup().get();
		bg.findViewById(R.id.system).performClick();
		awaited(bg, SystemBg.class);
		bg.findViewById(R.id.phone).performClick();
		awaited(bg, AllAlbumPic.class);
		bg.findViewById(R.id.take).performClick();
		Intent camera = shadowOf(bg).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

		SystemBg system = Robolectric.buildActivity(SystemBg.class).setup().get();
		assertEquals(0, ((GridView) system.findViewById(R.id.systemPics)).getAdapter().getCount());
		system.findViewById(R.id.que).performClick();
		toasted("保存成功！");

		SelectPic select = Robolectric.buildActivity(SelectPic.class).setup().get();
		GridView pics = (GridView) select.findViewById(R.id.systemPics);
		assertEquals(3, pics.getAdapter().getCount());
		Share sp = new Share(select, "MY");
		assertNotEquals(R.drawable.ic_launcher, sp.getChatBg());
		shadowOf(pics).performItemClick(2);
		assertEquals(R.drawable.ic_launcher, sp.getChatBg());
		select.findViewById(R.id.back).performClick();
		awaited(select, ChatBg.class);
	}
}
