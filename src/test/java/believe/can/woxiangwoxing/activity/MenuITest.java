package believe.can.woxiangwoxing.activity;

import static believe.can.woxiangwoxing.Run.login;
import static believe.can.woxiangwoxing.Run.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.i.H_History;
import believe.can.woxiangwoxing.i.Introduce;
import believe.can.woxiangwoxing.set.Set;
import believe.can.woxiangwoxing.store.S_StoreManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me tab: cached name, the rows to the profile, history, stores and settings, and the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class MenuITest {

	static MenuI tab() {
		return Robolectric.buildActivity(MenuI.class).setup().get();
	}

	@Test
	public void showsTheCachedNameAndOpensRowsAndTabs() {
		login("小陈");
		MenuI me = tab();
		assertEquals("小陈", ((TextView) me.findViewById(R.id.myName)).getText());
		me.findViewById(R.id.r1).performClick();
		started(me, Introduce.class);
		me = tab();
		me.findViewById(R.id.r4).performClick();
		Intent history = started(me, H_History.class);
		assertTrue(history.getExtras().getBoolean("isI"));
		me = tab();
		me.findViewById(R.id.r6).performClick();
		started(me, S_StoreManage.class);
		me = tab();
		me.findViewById(R.id.r7).performClick();
		started(me, Set.class);

		int[] tabs = { R.id.wants, R.id.notes, R.id.messages };
		Class<?>[] screens = { MenuWant.class, MenuNotes.class, MenuMessage.class };
		for (int i = 0; i < tabs.length; i++) {
			me = tab();
			me.findViewById(tabs[i]).performClick();
			started(me, screens[i]);
		}
	}
}
