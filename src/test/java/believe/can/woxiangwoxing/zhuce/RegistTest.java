package believe.can.woxiangwoxing.zhuce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.Run;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import stubserver.Users;

/** Registering: a code by SMS, the password twice, and the refusals the screen checks. */
@RunWith(RobolectricTestRunner.class)
public class RegistTest {

	static int next = 0;

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	static String phone() {
		return "139" + String.format("%08d", ++next + 5000);
	}

	/** Types the form and asks for a code, which the screen reports as sent; gives the code the server "sent". */
	static String fill(final Regist r, final String phone, String password, String again) throws Exception {
		Run.type(r, R.id.tel, phone);
		Run.type(r, R.id.setPassword, password);
		Run.type(r, R.id.rePassword, again);
		r.findViewById(R.id.codeText).performClick();
		Run.until(new Callable<Boolean>() {
			public Boolean call() {
				return "短信已经发送，请您注意查收".equals(Run.text(r, R.id.codeTip1));
			}
		});
		return Users.CODES.get(phone);
	}

	@Test
	public void registeringWithTheSentCodeOpensLogin() throws Exception {
		Regist r = Robolectric.buildActivity(Regist.class).setup().get();
		String phone = phone();
		String code = fill(r, phone, "secret", "secret");
		assertFalse(r.findViewById(R.id.codeText).isEnabled());
		Run.type(r, R.id.code, code);
		r.findViewById(R.id.regist).performClick();
		Run.next(r, Login.class);
		assertEquals("恭喜您，注册成功！", Run.toast());
		assertEquals("secret", Users.byKey(phone).password);
		Run.leave(r);
	}

	@Test
	public void anIncomingSmsFillsTheCode() {
		ActivityController<Regist> screen = Robolectric.buildActivity(Regist.class).setup();
		Regist r = screen.get();
		Run.sms(r, "您的验证码是482913，请勿告诉他人");
		assertEquals("482913", Run.text(r, R.id.code));
		// A screen that was left takes no later code.
		screen.pause().stop().destroy();
		Run.sms(r.getApplicationContext(), "您的验证码是100200，请勿告诉他人");
	}

	@Test
	public void refusals() throws Exception {
		Regist r = Robolectric.buildActivity(Regist.class).setup().get();
		r.findViewById(R.id.regist).performClick();
		assertEquals("亲，手机号不能为空哦！", Run.toast());

		String phone = phone();
		String code = fill(r, phone, "one", "two");
		Run.type(r, R.id.code, code);
		r.findViewById(R.id.regist).performClick();
		assertEquals("亲，两次密码不一致哦！", Run.toast());

		Run.type(r, R.id.rePassword, "one");
		Run.type(r, R.id.code, "000000".equals(code) ? "111111" : "000000");
		r.findViewById(R.id.regist).performClick();
		assertEquals("服务器未响应，亲，请稍后重试哦！", Run.toast());
		assertNull(Users.byKey(phone));

		String taken = Run.user("pw").phone;
		Regist first = r;
		r = Robolectric.buildActivity(Regist.class).setup().get();
		Run.type(r, R.id.code, fill(r, taken, "pw2", "pw2"));
		r.findViewById(R.id.regist).performClick();
		assertEquals("该用户已存在！", Run.toast());
		assertTrue(Users.byKey(taken).password.equals("pw"));
		Run.leave(first, r);
	}
}
