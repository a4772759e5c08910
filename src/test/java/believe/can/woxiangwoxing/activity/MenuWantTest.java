package believe.can.woxiangwoxing.activity;

import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.message.Scenes.login;
import static believe.can.woxiangwoxing.message.Scenes.ok;
import static believe.can.woxiangwoxing.message.Scenes.popup;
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

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.Run;
import believe.can.woxiangwoxing.tool.Share;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Notes;
import stubserver.Settings;
import stubserver.StubServer;
import stubserver.Users.User;
import stubserver.Wants;
import stubserver.Wants.Want;

/** The wants map tab: the map, its search, people and wants, the want popups, sending and the manager. */
@RunWith(RobolectricTestRunner.class)
public class MenuWantTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void noFix() {
		System.clearProperty("baidu.location.lat");
		System.clearProperty("baidu.location.lng");
	}

	/** Logs u in with the map last left at lat/lng and zoom level. */
	static Share at(User u, double lat, double lng, float level) {
		Share sp = Run.login(u);
		sp.setOutLat(lat + "");
		sp.setOutLng(lng + "");
		sp.setMapLevel(level);
		return sp;
	}

	static MenuWant start() {
		return Robolectric.buildActivity(MenuWant.class).setup().get();
	}

	static BaiduMap map(MenuWant m) {
		return ((MapView) m.findViewById(R.id.mapView)).getMap();
	}

	/** The markers of one kind (0 people and places, 1 wants, 2 stores) now on the map. */
	static List<Marker> markers(BaiduMap map, int which) {
		List<Marker> list = new ArrayList<Marker>();
		for (Marker mk : map.getMarkers()) {
			if (mk.getExtraInfo() != null && mk.getExtraInfo().getInt("which") == which) {
				list.add(mk);
			}
		}
		return list;
	}

	static boolean markerAt(BaiduMap map, int which, double lat, double lng) {
		for (Marker mk : markers(map, which)) {
			if (Math.abs(mk.getPosition().latitude - lat) < 1e-9 && Math.abs(mk.getPosition().longitude - lng) < 1e-9) {
				return true;
			}
		}
		return false;
	}

	static void click(MenuWant m, int id) {
		m.findViewById(id).performClick();
	}

	/** Refreshes the wants, waits for n want markers and taps the first: the pager of that spot. */
	static ViewPager openSpot(MenuWant m, int n) throws Exception {
		BaiduMap map = map(m);
		click(m, R.id.update);
		waitFor(() -> markers(map, 1).size() == n);
		map.performMarkerClick(markers(map, 1).get(0));
		shadowOf(Looper.getMainLooper()).idle();
		return (ViewPager) popup().getContentView().findViewById(R.id.showWants);
	}

	static View page(ViewPager pager, int i) {
		pager.setCurrentItem(i);
		shadowOf(Looper.getMainLooper()).idle();
		return pager.getChildAt(i);
	}

	@Test
	public void theMapOpensAtTheDefaultOrTheSavedPointWithThePeopleNearby() throws Exception {
		User a = user("看地图"), b = user("路人"), far = user("远方的人");
		a.lat = 30.10;
		a.lng = 120.10;
		b.lat = 30.101;
		b.lng = 120.102;
		far.lat = 31.5;
		far.lng = 121.5;
		login(a);
		BaiduMap map = map(start());
		assertEquals(26.851973, map.getMapStatus().target.latitude, 1e-9);
		assertEquals(108.603170, map.getMapStatus().target.longitude, 1e-9);
		assertEquals(5f, map.getMapStatus().zoom, 0);

		at(a, 30.1, 120.1, 15);
		map = map(start());
		assertEquals(30.1, map.getMapStatus().target.latitude, 1e-9);
		assertEquals(120.1, map.getMapStatus().target.longitude, 1e-9);
		assertEquals(15f, map.getMapStatus().zoom, 0);
		BaiduMap shown = map;
		waitFor(() -> markers(shown, 0).size() == 1);
		assertTrue(markerAt(map, 0, 30.101, 120.102));
	}

	@Test
	public void aSearchMovesTheMapToAKnownPlaceAndRefusesEmptyOrUnknownOnes() throws Exception {
		at(user("找地方"), 30.1, 120.1, 15);
		MenuWant m = start();
		BaiduMap map = map(m);
		click(m, R.id.okLoc);
		assertEquals("亲，搜索内容不能为空哦！", toast());
		assertNotNull(m.findViewById(R.id.searchBg).getAnimation());
		EditText search = (EditText) m.findViewById(R.id.searchLoc);
		search.setText("火星基地");
		click(m, R.id.okLoc);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("很抱歉，没有找到您想找的地点哦", toast());
		search.setText("夫子庙");
		click(m, R.id.okLoc);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(32.0263, map.getMapStatus().target.latitude, 1e-9);
		assertEquals(118.7950, map.getMapStatus().target.longitude, 1e-9);
		assertTrue(markerAt(map, 0, 32.0263, 118.7950));
		assertEquals("32.0263", new Share(m, "MY").getOutLat());
	}

	@Test
	public void myLocationMarksTheFixAndReloadsThePeople() throws Exception {
		System.setProperty("baidu.location.lat", "30.2");
		System.setProperty("baidu.location.lng", "120.2");
		User a = user("定位"), b = user("邻居");
		a.lat = 30.2;
		a.lng = 120.2;
		at(a, 30.2, 120.2, 15);
		MenuWant m = start();
		BaiduMap map = map(m);
		shadowOf(Looper.getMainLooper()).idle();
		b.lat = 30.201;
		b.lng = 120.201;
		click(m, R.id.myLoc);
		assertTrue(markerAt(map, 0, 30.2, 120.2));
		waitFor(() -> markerAt(map, 0, 30.201, 120.201));
		assertEquals(30.2, map.getMapStatus().target.latitude, 1e-9);
	}

	@Test
	public void wantsAroundHereNeedAZoomedInMapAndAreDrawn() throws Exception {
		User a = user("刷鹅毛");
		at(a, 30.3, 120.3, 10);
		MenuWant m = start();
		click(m, R.id.update);
		assertTrue(toast().startsWith("地图好大"));

		at(a, 30.3, 120.3, 15);
		m = start();
		click(m, R.id.update);
		waitFor(() -> "这里没有鹅毛".equals(toast()));
		want(user("鹅毛主"), "晒太阳", 30.3001, 120.3002);
		BaiduMap map = map(m);
		click(m, R.id.update);
		waitFor(() -> markers(map, 1).size() == 1);
		assertTrue(markerAt(map, 1, 30.3001, 120.3002));
	}

	@Test
	public void theStoreLayerTurnedOffRedrawsTheLatestWants() throws Exception {
		User o = user("两处鹅毛");
		want(o, "第一处", 30.4, 120.4);
		want(o, "第二处", 30.6, 120.6);
		at(user("开店铺"), 30.4, 120.4, 15);
		MenuWant m = start();
		BaiduMap map = map(m);
		click(m, R.id.update);
		waitFor(() -> markerAt(map, 1, 30.4, 120.4));
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.6, 120.6)));
		click(m, R.id.update);
		waitFor(() -> markerAt(map, 1, 30.6, 120.6));
		View ss = m.findViewById(R.id.ss);
		click(m, R.id.ss);
		assertEquals(R.drawable.white_ring_yes, Run.background(ss));
		click(m, R.id.ss);
		assertEquals(R.drawable.white_ring_no, Run.background(ss));
		assertEquals(1, markers(map, 1).size());
		assertTrue(markerAt(map, 1, 30.6, 120.6));
	}

	@Test
	public void theStoreLayerShowsStoresNearbyAndATapShowsTheirDetail() throws Exception {
		User keeper = user("店主");
		Run.post("storeAdd", "uid", keeper.uid + "", "shop_name", "街角书店", "shop_major", "旧书",
				"business_time", "9-21", "phone_number", "13800000000", "shop_addr", "江边路1号",
				"latitude", "30.95", "longitude", "120.95");
		at(user("逛店"), 30.95, 120.95, 15);
		MenuWant m = start();
		BaiduMap map = map(m);
		click(m, R.id.ss);
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.951, 120.951)));
		waitFor(() -> markers(map, 2).size() == 1);
		map.performMarkerClick(markers(map, 2).get(0));
		// The detail is handled more than a second after the tap, and still shows.
		Thread.sleep(1500);
		waitFor(() -> popup() != null && popup().getContentView().findViewById(R.id.tsName) != null);
		assertEquals("街角书店", text(popup().getContentView(), R.id.tsName));
	}

	@Test
	public void aProtectedWantOpensOnlyWithItsPassword() throws Exception {
		User o = user("出题人");
		Want locked = want(o, "看星星", 30.5, 120.5);
		locked.encrypted = true;
		locked.password = "北斗";
		locked.hint = "七颗星";
		Want open = want(o, "放风筝", 30.5, 120.5);
		open.meetPlace = "江边";
		at(user("猜谜人"), 30.5, 120.5, 15);
		MenuWant m = start();
		ViewPager pager = openSpot(m, 2);
		View first = page(pager, 0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.nn).getVisibility());
		assertEquals("密码提示：七颗星", text(first, R.id.wpHint));
		first.findViewById(R.id.tpAccept).performClick();
		assertEquals("请先打开密码哦！", toast());
		EditText psd = (EditText) first.findViewById(R.id.psd);
		psd.setText("南斗");
		first.findViewById(R.id.wpOk).performClick();
		waitFor(() -> "密码错误，再试试哈！".equals(toast()));
		psd.setText("北斗");
		first.findViewById(R.id.wpOk).performClick();
		waitFor(() -> first.findViewById(R.id.wpYin2).getVisibility() == View.VISIBLE);
		assertTrue(text(first, R.id.tpWant).startsWith("鹅毛：看星星"));
		assertEquals(View.GONE, first.findViewById(R.id.wpyin1).getVisibility());

		View second = page(pager, 1);
		assertEquals(View.GONE, second.findViewById(R.id.nn).getVisibility());
		second.findViewById(R.id.wpOk).performClick();
		waitFor(() -> text(second, R.id.tpWant).contains("地点：江边"));
	}

	@Test
	public void aWantIsAcceptedOnceAndNeverByItsOwner() throws Exception {
		User a = user("接鹅毛");
		Want other = want(user("别人"), "下午茶", 30.55, 120.55);
		Want own = want(a, "我的下午茶", 30.55, 120.55);
		at(a, 30.55, 120.55, 15);
		MenuWant m = start();
		ViewPager pager = openSpot(m, 2);
		View first = page(pager, 0);
		first.findViewById(R.id.tpAccept).performClick();
		waitFor(() -> "接受成功，等待对方选择！".equals(toast()));
		assertTrue(other.subscribers.containsKey(a.uid));
		first.findViewById(R.id.tpAccept).performClick();
		waitFor(() -> "已经接过了哦！".equals(toast()));
		page(pager, 1).findViewById(R.id.tpAccept).performClick();
		assertEquals("不能接受自己的鹅毛哦！", toast());
		assertTrue(own.subscribers.isEmpty());
	}

	@Test
	public void theOwnerIsMarkedAndAReportNeedsAReason() throws Exception {
		User owner = user("被举报"), me = user("举报人");
		want(owner, "奇怪的鹅毛", 30.65, 120.65);
		at(me, 30.65, 120.65, 15);
		MenuWant m = start();
		View first = page(openSpot(m, 1), 0);
		PopupWindow wants = popup();
		first.findViewById(R.id.wpNote).performClick();
		waitFor(() -> "标记成功！".equals(toast()));
		assertTrue(Notes.marked(me.uid, owner.uid));
		first.findViewById(R.id.wpReport).performClick();
		PopupWindow report = popup();
		assertTrue(report != wants && report.isShowing());
		report.getContentView().findViewById(R.id.block).performClick();
		waitFor(() -> "举报理由不能为空哦！".equals(toast()));
		assertTrue(report.isShowing());
		report.getContentView().findViewById(R.id.b2).performClick();
		report.getContentView().findViewById(R.id.block).performClick();
		waitFor(() -> !report.isShowing());
		waitFor(() -> "举报成功！".equals(toast()));
		assertEquals(owner.uid, Notes.REPORTS.get(Notes.REPORTS.size() - 1).to);
	}

	@Test
	public void aWantIsSentWhereTheMapIsPressedOrDiscardedAndTheTenthIsRefused() throws Exception {
		User a = user("发鹅毛");
		at(a, 30.7, 120.7, 15);
		MenuWant m = start();
		BaiduMap map = map(m);
		ImageView pin = (ImageView) m.findViewById(R.id.want);
		click(m, R.id.want);
		waitFor(() -> popup() != null && popup().getContentView().findViewById(R.id.lasting) != null);
		View form = popup().getContentView();
		form.findViewById(R.id.okBtn).performClick();
		assertEquals("亲，我想内容不能为空哦！", toast());
		((EditText) form.findViewById(R.id.want)).setText("一起看海");
		((EditText) form.findViewById(R.id.lasting)).setText("2小时");
		((EditText) form.findViewById(R.id.addre)).setText("海边");
		((EditText) form.findViewById(R.id.addPsd)).setText("浪花");
		form.findViewById(R.id.okBtn).performClick();
		assertEquals(R.drawable.cancel, shadowOf(pin.getDrawable()).getCreatedFromResId());
		// Naming the manager keeps the drafted want.
		click(m, R.id.nameM);
		((EditText) popup().getContentView().findViewById(R.id.tosReason)).setText("小白");
		ok();
		assertEquals(R.drawable.cancel, shadowOf(pin.getDrawable()).getCreatedFromResId());
		map.performLongClick(new LatLng(30.7005, 120.7005));
		ok();
		waitFor(() -> "鹅毛已经发送".equals(toast()));
		Want sent = Wants.unfinished(a.uid).get(0);
		assertEquals("一起看海", sent.title);
		assertEquals("海边", sent.meetPlace);
		assertTrue(sent.encrypted);
		assertEquals("浪花", sent.password);
		assertEquals(30.7005, sent.lat, 1e-9);
		assertTrue(markerAt(map, 1, 30.7005, 120.7005));
		assertEquals(R.drawable.want, shadowOf(pin.getDrawable()).getCreatedFromResId());

		click(m, R.id.want);
		waitFor(() -> popup().getContentView().findViewById(R.id.lasting) != null && popup().isShowing());
		((EditText) popup().getContentView().findViewById(R.id.want)).setText("算了吧");
		ok();
		click(m, R.id.want);
		assertNotNull(withText(popup().getContentView(), "确定放弃发送吗？"));
		ok();
		assertEquals(R.drawable.want, shadowOf(pin.getDrawable()).getCreatedFromResId());
		map.performLongClick(new LatLng(30.7006, 120.7006));
		assertEquals(1, Wants.unfinished(a.uid).size());

		for (int i = 1; i < 10; i++) {
			want(a, "第" + i + "根", 30.7, 120.7);
		}
		click(m, R.id.want);
		waitFor(() -> popup().getContentView().findViewById(R.id.lasting) == null && popup().isShowing());
		assertTrue(text(popup().getContentView(), R.id.cancel)
				.contains("已经有10根正在交往中了"));
	}

	@Test
	public void theManagerPanelKeepsTheReceiveStateAndTheName() throws Exception {
		Share sp = at(user("管家主人"), 30.75, 120.75, 15);
		sp.setGet(true);
		MenuWant m = start();
		View wr = m.findViewById(R.id.wr);
		assertEquals(R.drawable.white_ring_yes, Run.background(wr));
		click(m, R.id.manages);
		assertEquals(View.VISIBLE, m.findViewById(R.id.mwyin1).getVisibility());
		assertEquals(View.VISIBLE, m.findViewById(R.id.mwYin2).getVisibility());
		click(m, R.id.wr);
		assertEquals(R.drawable.white_ring_no, Run.background(wr));
		assertFalse(sp.getGet());
		final Settings.State state = Settings.state(Integer.parseInt(sp.getId()));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !state.receiveMessage;
			}
		});
		m = start();
		assertEquals(R.drawable.white_ring_no, Run.background(m.findViewById(R.id.wr)));

		click(m, R.id.ys);
		assertFalse(sp.getShowI());
		assertEquals(R.drawable.white_ring_yes, Run.background(m.findViewById(R.id.ys)));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !state.appear;
			}
		});
		click(m, R.id.xs);
		assertTrue(sp.getShowI());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return state.appear;
			}
		});

		click(m, R.id.nameM);
		ok();
		assertEquals("亲，名字不能为空哦！", toast());
		click(m, R.id.nameM);
		((EditText) popup().getContentView().findViewById(R.id.tosReason)).setText("小白");
		ok();
		assertEquals("小白", text(m, R.id.manages));
		assertEquals("小白", sp.getManagerName());
	}

	@Test
	public void theLogResendsAFinishedWantAndDeletesOneNobodyTook() throws Exception {
		User a = user("记录者"), b = user("搭档");
		Want done = want(a, "去公园", 30.8, 120.8);
		done.meetTime = "周六上午";
		done.meetPlace = "公园门口";
		done.lasts = "3小时";
		done.subscribers.put(b.uid, 1L);
		done.chosen = b.uid;
		done.pPerfect = 1;
		done.sPerfect = 1;
		Want alone = want(a, "学做饭", 30.8, 120.8);
		Want taken = want(a, "练书法", 30.8, 120.8);
		taken.subscribers.put(b.uid, 1L);
		taken.chosen = b.uid;
		at(a, 30.85, 120.85, 15);
		MenuWant m = start();
		click(m, R.id.log);
		View log = popup().getContentView();
		ListView rows = (ListView) log.findViewById(R.id.tlLog);

		log.findViewById(R.id.unfinish).performClick();
		waitFor(() -> rows.getAdapter().getCount() == 2);
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.kills).performClick();
		assertEquals("已有人接受的不能销毁哦！", toast());
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.kills).performClick();
		waitFor(() -> rows.getAdapter().getCount() == 1);
		assertFalse(Wants.WANTS.containsKey(alone.id));

		log.findViewById(R.id.before).performClick();
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		row.performClick();
		View show = popup().getContentView();
		assertEquals("周六上午", text(show, R.id.wtMeetTime));
		assertEquals("3小时", text(show, R.id.wtLast));

		row.findViewById(R.id.resends).performClick();
		waitFor(() -> "鹅毛已经发送".equals(toast()));
		Want again = Wants.unfinished(a.uid).get(1);
		assertEquals("去公园", again.title);
		assertEquals("周六上午", again.meetTime);
		assertEquals(30.8, again.lat, 1e-9);
		assertTrue(markerAt(map(m), 1, 30.8, 120.8));
	}
}
