package believe.can.woxiangwoxing.set;

import static believe.can.woxiangwoxing.Run.awaited;
import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.Run.toasted;
import static believe.can.woxiangwoxing.Run.type;
import static believe.can.woxiangwoxing.Run.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuMessage;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.zhuce.Login;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.Users;

/** Account and security: the password, the phone number and the e-mail address. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void passwordChangesAndTheNewOneLogsIn() throws Exception {
		Users.User u = Settled.logIn("old123");
		UpdatePsd psd = Robolectric.buildActivity(UpdatePsd.class).setup().get();
		type(psd, R.id.old, "wrong1");
		type(psd, R.id.newPsd, "new456");
		type(psd, R.id.rePsd, "new456");
		psd.findViewById(R.id.savePsd).performClick();
		toasted("亲，您输入的旧密码和之前的密码不一致，如果您忘记旧密码请选择忘记密码哦");
		type(psd, R.id.old, "old123");
		type(psd, R.id.rePsd, "new789");
		psd.findViewById(R.id.savePsd).performClick();
		toasted("亲，新密码与确认密码不一致哦");
		assertEquals("old123", u.password);

		type(psd, R.id.rePsd, "new456");
		psd.findViewById(R.id.savePsd).performClick();
		awaited(psd, Login.class);
		toasted("恭喜您，密码修改成功！");
		assertEquals("new456", u.password);

		Login login = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals(u.phone, text(login, R.id.name));
		type(login, R.id.password, "new456");
		login.findViewById(R.id.login).performClick();
		awaited(login, MenuMessage.class);
	}

	@Test
	public void phoneNumberChangesWithTheCodeSentToTheNewNumber() throws Exception {
		final Users.User u = Settled.logIn("pass12");
		UpdateTel tel = Robolectric.buildActivity(UpdateTel.class).setup().get();
		assertEquals(u.phone, text(tel, R.id.nowTel));
		String newTel = Settled.phone();
		type(tel, R.id.newTel, newTel);
		tel.findViewById(R.id.upCodeTxt).performClick();
		toasted("验证码已发送，请注意查收！");
		assertTrue(tel.findViewById(R.id.saveOk).isEnabled());
		String code = Users.CODES.get(newTel);

		type(tel, R.id.newTel, "2" + newTel.substring(1));
		type(tel, R.id.upCode, code);
		type(tel, R.id.psd, "pass12");
		tel.findViewById(R.id.saveOk).performClick();
		toasted("亲，您填的手机号码格式不正确或者移动运营商还为开出此号码！");
		type(tel, R.id.newTel, newTel);
		type(tel, R.id.psd, "pass13");
		tel.findViewById(R.id.saveOk).performClick();
		toasted("亲，登录密码不正确，请您检查后重填！");
		type(tel, R.id.psd, "pass12");
		type(tel, R.id.upCode, "000000".equals(code) ? "111111" : "000000");
		tel.findViewById(R.id.saveOk).performClick();
		toasted("服务器未响应，亲，请稍后重试哦！");

		type(tel, R.id.upCode, code);
		tel.findViewById(R.id.saveOk).performClick();
		toasted("恭喜您，修改绑定手机号成功！");
		assertEquals(newTel, u.phone);
		assertEquals(newTel, new Share(tel, "MY").getTelNum());
	}

	@Test
	public void emailIsBoundChangedAndUnbound() throws Exception {
		final Users.User u = Settled.logIn("mail12");
		final BandEmail band = Robolectric.buildActivity(BandEmail.class).setup().get();
		visible(band, R.id.yin1);
		String first = "a" + u.phone + "@example.com";
		type(band, R.id.bandEmail, first);
		band.findViewById(R.id.codeTextl).performClick();
		visible(band, R.id.codeTip);
		type(band, R.id.code, Users.CODES.get(first));
		band.findViewById(R.id.band).performClick();
		toasted("恭喜您，绑定邮箱成功！");
		assertEquals(first, u.email);
		assertEquals(first, new Share(band, "MY").getEmail());
		assertEquals(View.VISIBLE, band.findViewById(R.id.yin2).getVisibility());

		// the next visit finds the address bound
		final BandEmail bound = Robolectric.buildActivity(BandEmail.class).setup().get();
		visible(bound, R.id.yin2);
		assertEquals(first, text(bound, R.id.email));
		assertEquals(View.GONE, bound.findViewById(R.id.yin1).getVisibility());

		String second = "b" + u.phone + "@example.com";
		bound.findViewById(R.id.modifyBand).performClick();
		assertEquals(View.VISIBLE, bound.findViewById(R.id.yin4).getVisibility());
		type(bound, R.id.oldEmail, first);
		type(bound, R.id.newEmail, second);
		bound.findViewById(R.id.codeText2).performClick();
		visible(bound, R.id.codeTip2);
		type(bound, R.id.code2, Users.CODES.get(second));
		bound.findViewById(R.id.modifyBand).performClick();
		toasted("修改邮箱成功！");
		assertEquals(second, u.email);
		assertEquals(second, text(bound, R.id.email));
		assertEquals(second, new Share(bound, "MY").getEmail());

		bound.findViewById(R.id.unband).performClick();
		assertEquals(View.VISIBLE, bound.findViewById(R.id.yin3).getVisibility());
		type(bound, R.id.oldEmail1, second);
		bound.findViewById(R.id.codeText1).performClick();
		visible(bound, R.id.codeTip1);
		type(bound, R.id.code1, Users.CODES.get(second));
		bound.findViewById(R.id.unband).performClick();
		toasted("邮箱解绑成功！");
		assertNull(u.email);
		assertEquals("", new Share(bound, "MY").getEmail());
		assertEquals(View.VISIBLE, bound.findViewById(R.id.yin1).getVisibility());
	}

	private static void visible(final android.app.Activity a, final int id) throws Exception {
		until(() -> a.findViewById(id).getVisibility() == View.VISIBLE);
	}
}
