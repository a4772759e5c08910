package believe.can.woxiangwoxing.zhuce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.Run;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.Users;

/** Resetting a forgotten password by phone or by e-mail; the phone path can be retried after a wrong code. */
@RunWith(RobolectricTestRunner.class)
public class ForgetTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	static String code(Forget f, int button, final String key) throws Exception {
		Users.CODES.remove(key);
		f.findViewById(button).performClick();
		Run.until(new Callable<Boolean>() {
			public Boolean call() {
				return Users.CODES.containsKey(key);
			}
		});
		Run.toast();
		return Users.CODES.get(key);
	}

	@Test
	public void byPhoneAfterAWrongCode() throws Exception {
		Users.User u = Run.user("old");
		Forget f = Robolectric.buildActivity(Forget.class).setup().get();
		Run.type(f, R.id.tel, u.phone);
		String code = code(f, R.id.codeTextl, u.phone);
		Run.type(f, R.id.set, "new1");
		Run.type(f, R.id.reset, "new1");
		Run.type(f, R.id.code, "000000".equals(code) ? "111111" : "000000");
		f.findViewById(R.id.ok1).performClick();
		assertEquals("服务器未响应，亲，请稍后重试哦！", Run.toast());
		assertTrue(f.findViewById(R.id.ok1).isEnabled());

		Run.type(f, R.id.code, code(f, R.id.codeTextl, u.phone));
		f.findViewById(R.id.ok1).performClick();
		Run.next(f, Login.class);
		assertEquals("修改密码成功！", Run.toast());
		assertEquals("new1", u.password);
		Run.leave(f);
	}

	@Test
	public void byEmail() throws Exception {
		Users.User u = Run.user("old");
		u.email = "u" + u.uid + "@example.com";
		Forget f = Robolectric.buildActivity(Forget.class).setup().get();
		f.findViewById(R.id.click2).performClick();
		Run.type(f, R.id.email, u.email);
		Run.type(f, R.id.code1, code(f, R.id.codeTextl1, u.email));
		Run.type(f, R.id.set1, "mailed");
		Run.type(f, R.id.reset1, "other");
		f.findViewById(R.id.ok2).performClick();
		assertEquals("两次密码不一致哦", Run.toast());
		Run.type(f, R.id.reset1, "mailed");
		f.findViewById(R.id.ok2).performClick();
		Run.next(f, Login.class);
		assertEquals("密码修改成功！", Run.toast());
		assertEquals("mailed", u.password);
	}
}
