package believe.can.woxiangwoxing.store;

import static believe.can.woxiangwoxing.Run.*;
import static believe.can.woxiangwoxing.store.StoreHelp.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuI;
import believe.can.woxiangwoxing.pics.AllAlbumPic;
import believe.can.woxiangwoxing.pics.Bimp;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.Stores;

/** The store hub, adding a store (form, NoteMap, pictures), placing it on the map, the invite code. */
@RunWith(RobolectricTestRunner.class)
public class StoreAddTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void hubKeepsTheHasStoreFlagAndLeadsToTheStoreScreens() throws Exception {
		addStore(login(), "小店", "", 32.05, 118.78);
		S_StoreManage hub = Robolectric.buildActivity(S_StoreManage.class).setup().get();
		until(() -> prefs().getHasStore());
		hub.findViewById(R.id.k1).performClick();
		assertTrue(started(hub, S_StoreAdd.class).getExtras().getBoolean("manage"));
		hub = Robolectric.buildActivity(S_StoreManage.class).setup().get();
		hub.findViewById(R.id.k2).performClick();
		started(hub, S_StoresShow.class);
		hub = Robolectric.buildActivity(S_StoreManage.class).setup().get();
		hub.findViewById(R.id.k3).performClick();
		started(hub, S_InviteCode.class);
		hub = Robolectric.buildActivity(S_StoreManage.class).setup().get();
		hub.findViewById(R.id.back).performClick();
		started(hub, MenuI.class);
	}

	@Test
	public void inviteCodeGoesBackToTheHub() {
		S_InviteCode code = Robolectric.buildActivity(S_InviteCode.class).setup().get();
		code.findViewById(R.id.back).performClick();
		started(code, S_StoreManage.class);
	}

	@Test
	public void addAStoreWithItsPlaceAndPicture() throws Exception {
		int uid = login();
		Intent fresh = new Intent().putExtra("manage", true);
		S_StoreAdd add = Robolectric.buildActivity(S_StoreAdd.class, fresh).setup().get();
		type(add, R.id.asName, "鹅毛小店");
		type(add, R.id.asSales, "文具");
		type(add, R.id.asTime, "9:00-21:00");
		type(add, R.id.asTel, "025-1234");
		type(add, R.id.asAddress, "夫子庙旁");
		add.findViewById(R.id.searchLoc).performClick();
		Intent toMap = started(add, NoteMap.class);
		assertEquals(0, toMap.getIntExtra("which", -1));

		NoteMap map = Robolectric.buildActivity(NoteMap.class, toMap).setup().get();
		((MapView) map.findViewById(R.id.map)).getMap().performLongClick(new LatLng(32.03, 118.79));
		assertEquals("确定店铺位置标记在这里吗？", confirm());
		map.findViewById(R.id.back).performClick();
		add = Robolectric.buildActivity(S_StoreAdd.class, started(map, S_StoreAdd.class)).setup().get();
		assertEquals("鹅毛小店", text(add, R.id.asName));
		assertEquals("已标记店铺位置", text(add, R.id.searchLoc));

		Bimp.tempSelectBitmap.clear();
		Bimp.tempSelectBitmap.add(picture("shop.png"));
		((GridView) add.findViewById(R.id.asImgs)).performItemClick(null, 0, 0);
		Intent toPicker = started(add, AllAlbumPic.class);
		assertEquals(2, toPicker.getIntExtra("which", -1));
		AllAlbumPic picker = Robolectric.buildActivity(AllAlbumPic.class, toPicker).setup().get();
		picker.findViewById(R.id.ok).performClick();
		add = Robolectric.buildActivity(S_StoreAdd.class, started(picker, S_StoreAdd.class)).setup().get();
		assertEquals("夫子庙旁", text(add, R.id.asAddress));
		assertEquals(1, ((GridView) add.findViewById(R.id.asImgs)).getAdapter().getCount());

		add.findViewById(R.id.ok).performClick();
		awaited(add, S_StoresShow.class);
		assertEquals("店铺添加成功！", lastToast());
		List<Stores.Store> mine = Stores.of(uid);
		assertEquals(1, mine.size());
		Stores.Store s = mine.get(0);
		assertEquals("鹅毛小店", s.name);
		assertEquals("025-1234", s.tel);
		assertEquals(32.03, s.lat, 1e-9);
		assertEquals(1, s.pictures.size());
		assertArrayEquals(PNG, get(s.pictures.get(0).url));
		assertTrue(Bimp.tempSelectBitmap.isEmpty());
	}

	@Test
	public void theFormRefusesMissingFieldsAndAMissingPlace() throws Exception {
		int uid = login();
		S_StoreAdd add = Robolectric.buildActivity(S_StoreAdd.class, new Intent().putExtra("manage", true)).setup().get();
		String[][] steps = { { "亲，店铺名不能为空哦！", "" }, { "亲，经营范围不能为空哦！", "店" },
				{ "亲，经营时间不能为空哦！", "文具" }, { "亲，地址不能为空哦", "9-21" }, { "亲，请先标记店铺位置哦！", "街" } };
		int[] fields = { 0, R.id.asName, R.id.asSales, R.id.asTime, R.id.asAddress };
		for (int i = 0; i < steps.length; i++) {
			if (fields[i] != 0) {
				type(add, fields[i], steps[i][1]);
			}
			add.findViewById(R.id.ok).performClick();
			assertEquals(steps[i][0], lastToast());
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Stores.of(uid).isEmpty());
	}

	@Test
	public void thePickerRefusesMoreThanFourPicturesForAStore() throws Exception {
		Bimp.tempSelectBitmap.clear();
		for (int i = 0; i < 5; i++) {
			Bimp.tempSelectBitmap.add(picture("p" + i + ".png"));
		}
		AllAlbumPic picker = Robolectric.buildActivity(AllAlbumPic.class, new Intent().putExtra("which", 2)).setup().get();
		picker.findViewById(R.id.ok).performClick();
		assertEquals("矮油，所选图片超过4张了哦！", lastToast());
		assertNull(shadowOf(picker).getNextStartedActivity());
		Bimp.tempSelectBitmap.clear();
	}

	@Test
	public void noteMapSearchesAndSavesThePoint() throws Exception {
		prefs().setLat("32.05");
		prefs().setLng("118.78");
		NoteMap map = Robolectric.buildActivity(NoteMap.class, new Intent().putExtra("which", 0)).setup().get();
		BaiduMap bm = ((MapView) map.findViewById(R.id.map)).getMap();
		assertEquals(32.05, bm.getMapStatus().target.latitude, 1e-9);
		// A double tap zooms in one level from where the map stands.
		float level = bm.getMapStatus().zoom;
		bm.performDoubleClick(new LatLng(32.05, 118.78));
		assertEquals(level + 1, bm.getMapStatus().zoom, 0);
		bm.performMarkerClick(bm.getMarkers().get(0));
		assertNull(popup());

		AutoCompleteTextView search = (AutoCompleteTextView) map.findViewById(R.id.search);
		search.setText("夫子");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("夫子庙", search.getAdapter().getItem(0));
		map.findViewById(R.id.lk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Marker found = bm.getMarkers().get(0);
		assertEquals(32.0263, found.getPosition().latitude, 1e-9);
		assertEquals(32.0263, bm.getMapStatus().target.latitude, 1e-9);
		bm.performMarkerClick(found);
		assertEquals("确定店铺位置标记在这里吗？", confirm());
		assertEquals("32.0263", prefs().getLat());
		assertFalse(prefs().getIsFirst());

		map.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(32.0263, started(map, S_StoreAdd.class).getDoubleExtra("latitude", 0), 1e-9);
	}

	@Test
	public void noteMapRefusesAnEmptySearchAndReportsAnUnknownPlace() {
		NoteMap map = Robolectric.buildActivity(NoteMap.class, new Intent().putExtra("which", 1)).setup().get();
		map.findViewById(R.id.lk).performClick();
		assertEquals("搜索内容不能为空哦！", lastToast());
		assertNotNull(map.findViewById(R.id.move).getAnimation());
		((TextView) map.findViewById(R.id.search)).setText("无此地");
		map.findViewById(R.id.lk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("亲，未找到您想要的结果哦", lastToast());
		map.findViewById(R.id.back).performClick();
		started(map, S_StoreUpdate.class);
	}
}
