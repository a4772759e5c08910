package believe.can.woxiangwoxing.set;

import static believe.can.woxiangwoxing.Run.awaited;
import static believe.can.woxiangwoxing.Run.toasted;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.Help;
import believe.can.woxiangwoxing.activity.MenuI;
import believe.can.woxiangwoxing.tool.LoginHelp;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.zhuce.Login;
import believe.can.woxiangwoxing.zhuce.Welcome;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.Users;

/** The settings hub (rows, clearing the cache, logging out), the help screen and the about pages. */
@RunWith(RobolectricTestRunner.class)
public class SetTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** Clicks each view of the screen in turn and checks the screen each one opens. */
	private static void opens(Activity a, Object... idsAndScreens) throws Exception {
		for (int i = 0; i < idsAndScreens.length; i += 2) {
			a.findViewById((Integer) idsAndScreens[i]).performClick();
			awaited(a, (Class<?>) idsAndScreens[i + 1]);
		}
	}

	@Test
	public void hubRowsOpenTheirScreens() throws Exception {
		Set set = Robolectric.buildActivity(Set.class).setup().get();
		opens(set, R.id.accAndSecu, AccountAndSecurity.class, R.id.messageTip, NoticeSet.class,
				R.id.chatBg, SystemBg.class, R.id.distances, Distance.class, R.id.update, Update.class,
				R.id.appIntroduce, AppIntroduce.class, R.id.suggestion, Suggest.class, R.id.back, MenuI.class);
	}

	@Test
	public void clearingTheCacheEmptiesTheFilesFolder() throws Exception {
		Set set = Robolectric.buildActivity(Set.class).setup().get();
		File f = new File(set.getFilesDir(), "cached.jpg");
		new FileOutputStream(f).close();
		set.findViewById(R.id.clear).performClick();
		toasted("清理成功！");
		assertFalse(f.exists());
	}

	@Test
	public void logOutEndsTheSessionAndTheNextStartOpensLogin() throws Exception {
		Users.User u = Settled.logIn("secret1");
		LoginHelp.getInstance().initIMKit(u.uid + "", "key");
		LoginHelp.getInstance().login_Sample(u.uid + "", "pw", "key", new IWxCallback() {
			public void onSuccess(Object... result) {}
			public void onProgress(int progress) {}
			public void onError(int code, String msg) {}
		});
		new IYWConversationService(u.uid + "").openConversation("99");
		assertNotNull(WXAPI.getInstance().getConversationManager().getConversationByConversationId("99"));

		Set set = Robolectric.buildActivity(Set.class).setup().get();
		set.findViewById(R.id.exitApp).performClick();
		awaited(set, Login.class);
		toasted("您已退出登录！");
		Share sp = new Share(set, "MY");
		assertFalse(sp.getAutoLogin());
		assertTrue(sp.getIsLogout());
		assertNull(u.token);
		// the IM user is logged out: no conversation of theirs is reachable any more
		assertNull(WXAPI.getInstance().getConversationManager().getConversationByConversationId("99"));

		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		awaited(welcome, Login.class);
	}

	@Test
	public void helpRowsOpenIntroductionFeedbackAndUpdate() throws Exception {
		Object[][] rows = { { R.id.appIntro, AppIntroduce.class }, { R.id.suggestion, Suggest.class },
				{ R.id.update, Update.class }, { R.id.back, MenuI.class } };
		for (Object[] row : rows) {
			Help help = Robolectric.buildActivity(Help.class).setup().get();
			opens(help, row);
			assertTrue(help.isFinishing());
		}
	}

	@Test
	public void aboutLinksOpenTheirOwnPages() throws Exception {
		AppIntroduce about = Robolectric.buildActivity(AppIntroduce.class).setup().get();
		opens(about, R.id.appAbs, AppAbstract.class, R.id.appXie, AppSchemas.class, R.id.appSkill, AppSkill.class,
				R.id.appFuns, AppFunction.class, R.id.back, Set.class);
		AppSchemas agreement = Robolectric.buildActivity(AppSchemas.class).setup().get();
		opens(agreement, R.id.back, AppIntroduce.class);
	}
}
