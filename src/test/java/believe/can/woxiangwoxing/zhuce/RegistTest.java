package believe.can.woxiangwoxing.zhuce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.Run;
import believe.can.woxiangwoxing.conf.Constanst;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

	static void type(Regist r, int id, String text) {
		((TextView) r.findViewById(id)).setText(text);
	}

	/** Types the form and asks for a code, which the screen reports as sent; gives the code the server "sent". */
	static String fill(final Regist r, final String phone, String password, String again) throws Exception {
		type(r, R.id.tel, phone);
		type(r, R.id.setPassword, password);
		type(r, R.id.rePassword, again);
		r.findViewById(R.id.codeText).performClick();
		Run.until(new Callable<Boolean>() {
			public Boolean call() {
				return "短信已经发送，请您注意查收".equals(((TextView) r.findViewById(R.id.codeTip1)).getText().toString());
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
		type(r, R.id.code, code);
		r.findViewById(R.id.regist).performClick();
		Run.next(r, Login.class);
		assertEquals("恭喜您，注册成功！", Run.toast());
		assertEquals("secret", Users.byKey(phone).password);
		Run.leave(r);
	}

	@Test
	public void anIncomingSmsFillsTheCode() {
		Regist r = Robolectric.buildActivity(Regist.class).setup().get();
		Intent sms = new Intent(Constanst.SMSRECIVER);
		sms.putExtra("pdus", new Object[] { deliverPdu("10690000", "您的验证码是482913，请勿告诉他人") });
		sms.putExtra("format", "3gpp");
		r.sendBroadcast(sms);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("482913", ((TextView) r.findViewById(R.id.code)).getText().toString());
	}

	@Test
	public void refusals() throws Exception {
		Regist r = Robolectric.buildActivity(Regist.class).setup().get();
		r.findViewById(R.id.regist).performClick();
		assertEquals("亲，手机号不能为空哦！", Run.toast());

		String phone = phone();
		String code = fill(r, phone, "one", "two");
		type(r, R.id.code, code);
		r.findViewById(R.id.regist).performClick();
		assertEquals("亲，两次密码不一致哦！", Run.toast());

		type(r, R.id.rePassword, "one");
		type(r, R.id.code, "000000".equals(code) ? "111111" : "000000");
		r.findViewById(R.id.regist).performClick();
		assertEquals("服务器未响应，亲，请稍后重试哦！", Run.toast());
		assertNull(Users.byKey(phone));

		String taken = Run.user("pw").phone;
		Regist first = r;
		r = Robolectric.buildActivity(Regist.class).setup().get();
		type(r, R.id.code, fill(r, taken, "pw2", "pw2"));
		r.findViewById(R.id.regist).performClick();
		assertEquals("该用户已存在！", Run.toast());
		assertTrue(Users.byKey(taken).password.equals("pw"));
		Run.leave(first, r);
	}

	/** An SMS-DELIVER PDU (3GPP 23.040) with a UCS-2 body, as the radio hands it to the phone. */
	static byte[] deliverPdu(String from, String text) {
		ByteArrayOutputStream p = new ByteArrayOutputStream();
		p.write(0x00);
		p.write(0x04);
		p.write(from.length());
		p.write(0x81);
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			p.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		p.write(0x00);
		p.write(0x08);
		p.write(new byte[] { 0x62, 0x21, 0x61, 0x22, 0x00, 0x00, 0x23 }, 0, 7);
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		p.write(body.length);
		p.write(body, 0, body.length);
		return p.toByteArray();
	}
}
