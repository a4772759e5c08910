package believe.can.woxiangwoxing.history;

import static believe.can.woxiangwoxing.Run.header;
import static believe.can.woxiangwoxing.Run.next;
import static believe.can.woxiangwoxing.Run.pull;
import static believe.can.woxiangwoxing.Run.until;
import static believe.can.woxiangwoxing.history.Records.exchange;
import static believe.can.woxiangwoxing.history.Records.rows;
import static believe.can.woxiangwoxing.message.Scenes.login;
import static believe.can.woxiangwoxing.message.Scenes.tapRow;
import static believe.can.woxiangwoxing.message.Scenes.toast;
import static believe.can.woxiangwoxing.message.Scenes.user;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.TaInfo;
import believe.can.woxiangwoxing.i.H_History;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.vo.history.OpenItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.Users.User;
import stubserver.Wants.Want;

/** My light and grey record, its sections, my finished exchanges, close people and the confrontation log. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	static final String HELP = "光明值=圆满完结次数\n灰白值=非圆满完结次数\n光灰总值=光明值+灰白值\n光明度=光明值/光灰总值\n灰白度=灰白值/光灰总值";

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Intent record(boolean light) {
		return new Intent().putExtra("isLight", light).putExtra("num", "1").putExtra("level", "50");
	}

	/** The exchange shown at data row n of H_Open's list. */
	static long eid(ListView list, int n) {
		return ((OpenItem) list.getAdapter().getItem(n + 1)).getId();
	}

	@Test
	public void myRecordCountsWhatTheOtherSideSaidAndTheBlocks() throws Exception {
		User a = user("阿光"), b = user("阿明"), c = user("阿灰"), d = user("阿白");
		exchange(a, b, 1, 1, null);
		exchange(a, c, 1, 0, "没来");
		exchange(d, a, 1, 0, "嫌远");
		exchange(a, d, 1, null, null);
		Records.block(a, b, "骚扰", "");
		Records.block(a, c, "广告", "");
		Records.block(a, c, "又发广告", "");
		Records.block(d, a, "骚扰", "");
		login(a);
		H_History h = Robolectric.buildActivity(H_History.class).setup().get();
		until(() -> text(h, R.id.lightNum).equals("光明值2"));
		assertEquals("光明度66%", text(h, R.id.lightLevel));
		assertEquals("灰白值1", text(h, R.id.grayNum));
		assertEquals("灰白度34%", text(h, R.id.grayLevel));
		assertEquals("我屏蔽了2人", text(h, R.id.iBlock));
		assertEquals("1人屏蔽了我", text(h, R.id.blockI));
		assertEquals("3", text(h, R.id.blockNum));
		assertEquals("2", new Share(h, "MY").getIBlock());
		h.findViewById(R.id.save).performClick();
		assertEquals(HELP, toast());
	}

	@Test
	public void theHelpThenEitherSectionOpensIt() throws Exception {
		User a = user("小灰"), c = user("小周");
		exchange(a, c, 1, 0, "没来");
		login(a);
		H_History h = Robolectric.buildActivity(H_History.class).setup().get();
		until(() -> text(h, R.id.grayNum).equals("灰白值1"));
		h.findViewById(R.id.gHistory).performClick();
		H_LGHistory lg = next(h, H_LGHistory.class);
		assertEquals("灰白史", text(lg, R.id.types));
		lg.findViewById(R.id.save).performClick();
		assertEquals(HELP, toast());
		lg.findViewById(R.id.openSection).performClick();
		H_Open open = next(lg, H_Open.class);
		assertEquals("灰白值1", text(open, R.id.ltNum));
		assertEquals("灰白度100%", text(open, R.id.ltLevel));
		assertEquals(View.VISIBLE, open.findViewById(R.id.oyin2).getVisibility());
		ListView list = (ListView) open.findViewById(R.id.lightLog);
		until(() -> rows(list) == 1);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("小周", ((TextView) row.findViewById(R.id.ogPeople)).getText().toString());
		assertEquals("小灰", ((TextView) row.findViewById(R.id.ogSend)).getText().toString());

		lg.findViewById(R.id.save).performClick();
		lg.findViewById(R.id.personSection).performClick();
		H_Person person = next(lg, H_Person.class);
		ListView people = (ListView) person.findViewById(R.id.person);
		until(() -> rows(people) == 1);
	}

	@Test
	public void myExchangesRefreshFromEmptyAndPageBySeconds() throws Exception {
		User a = user("老王"), b = user("老李");
		login(a);
		H_Open open = Robolectric.buildActivity(H_Open.class, record(true)).setup().get();
		ListView list = (ListView) open.findViewById(R.id.lightLog);
		pull(list, 400);
		until(() -> header(list) == 0);
		Want first = exchange(a, b, 1, 1, null);
		pull(list, 400);
		until(() -> rows(list) == 1 && header(list) == 0);

		Thread.sleep(1100);
		Want[] later = new Want[10];
		for (int i = 0; i < later.length; i++) {
			later[i] = exchange(b, a, 1, 1, null);
		}
		H_Open again = Robolectric.buildActivity(H_Open.class, record(true)).setup().get();
		ListView paged = (ListView) again.findViewById(R.id.lightLog);
		until(() -> rows(paged) == 10);
		assertEquals(later[9].id, eid(paged, 0));
		paged.getAdapter().getView(paged.getAdapter().getCount() - 1, null, paged).performClick();
		until(() -> rows(paged) != 10);
		assertEquals(11, rows(paged));
		assertEquals(first.id, eid(paged, 10));

		Thread.sleep(1100);
		Want newest = exchange(a, b, 1, 1, null);
		paged.setSelection(0);
		pull(paged, 400);
		until(() -> rows(paged) != 11);
		assertEquals(12, rows(paged));
		assertEquals(newest.id, eid(paged, 0));
		assertEquals(later[9].id, eid(paged, 1));
	}

	@Test
	public void closePeopleRefreshFromEmptyAndOpenOneExchange() throws Exception {
		User a = user("小芳"), b = user("小刚");
		login(a);
		H_Person person = Robolectric.buildActivity(H_Person.class, record(false)).setup().get();
		ListView list = (ListView) person.findViewById(R.id.person);
		int[] loaded = new int[1];
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				loaded[0]++;
			}
		});
		until(() -> loaded[0] == 1);
		pull(list, 400);
		until(() -> header(list) == 0);
		Want before = exchange(b, a, 0, 1, "没来");
		Want w = exchange(b, a, 0, 1, "迟到了一小时");
		pull(list, 400);
		until(() -> rows(list) == 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("发鹅毛的人：小刚", ((TextView) row.findViewById(R.id.personName)).getText().toString());
		assertEquals(w.title, ((TextView) row.findViewById(R.id.personMsg)).getText().toString());
		View older = list.getAdapter().getView(2, null, list);
		assertEquals(before.title, ((TextView) older.findViewById(R.id.personMsg)).getText().toString());

		tapRow(list, 0);
		H_PersonDetail detail = next(person, H_PersonDetail.class);
		until(() -> text(detail, R.id.pdTxt2).length() > 0);
		assertEquals("小刚", text(detail, R.id.pdName));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.pdDetail).getVisibility());
		assertEquals("发鹅毛人：小刚", text(detail, R.id.pdTxt1));
		assertEquals("鹅毛：" + w.title, text(detail, R.id.pdTxt2));
		assertEquals("有效时间：2小时", text(detail, R.id.pdTxt3));
		assertEquals("理由：迟到了一小时", text(detail, R.id.pdTxt4));
		assertEquals("见面地点：新街口", text(detail, R.id.pdTxt5));
		assertEquals(View.GONE, detail.findViewById(R.id.pdTxt6).getVisibility());
		assertEquals(true, text(detail, R.id.pdTxt9).startsWith("非圆满完结时间："));
		detail.findViewById(R.id.pdGo).performClick();
		TaInfo ta = next(detail, TaInfo.class);
		assertEquals(2, ta.getIntent().getExtras().getInt("which"));
		assertEquals(b.uid + "", new Share(ta, "MY").getTId());
	}

	@Test
	public void theConfrontationLogShowsBothVerdictsOnce() throws Exception {
		User a = user("甲"), b = user("乙");
		Want disputed = exchange(a, b, 1, 0, "没有来");
		Want agreed = exchange(a, b, 1, 1, null);
		login(a);
		Intent in = new Intent().putExtra("sA", "鹅毛：" + disputed.title).putExtra("aA", "对质中")
				.putExtra("eid", disputed.id + "").putExtra("id", a.uid + "");
		H_ShowOppsite show = Robolectric.buildActivity(H_ShowOppsite.class, in).setup().get();
		ListView log = (ListView) show.findViewById(R.id.log);
		until(() -> log.getAdapter() != null);
		assertEquals("对质中", text(show, R.id.altitude));
		assertEquals(2, log.getAdapter().getCount());
		View mine = log.getAdapter().getView(0, null, log);
		assertEquals("甲", ((TextView) mine.findViewById(R.id.user1)).getText().toString());
		assertEquals("圆满完结", ((TextView) mine.findViewById(R.id.iMessage)).getText().toString());
		View theirs = log.getAdapter().getView(1, null, log);
		assertEquals(View.VISIBLE, theirs.findViewById(R.id.container1).getVisibility());
		assertEquals("非圆满完结，理由：没有来", ((TextView) theirs.findViewById(R.id.taMessage)).getText().toString());

		Object first = log.getAdapter();
		show.findViewById(R.id.show).performClick();
		assertEquals(View.GONE, log.getVisibility());
		until(() -> log.getAdapter() != first);
		Object second = log.getAdapter();
		show.findViewById(R.id.show).performClick();
		until(() -> log.getAdapter() != second);
		assertEquals(View.VISIBLE, log.getVisibility());
		assertEquals(2, log.getAdapter().getCount());
		show.findViewById(R.id.back).performClick();
		next(show, H_Open.class);

		in.putExtra("eid", agreed.id + "");
		Robolectric.buildActivity(H_ShowOppsite.class, in).setup();
		until(() -> "还没有对质记录".equals(toast()));
	}
}
