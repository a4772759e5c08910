package believe.can.woxiangwoxing.message;

import static believe.can.woxiangwoxing.Run.leave;
import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.message.MessagesTest.fromMenu;
import static believe.can.woxiangwoxing.message.MessagesTest.rowsOf;
import static believe.can.woxiangwoxing.message.Scenes.login;
import static believe.can.woxiangwoxing.message.Scenes.next;
import static believe.can.woxiangwoxing.message.Scenes.ok;
import static believe.can.woxiangwoxing.message.Scenes.popup;
import static believe.can.woxiangwoxing.message.Scenes.tapRow;
import static believe.can.woxiangwoxing.message.Scenes.toast;
import static believe.can.woxiangwoxing.message.Scenes.user;
import static believe.can.woxiangwoxing.message.Scenes.waitFor;
import static believe.can.woxiangwoxing.message.Scenes.want;
import static believe.can.woxiangwoxing.message.Scenes.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import stubserver.Users.User;
import stubserver.Wants.Want;

/** Exchange results (InTrade) and the verdicts given on them (OppsiteOption). */
@RunWith(RobolectricTestRunner.class)
public class VerdictsTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	static Want exchange(User owner, User chosen, String title) {
		Want w = want(owner, title, 31.9, 118.9);
		w.subscribers.put(chosen.uid, 1L);
		w.chosen = chosen.uid;
		return w;
	}

	/** The user's exchange at row n of InTrade, opened on OppsiteOption. */
	static OppsiteOption open(int rows, int n) throws Exception {
		InTrade in = fromMenu(R.id.r4, InTrade.class);
		tapRow(rowsOf(in, R.id.msg, rows), n);
		return Robolectric.buildActivity(OppsiteOption.class, next(in, OppsiteOption.class)).setup().get();
	}

	static boolean shown(OppsiteOption o, int id) {
		return o.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void exchangesAreListedWithWhoseTurnItIs() throws Exception {
		User a = user("甲方"), b = user("乙方"), c = user("丙方");
		Want mine = exchange(a, b, "包饺子");
		Want answered = exchange(a, c, "打羽毛球");
		answered.pPerfect = 1;
		login(a);
		InTrade in = fromMenu(R.id.r4, InTrade.class);
		ListView list = rowsOf(in, R.id.msg, 2);
		assertEquals("交往结果", text(in, R.id.name));
		assertNotNull(withText(list.getChildAt(1), "鹅毛：包饺子"));
		assertNotNull(withText(list.getChildAt(1), "等待我确认"));
		assertNotNull(withText(list.getChildAt(2), "等待对方确认"));
		tapRow(list, 1);
		OppsiteOption o = Robolectric.buildActivity(OppsiteOption.class, next(in, OppsiteOption.class)).setup().get();
		Share sp = new Share(in, "MY");
		assertEquals(answered.id + "", sp.getEId());
		assertEquals(c.uid + "", sp.getTId());
		assertTrue(shown(o, R.id.pleaseTxt));
		assertFalse(shown(o, R.id.yin));
		assertTrue(shown(o, R.id.go));
	}

	@Test
	public void bothSidesGiveVerdictsAndAnEmptyReasonIsRefused() throws Exception {
		User a = user("东"), b = user("西");
		Want w = exchange(a, b, "看日出");
		login(a);
		OppsiteOption o = open(1, 0);
		assertTrue(shown(o, R.id.yin));
		o.findViewById(R.id.please).performClick();
		ok();
		waitFor(() -> w.pPerfect != null);
		assertEquals(1, (int) w.pPerfect);
		Run.awaited(o, MenuMessage.class);

		login(b);
		OppsiteOption other = open(1, 0);
		assertTrue(shown(other, R.id.opYin1));
		assertTrue(shown(other, R.id.comReason));
		other.findViewById(R.id.fei).performClick();
		ok();
		assertEquals("内容不能为空哦！", toast());
		assertNull(w.sPerfect);
		((EditText) popup().getContentView().findViewById(R.id.tosReason)).setText("起不来");
		ok();
		waitFor(() -> w.sPerfect != null);
		assertEquals(0, (int) w.sPerfect);
		assertEquals("起不来", w.sReason);
		assertTrue(w.finished());
		TextView mine = (TextView) other.findViewById(R.id.opYin4);
		waitFor(() -> mine.getVisibility() == View.VISIBLE);
		assertTrue(mine.getText().toString().endsWith("起不来"));
		assertFalse(other.findViewById(R.id.ren).isEnabled());
	}

	@Test
	public void theOtherSidesReasonIsShownAndAnsweredByPk() throws Exception {
		User a = user("南"), b = user("北");
		Want w = exchange(a, b, "骑行");
		w.sPerfect = 0;
		w.sReason = "临时有事没来";
		login(a);
		OppsiteOption o = open(1, 0);
		assertEquals("临时有事没来", text(o, R.id.opYin5));
		assertTrue(shown(o, R.id.opYin5));
		assertTrue(shown(o, R.id.pk));
		o.findViewById(R.id.pk).performClick();
		waitFor(() -> w.pPerfect != null);
		assertEquals(1, (int) w.pPerfect);
		Run.awaited(o, InTrade.class);
	}

	@Test
	public void theBackKeyForgetsTheExchangeSoAChatOpensAFreshVerdict() throws Exception {
		User a = user("左"), b = user("右");
		Want w = exchange(a, b, "下棋");
		w.pPerfect = 1;
		login(a);
		OppsiteOption o = open(1, 0);
		leave(o);
		next(o, InTrade.class);
		Share sp = new Share(o, "MY");
		assertEquals("", sp.getEId());
		assertEquals(-1, sp.getI());
		assertEquals(-1, sp.getU());
		OppsiteOption fromChat = Robolectric.buildActivity(OppsiteOption.class,
				new Intent(o, OppsiteOption.class).putExtra("isChat", true)).setup().get();
		assertTrue(shown(fromChat, R.id.yin));
		assertFalse(shown(fromChat, R.id.opYin2));
	}
}
