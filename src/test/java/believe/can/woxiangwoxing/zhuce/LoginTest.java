package believe.can.woxiangwoxing.zhuce;

import static believe.can.woxiangwoxing.Run.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.Run;
import believe.can.woxiangwoxing.activity.MenuMessage;
import believe.can.woxiangwoxing.tool.Share;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.Users;

/** Logging in, the remembered accounts, the next start, and what the login screen refuses. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	static Login typed(String name, String password) {
		Login l = Robolectric.buildActivity(Login.class).setup().get();
		((TextView) l.findViewById(R.id.name)).setText(name);
		((TextView) l.findViewById(R.id.password)).setText(password);
		return l;
	}

	@Test
	public void loggingInOpensMessagesAndTheNextStartGoesStraightThere() throws Exception {
		Users.User u = Run.user("secret");
		Login l = typed(u.phone, "secret");
		l.findViewById(R.id.login).performClick();
		Run.next(l, MenuMessage.class);
		Share sp = Run.prefs();
		assertEquals(String.valueOf(u.uid), sp.getId());
		assertEquals(u.token, sp.getToken());
		assertEquals("secret", sp.getPassword());

		Welcome w = Robolectric.buildActivity(Welcome.class).setup().get();
		Run.next(w, MenuMessage.class);
		sp.setIsLogout(true);
		w = Robolectric.buildActivity(Welcome.class).setup().get();
		Run.next(w, Login.class);
	}

	@Test
	public void aRememberedAccountFillsTheFormAndCanBeDeleted() throws Exception {
		Users.User u = Run.user("pw");
		Login l = typed(u.phone, "pw");
		l.findViewById(R.id.login).performClick();
		Run.next(l, MenuMessage.class);

		l = Robolectric.buildActivity(Login.class).setup().get();
		((TextView) l.findViewById(R.id.name)).setText("");
		l.findViewById(R.id.showMore).performClick();
		ListView rows = (ListView) l.findViewById(R.id.mores);
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		assertEquals(u.phone, text(l, R.id.name));
		assertEquals("pw", text(l, R.id.password));

		l.findViewById(R.id.showMore).performClick();
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.deletes).performClick();
		assertEquals(0, rows.getAdapter().getCount());
		l = Robolectric.buildActivity(Login.class).setup().get();
		l.findViewById(R.id.showMore).performClick();
		assertEquals(0, ((ListView) l.findViewById(R.id.mores)).getAdapter().getCount());
	}

	@Test
	public void refusalsAndThePasswordToggle() throws Exception {
		Users.User u = Run.user("right");
		Login l = typed(u.phone, "wrong");
		l.findViewById(R.id.login).performClick();
		assertEquals("账号或密码错误，请检查哦！", Run.toast());

		l = typed("", "x");
		l.findViewById(R.id.login).performClick();
		assertEquals("亲，用户名不能为空哦！", Run.toast());
		assertTrue(l.findViewById(R.id.login_r1).getAnimation() != null);
		l = typed(u.phone, "");
		l.findViewById(R.id.login).performClick();
		assertEquals("亲，密码不能为空哦！", Run.toast());
		assertTrue(l.findViewById(R.id.login_r2).getAnimation() != null);

		((ToggleButton) l.findViewById(R.id.shows)).setChecked(true);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((TextView) l.findViewById(R.id.password)).getInputType());
	}
}
