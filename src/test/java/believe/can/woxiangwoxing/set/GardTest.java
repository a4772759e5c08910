package believe.can.woxiangwoxing.set;

import static believe.can.woxiangwoxing.Run.sms;
import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.Run.toasted;
import static believe.can.woxiangwoxing.Run.type;
import static believe.can.woxiangwoxing.Run.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.Run;
import believe.can.woxiangwoxing.tool.Share;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Settings;
import stubserver.StubServer;
import stubserver.Users;

/** Login protection and the bound e-mail of the security screen, with codes that come by SMS. */
@RunWith(RobolectricTestRunner.class)
public class GardTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** A logged-in user with a nickname, kept in the preferences as the messages tab keeps it. */
	private static Users.User user() throws Exception {
		Users.User u = Settled.logIn("gard12");
		u.nickname = "n" + u.phone;
		Run.prefs().setName(u.nickname);
		return u;
	}

	@Test
	public void loginProtectionOpensWithTheCodeFromTheSms() throws Exception {
		Users.User u = user();
		Gard gard = Robolectric.buildActivity(Gard.class).setup().get();
		gard.findViewById(R.id.gardCodeTxt).performClick();
		toasted("验证码已发送，请注意查收！");
		assertFalse(gard.findViewById(R.id.gardCodeTxt).isEnabled());
		String code = Users.CODES.get(u.phone);

		sms(gard, "您的验证码是" + code + "，请勿告诉他人。");
		assertEquals(code, text(gard, R.id.gardCode));
		gard.findViewById(R.id.open).performClick();
		toasted("恭喜您，登录保护开启成功！");
		assertTrue(Settings.state(u.uid).gard);
	}

	@Test
	public void wrongCodeDoesNotOpenLoginProtection() throws Exception {
		Users.User u = user();
		Gard gard = Robolectric.buildActivity(Gard.class).setup().get();
		gard.findViewById(R.id.open).performClick();
		toasted("亲，验证码不能为空");
		type(gard, R.id.gardCode, "1234");
		gard.findViewById(R.id.open).performClick();
		toasted("很抱歉，登录保护开启失败，请您检查网络后重试。");
		assertFalse(Settings.state(u.uid).gard);
	}

	@Test
	public void boundEmailIsUnboundAndChangedWithSmsCodes() throws Exception {
		Users.User u = user();
		u.email = "old" + u.phone + "@example.com";
		Run.prefs().setEmail(u.email);
		Security s = Robolectric.buildActivity(Security.class).setup().get();
		assertEquals("成功绑定:  " + u.email, text(s, R.id.youEmail));

		String changed = "new" + u.phone + "@example.com";
		s.findViewById(R.id.change).performClick();
		type(s, R.id.newEmail, changed);
		s.findViewById(R.id.secuCodeTxt2).performClick();
		toasted("验证码已发送，请注意到邮箱查收！");
		sms(s, "验证码：" + Users.CODES.get(u.phone));
		s.findViewById(R.id.change).performClick();
		toasted("恭喜您，邮箱修改成功！");
		assertEquals(changed, u.email);

		s.findViewById(R.id.cancel).performClick();
		s.findViewById(R.id.unband).performClick();
		type(s, R.id.secuCode1, "1");
		s.findViewById(R.id.unband).performClick();
		toasted("验证码错误，请点击重新获取");
		s.findViewById(R.id.secuCodeTxt1).performClick();
		until(() -> Users.CODES.get(u.phone) != null);
		sms(s, "验证码：" + Users.CODES.get(u.phone));
		s.findViewById(R.id.unband).performClick();
		toasted("恭喜您，解绑成功！");
		assertNull(u.email);
		assertEquals("", new Share(s, "MY").getEmail());
	}
}
