package believe.can.woxiangwoxing.activity;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.Run;
import believe.can.woxiangwoxing.message.InTrade;
import believe.can.woxiangwoxing.message.Messages;
import believe.can.woxiangwoxing.tool.Share;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.Users;

/** The Messages tab: it fetches my avatar and name; its rows and tabs open the other screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuMessageTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void fetchesMyNameAndLeadsToEachList() throws Exception {
		Users.User u = Run.user("pw");
		u.nickname = "小明";
		u.headImg = StubServer.host() + "files/head.png";
		final Share sp = Run.prefs();
		sp.setId(String.valueOf(u.uid));
		MenuMessage m = Robolectric.buildActivity(MenuMessage.class).setup().get();
		Run.until(new Callable<Boolean>() {
			public Boolean call() {
				return "小明".equals(sp.getName());
			}
		});
		assertEquals(u.headImg, sp.getImage());

		int[] rows = { R.id.r1, R.id.r2, R.id.r3 };
		for (int i = 0; i < rows.length; i++) {
			m.findViewById(rows[i]).performClick();
			Run.started(m, Messages.class);
			assertEquals(i, sp.getComeWhat());
		}
		m.findViewById(R.id.r4).performClick();
		Run.started(m, InTrade.class);

		int[] tabs = { R.id.wants, R.id.notes, R.id.is };
		Class<?>[] screens = { MenuWant.class, MenuNotes.class, MenuI.class };
		for (int i = 0; i < tabs.length; i++) {
			((RadioButton) m.findViewById(tabs[i])).setChecked(true);
			Run.started(m, screens[i]);
		}
	}
}
