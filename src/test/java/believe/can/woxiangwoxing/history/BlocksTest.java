package believe.can.woxiangwoxing.history;

import static believe.can.woxiangwoxing.Run.next;
import static believe.can.woxiangwoxing.Run.until;
import static believe.can.woxiangwoxing.history.HistoryTest.HELP;
import static believe.can.woxiangwoxing.history.HistoryTest.text;
import static believe.can.woxiangwoxing.history.Records.block;
import static believe.can.woxiangwoxing.history.Records.exchange;
import static believe.can.woxiangwoxing.history.Records.rows;
import static believe.can.woxiangwoxing.message.Scenes.login;
import static believe.can.woxiangwoxing.message.Scenes.popup;
import static believe.can.woxiangwoxing.message.Scenes.toast;
import static believe.can.woxiangwoxing.message.Scenes.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.TaInfo;
import believe.can.woxiangwoxing.i.H_History;
import believe.can.woxiangwoxing.tool.Share;

import com.alibaba.mobileim.contact.IYWContactService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Notes;
import stubserver.StubServer;
import stubserver.Users.User;

/** Blocks: mine both ways, lifting one, and another user's record with its blocks. */
@RunWith(RobolectricTestRunner.class)
public class BlocksTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** The text of a view in a row or popup. */
	static String in(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Row n of a list without header, as the adapter draws it. */
	static View row(ListView list, int n) {
		return list.getAdapter().getView(n, null, list);
	}

	/** The message of the info dialog shown last. */
	static String dialog() {
		return in(popup().getContentView(), R.id.messages);
	}

	/** The profile of ta (TaInfo), as opened from the notes. */
	static TaInfo profile(User ta) {
		Share sp = new Share(RuntimeEnvironment.getApplication(), "MY");
		sp.setTId(ta.uid + "");
		sp.setTaInfoShow(false);
		return Robolectric.buildActivity(TaInfo.class, new Intent().putExtra("which", 0)).setup().get();
	}

	/** Blocks ta from ta's profile: the options, 屏蔽, a reason, OK. */
	static void blockOnProfile(User ta, String reason) throws Exception {
		TaInfo info = profile(ta);
		until(() -> text(info, R.id.tName).length() > 0);
		info.findViewById(R.id.doFocus).performClick();
		ListView options = (ListView) popup().getContentView().findViewById(R.id.pop);
		options.getAdapter().getView(1, null, options).performClick();
		View block = popup().getContentView();
		((EditText) block.findViewById(R.id.tosAuto1)).setText(reason);
		block.findViewById(R.id.okBtn).performClick();
		until(() -> "屏蔽成功！".equals(toast()));
	}

	@Test
	public void whomIBlockedAndWhoBlockedMe() throws Exception {
		User a = user("阿强"), b = user("阿伟"), c = user("阿珍");
		block(a, b, "骚扰", "半夜发消息");
		block(c, a, "广告", "太多");
		login(a);
		H_History h = Robolectric.buildActivity(H_History.class).setup().get();
		until(() -> text(h, R.id.iBlock).equals("我屏蔽了1人"));
		h.findViewById(R.id.detail).performClick();
		H_Block counts = next(h, H_Block.class);
		assertEquals("1", text(counts, R.id.iBNum));
		assertEquals("1", text(counts, R.id.bINum));

		counts.findViewById(R.id.r1).performClick();
		H_IBlock mine = next(counts, H_IBlock.class);
		ListView reasons = (ListView) mine.findViewById(R.id.iBList);
		ListView people = (ListView) mine.findViewById(R.id.bIList);
		until(() -> reasons.getAdapter().getCount() == 1);
		mine.findViewById(R.id.iBlock).performClick();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.yin1).getVisibility());
		assertEquals("骚扰", in(row(reasons, 0), R.id.botype));
		row(reasons, 0).performClick();
		assertEquals("半夜发消息", dialog());
		mine.findViewById(R.id.blockI).performClick();
		assertEquals(View.GONE, mine.findViewById(R.id.yin1).getVisibility());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.yin2).getVisibility());
		assertEquals("阿伟", in(row(people, 0), R.id.bpName));

		counts.findViewById(R.id.r2).performClick();
		H_BlockI onMe = next(counts, H_BlockI.class);
		ListView list = (ListView) onMe.findViewById(R.id.bIlists);
		until(() -> list.getAdapter().getCount() == 1);
		assertEquals("广告", in(row(list, 0), R.id.biReason));
		row(list, 0).performClick();
		assertEquals("太多", dialog());
	}

	@Test
	public void unblockingLiftsTheBlockOfThePersonShown() throws Exception {
		User a = user("阿飞"), b = user("阿龙"), c = user("阿虎");
		login(a);
		blockOnProfile(b, "骚扰");
		blockOnProfile(c, "广告");
		assertTrue(IYWContactService.BLACK.contains(b.uid + ""));
		H_IBlock mine = Robolectric.buildActivity(H_IBlock.class).setup().get();
		ListView people = (ListView) mine.findViewById(R.id.bIList);
		until(() -> people.getAdapter().getCount() == 2);
		people.performItemClick(null, 0, 0);
		H_BlockPersonDetail detail = next(mine, H_BlockPersonDetail.class);
		assertEquals("阿龙", text(detail, R.id.taName));
		assertEquals("原因：骚扰", text(detail, R.id.bdReason));
		assertTrue(text(detail, R.id.bdTime).startsWith("屏蔽时间："));

		detail.findViewById(R.id.bdDelete).performClick();
		until(() -> "解除屏蔽成功！".equals(toast()));
		assertFalse(Notes.blocked(a.uid, b.uid));
		assertFalse(IYWContactService.BLACK.contains(b.uid + ""));
		assertTrue(IYWContactService.BLACK.contains(c.uid + ""));
		assertTrue(Notes.blocked(a.uid, c.uid));

		detail.findViewById(R.id.gg).performClick();
		TaInfo info = next(detail, TaInfo.class);
		assertEquals(3, info.getIntent().getExtras().getInt("which"));
		assertEquals(b.uid + "", new Share(info, "MY").getTId());
	}

	@Test
	public void anotherUsersRecordAndBlocks() throws Exception {
		User me = user("我"), ta = user("小美"), x = user("小希"), y = user("小叶");
		exchange(ta, x, 1, 1, null);
		exchange(y, ta, 0, 1, "爽约");
		block(ta, x, "骚扰", "");
		block(me, ta, "广告", "");
		block(y, ta, "爽约", "说好的没来");
		login(me);
		TaInfo info = profile(ta);
		info.findViewById(R.id.bgNUm).performClick();
		H_TaHistory h = next(info, H_TaHistory.class);
		until(() -> text(h, R.id.lightNum).equals("光明值1"));
		assertEquals("光明度50%", text(h, R.id.lightLevel));
		assertEquals("灰白值1", text(h, R.id.grayNum));
		assertEquals("ta屏蔽了1人", text(h, R.id.iBlock));
		assertEquals("2人屏蔽了ta", text(h, R.id.blockI));

		h.findViewById(R.id.lHistory).performClick();
		H_TaOpen open = next(h, H_TaOpen.class);
		ListView log = (ListView) open.findViewById(R.id.lightLog);
		until(() -> rows(log) == 1);
		assertEquals("小希", in(log.getAdapter().getView(1, null, log), R.id.openPeople));

		h.findViewById(R.id.detail).performClick();
		H_TBlock counts = next(h, H_TBlock.class);
		assertEquals("1", text(counts, R.id.iBNum));
		assertEquals("2", text(counts, R.id.bINum));
		assertEquals("屏蔽ta的", text(counts, R.id.blockI));
		counts.findViewById(R.id.save).performClick();
		assertEquals(HELP, toast());
		counts.findViewById(R.id.r2).performClick();
		H_BlockTa onTa = next(counts, H_BlockTa.class);
		assertEquals("屏蔽ta的", text(onTa, R.id.name));
		ListView list = (ListView) onTa.findViewById(R.id.bIlists);
		until(() -> list.getAdapter().getCount() == 2);
		assertEquals("爽约", in(row(list, 1), R.id.biReason));

		counts.findViewById(R.id.r1).performClick();
		H_TaBlock byTa = next(counts, H_TaBlock.class);
		ListView taList = (ListView) byTa.findViewById(R.id.taBList);
		until(() -> taList.getAdapter().getCount() == 1);
		assertEquals("骚扰", in(row(taList, 0), R.id.botype));
		byTa.findViewById(R.id.back).performClick();
		next(byTa, H_TBlock.class);
	}
}
