package believe.can.woxiangwoxing.message;

import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.message.Scenes.app;
import static believe.can.woxiangwoxing.message.Scenes.login;
import static believe.can.woxiangwoxing.message.Scenes.next;
import static believe.can.woxiangwoxing.message.Scenes.ok;
import static believe.can.woxiangwoxing.message.Scenes.swipeDelete;
import static believe.can.woxiangwoxing.message.Scenes.tapRow;
import static believe.can.woxiangwoxing.message.Scenes.toast;
import static believe.can.woxiangwoxing.message.Scenes.user;
import static believe.can.woxiangwoxing.message.Scenes.waitFor;
import static believe.can.woxiangwoxing.message.Scenes.want;
import static believe.can.woxiangwoxing.message.Scenes.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.Run;
import believe.can.woxiangwoxing.activity.Chat;
import believe.can.woxiangwoxing.activity.MenuMessage;
import believe.can.woxiangwoxing.activity.TaInfo;
import believe.can.woxiangwoxing.dao.DBGet;
import believe.can.woxiangwoxing.dao.DBSend;
import believe.can.woxiangwoxing.tool.MessageHelp;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.vo.message.ISend;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.Users.User;
import stubserver.Wants;
import stubserver.Wants.Want;

/** The request lists of the Messages tab: sent, pushed, accepted, the responders and a request's detail. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** Opens MenuMessage as the logged-in user, taps a row and starts the screen it opens. */
	static <T extends android.app.Activity> T fromMenu(int row, Class<T> screen) {
		MenuMessage menu = Robolectric.buildActivity(MenuMessage.class).setup().get();
		menu.findViewById(row).performClick();
		return Robolectric.buildActivity(screen, next(menu, screen)).setup().get();
	}

	static ListView rowsOf(android.app.Activity a, int id, final int n) throws Exception {
		final ListView list = (ListView) a.findViewById(id);
		waitFor(() -> list.getCount() - 2 == n);
		return list;
	}

	/** What the push service delivers to MessageHelp for a want sent near the user. */
	static void push(User owner, Want w) {
		app().sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setClass(app(), MessageHelp.class)
				.putExtra("type", "notification").putExtra("summary", "身边有新的鹅毛").putExtra("title", w.title)
				.putExtra("uid", owner.uid + "").putExtra("eid", w.id + "").putExtra("nickname", owner.nickname)
				.putExtra("head_img", "drawable").putExtra("create_time", w.createTime + ""));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void sentRequestsAreListedCachedAndDeletedUnlessTaken() throws Exception {
		User a = user("甲"), b = user("乙"), c = user("丙");
		Want taken = want(a, "一起看电影", 32.1, 118.1);
		taken.subscribers.put(b.uid, 1L);
		taken.chosen = b.uid;
		Want open = want(a, "一起爬山", 32.1, 118.1);
		open.subscribers.put(c.uid, 1L);
		login(a);
		Messages m = fromMenu(R.id.r1, Messages.class);
		ListView list = rowsOf(m, R.id.msg, 2);
		assertEquals("我发起的", text(m, R.id.name));
		assertNotNull(withText(list.getChildAt(1), "一起爬山"));
		assertNotNull(withText(list.getChildAt(1), "等待中"));
		assertNotNull(withText(list.getChildAt(2), "交往中"));
		// the offline copy keeps every row under its want id
		Set<Long> cached = new HashSet<Long>();
		for (ISend s : new DBSend(m).findAll()) {
			cached.add(s.getSendId());
		}
		assertEquals(new HashSet<Long>(java.util.Arrays.asList(open.id, taken.id)), cached);

		swipeDelete(list, 1);
		waitFor(() -> "已有人接受的不能销毁哦！".equals(toast()));
		assertTrue(Wants.WANTS.containsKey(taken.id));
		swipeDelete(list, 0);
		waitFor(() -> !Wants.WANTS.containsKey(open.id) && list.getCount() - 2 == 1);

		Share sp = new Share(m, "MY");
		sp.setShow(false);
		tapRow(list, 0);
		next(m, Chat.class);
		assertEquals(b.uid + "", sp.getTId());
		assertEquals(taken.id + "", sp.getEId());
		assertTrue(sp.getOption());
		assertFalse("the chat option leaves the location upload alone", sp.getShow());
	}

	@Test
	public void pushedRequestsAreStoredListedDeletedAndAccepted() throws Exception {
		User a = user("推送者"), b = user("收件人");
		Want w = want(a, "周末打球", 32.2, 118.2);
		w.meetPlace = "体育馆";
		Want other = want(a, "去钓鱼", 32.2, 118.2);
		login(b);
		push(a, w);
		push(a, other);
		// Left before its list loads, the screen loads nothing when the delay ends.
		MenuMessage menu = Robolectric.buildActivity(MenuMessage.class).setup().get();
		menu.findViewById(R.id.r2).performClick();
		Robolectric.buildActivity(Messages.class, next(menu, Messages.class)).setup().destroy();
		Thread.sleep(1600);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		Messages m = fromMenu(R.id.r2, Messages.class);
		ListView list = rowsOf(m, R.id.msg, 2);
		assertNotNull(withText(list.getChildAt(1), "去钓鱼"));
		swipeDelete(list, 0);
		waitFor(() -> list.getCount() - 2 == 1);
		assertEquals(1, new DBGet(m).findAll().size());

		tapRow(list, 0);
		Intent toDetail = next(m, TaWants.class);
		assertTrue(toDetail.getExtras().getBoolean("show"));
		TaWants detail = Robolectric.buildActivity(TaWants.class, toDetail).setup().get();
		TextView title = (TextView) detail.findViewById(R.id.wTitle);
		waitFor(() -> "鹅毛：周末打球".equals(title.getText().toString()));
		assertEquals("见面地点：体育馆", text(detail, R.id.wAddress));
		assertEquals("推送者", text(detail, R.id.name));
		detail.findViewById(R.id.accept).performClick();
		ok();
		waitFor(() -> w.subscribers.containsKey(b.uid));
		Run.awaited(detail, MenuMessage.class);
		assertEquals(0, new DBGet(detail).findAll().size());
	}

	@Test
	public void acceptedRequestsShowTheirStateOpenTheChatAndAreWithdrawnUnlessChosen() throws Exception {
		User a = user("发布者"), b = user("接受者");
		Want chosen = want(a, "喝咖啡", 32.3, 118.3);
		chosen.subscribers.put(b.uid, 1L);
		chosen.chosen = b.uid;
		Want waiting = want(a, "逛书店", 32.3, 118.3);
		waiting.subscribers.put(b.uid, 1L);
		login(b);
		Messages m = fromMenu(R.id.r3, Messages.class);
		ListView list = rowsOf(m, R.id.msg, 2);
		assertNotNull(withText(list.getChildAt(1), "等待中"));
		assertNotNull(withText(list.getChildAt(2), "选择了你"));
		assertNotNull(withText(list.getChildAt(2), "发布者"));

		swipeDelete(list, 1);
		waitFor(() -> "已选择你的不能销毁哦！".equals(toast()));
		swipeDelete(list, 0);
		waitFor(() -> !waiting.subscribers.containsKey(b.uid) && list.getCount() - 2 == 1);
		assertTrue(chosen.subscribers.containsKey(b.uid));

		tapRow(list, 0);
		next(m, Chat.class);
		assertEquals(a.uid + "", new Share(m, "MY").getTId());
		assertEquals(chosen.id + "", new Share(m, "MY").getEId());
	}

	@Test
	public void respondersAreListedAndTheOwnerChoosesOneOrDeletesTheRequest() throws Exception {
		User a = user("主人"), b = user("应答者"), c = user("旁人");
		Want taken = want(a, "学吉他", 32.4, 118.4);
		taken.subscribers.put(c.uid, 1L);
		taken.chosen = c.uid;
		Want w = want(a, "去看展", 32.4, 118.4);
		w.subscribers.put(b.uid, 1L);
		login(a);
		Messages m = fromMenu(R.id.r1, Messages.class);
		ListView list = rowsOf(m, R.id.msg, 2);
		// the taken row opens the chat and leaves its eid in the preferences
		tapRow(list, 1);
		next(m, Chat.class);
		tapRow(list, 0);
		Intent toResponders = next(m, Messagess.class);
		assertEquals(w.id + "", toResponders.getStringExtra("id"));

		Messagess responders = Robolectric.buildActivity(Messagess.class, toResponders).setup().get();
		assertEquals("鹅毛：去看展", text(responders, R.id.iWants));
		ListView people = rowsOf(responders, R.id.acceptsI, 1);
		assertNotNull(withText(people.getChildAt(1), "应答者"));
		tapRow(people, 0);
		Intent toInfo = next(responders, TaInfo.class);
		assertEquals(4, toInfo.getIntExtra("which", -1));
		assertEquals(w.id + "", new Share(m, "MY").getEId());

		TaInfo info = Robolectric.buildActivity(TaInfo.class, toInfo).setup().get();
		assertEquals(View.VISIBLE, info.findViewById(R.id.bottom).getVisibility());
		info.findViewById(R.id.accept).performClick();
		ok();
		waitFor(() -> w.chosen == b.uid);
		Run.awaited(info, Chat.class);

		Want gone = want(a, "去露营", 32.4, 118.4);
		gone.subscribers.put(c.uid, 1L);
		Messagess other = Robolectric.buildActivity(Messagess.class,
				new Intent(app(), Messagess.class).putExtra("id", gone.id + "")).setup().get();
		// a look at the responder and back: the request is still deleted
		tapRow(rowsOf(other, R.id.acceptsI, 1), 0);
		TaInfo look = Robolectric.buildActivity(TaInfo.class, next(other, TaInfo.class)).setup().get();
		look.findViewById(R.id.back).performClick();
		Messagess back = Robolectric.buildActivity(Messagess.class, next(look, Messagess.class)).setup().get();
		swipeDelete(rowsOf(back, R.id.acceptsI, 1), 0);
		waitFor(() -> !Wants.WANTS.containsKey(gone.id));
	}

	@Test
	public void aRequestIAcceptedShowsWithoutTheBarAndAClosedOneCannotBeAccepted() throws Exception {
		User a = user("发起人"), b = user("我"), c = user("先到者");
		Want waiting = want(a, "夜跑", 32.5, 118.5);
		waiting.subscribers.put(b.uid, 1L);
		waiting.meetTime = "周五晚上";
		Want closed = want(a, "拼车", 32.5, 118.5);
		closed.subscribers.put(c.uid, 1L);
		closed.chosen = c.uid;
		login(b);
		Messages m = fromMenu(R.id.r3, Messages.class);
		tapRow(rowsOf(m, R.id.msg, 1), 0);
		Intent toDetail = next(m, TaWants.class);
		assertFalse(toDetail.getExtras().getBoolean("show"));
		TaWants detail = Robolectric.buildActivity(TaWants.class, toDetail).setup().get();
		TextView meet = (TextView) detail.findViewById(R.id.wMeetTime);
		waitFor(() -> "见面时间：周五晚上".equals(meet.getText().toString()));
		assertEquals(View.GONE, detail.findViewById(R.id.bottom).getVisibility());

		push(a, closed);
		m = fromMenu(R.id.r2, Messages.class);
		tapRow(rowsOf(m, R.id.msg, 1), 0);
		toDetail = next(m, TaWants.class);
		detail = Robolectric.buildActivity(TaWants.class, toDetail).setup().get();
		detail.findViewById(R.id.accept).performClick();
		ok();
		waitFor(() -> "已经结果了哦！".equals(toast()));
		assertFalse(closed.subscribers.containsKey(b.uid));
		detail.findViewById(R.id.ignore).performClick();
		ok();
		Intent back = next(detail, Messages.class);
		assertEquals(toDetail.getStringExtra("eid"), back.getStringExtra("eid"));
	}
}
