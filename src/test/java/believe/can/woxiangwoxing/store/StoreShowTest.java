package believe.can.woxiangwoxing.store;

import static believe.can.woxiangwoxing.Run.*;
import static believe.can.woxiangwoxing.store.StoreHelp.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.pics.AllAlbumPic;
import believe.can.woxiangwoxing.pics.Bimp;
import believe.can.woxiangwoxing.vo.Pic;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.Stores;

/** My stores, a store's detail (pictures, map, delete) and editing it (pictures, place, save). */
@RunWith(RobolectricTestRunner.class)
public class StoreShowTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private static S_StoreUpdate edit(int id) throws Exception {
		prefs().setSId(id + "");
		S_StoreUpdate u = Robolectric.buildActivity(S_StoreUpdate.class).setup().get();
		until(() -> ((GridView) u.findViewById(R.id.lsImgs)).getAdapter().getCount() > 0);
		return u;
	}

	@Test
	public void myStoresListsEachWithItsPictureAndOpensOne() throws Exception {
		int uid = login();
		addStore(uid, "店一", "", 32.0, 118.7);
		int second = addStore(uid, "店二", "", 32.0, 118.7);
		addPicture(uid, second, "two");
		S_StoresShow show = Robolectric.buildActivity(S_StoresShow.class).setup().get();
		ListView list = (ListView) show.findViewById(R.id.stores);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		until(() -> rows.getCount() == 2);
		View row = rows.getView(0, null, list);
		assertEquals("店一", text(row, R.id.storesName));
		assertEquals(R.drawable.store,
				shadowOf(((ImageView) row.findViewById(R.id.storesImg)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, show.findViewById(R.id.ynl1).getVisibility());
		list.performItemClick(null, 2, 0);
		assertEquals(second + "", started(show, S_Store.class).getStringExtra("id"));

		login();
		S_StoresShow none = Robolectric.buildActivity(S_StoresShow.class).setup().get();
		until(() -> none.findViewById(R.id.ynl1).getVisibility() == View.VISIBLE);
	}

	@Test
	public void storeDetailShowsItsFieldsPicturesAndPlaceAndDeletes() throws Exception {
		int uid = login();
		int id = addStore(uid, "店三", "", 32.06, 118.8);
		addPicture(uid, id, "three");
		Intent open = new Intent().putExtra("id", id + "");
		S_Store d = Robolectric.buildActivity(S_Store.class, open).setup().get();
		until(() -> text(d, R.id.lsName).equals("名称：店三"));
		assertEquals("营业时间：9-21", text(d, R.id.lsTime));
		assertEquals(View.GONE, d.findViewById(R.id.lsTel).getVisibility());
		BaiduMap map = ((MapView) d.findViewById(R.id.sLoc)).getMap();
		assertEquals(32.06, map.getMarkers().get(0).getPosition().latitude, 1e-9);
		assertEquals(118.8, map.getMapStatus().target.longitude, 1e-9);
		GridView pics = (GridView) d.findViewById(R.id.lsImgs);
		assertEquals(1, pics.getAdapter().getCount());
		pics.performItemClick(null, 0, 0);
		assertEquals("1/1", text(popup().getContentView(), R.id.mood_showNow));

		d.findViewById(R.id.sOption).performClick();
		choose(R.id.pop, 0);
		started(d, S_StoreUpdate.class);
		assertEquals(id + "", prefs().getSId());

		S_Store d2 = Robolectric.buildActivity(S_Store.class, open).setup().get();
		d2.findViewById(R.id.sOption).performClick();
		choose(R.id.pop, 1);
		assertEquals("确定要删除该店铺吗？", confirm());
		until(() -> !Stores.STORES.containsKey(id));
		toasted("店铺删除成功！");
	}

	@Test
	public void editDeletesAPictureKeepsTypedEditsAcrossTheMapAndSaves() throws Exception {
		int uid = login();
		int id = addStore(uid, "店四", "025", 32.0, 118.7);
		addPicture(uid, id, "a");
		addPicture(uid, id, "b");
		Stores.Store s = Stores.STORES.get(id);
		long kept = s.pictures.get(1).id;
		S_StoreUpdate u = edit(id);
		GridView tiles = (GridView) u.findViewById(R.id.lsImgs);
		assertEquals(3, tiles.getAdapter().getCount());
		tiles.performItemClick(null, 0, 0);
		choose(R.id.picOpt, 1);
		until(() -> tiles.getAdapter().getCount() == 2);
		assertEquals(1, s.pictures.size());
		assertEquals(kept, ((Pic) tiles.getAdapter().getItem(0)).getId());

		((TextView) u.findViewById(R.id.suName)).setText("新店名");
		u.findViewById(R.id.sLoc).performClick();
		assertEquals(1, started(u, NoteMap.class).getIntExtra("which", -1));
		NoteMap map = Robolectric.buildActivity(NoteMap.class, new Intent().putExtra("which", 1)).setup().get();
		((MapView) map.findViewById(R.id.map)).getMap().performLongClick(new LatLng(32.1, 118.9));
		confirm();
		map.findViewById(R.id.back).performClick();
		started(map, S_StoreUpdate.class);

		S_StoreUpdate back = edit(id);
		until(() -> text(back, R.id.suName).equals("新店名"));
		assertEquals("店四", s.name);
		back.findViewById(R.id.ok).performClick();
		until(() -> "新店名".equals(s.name));
		assertEquals(32.1, s.lat, 1e-9);
		toasted("店铺修改成功！");
	}

	@Test
	public void editReplacesAServerPictureAndAddsOnlyNewOnes() throws Exception {
		int uid = login();
		int id = addStore(uid, "店五", "", 32.0, 118.7);
		addPicture(uid, id, "old");
		Stores.Store s = Stores.STORES.get(id);
		long old = s.pictures.get(0).id;

		S_StoreUpdate u = edit(id);
		((GridView) u.findViewById(R.id.lsImgs)).performItemClick(null, 1, 0);
		choose(R.id.picOpt, 0);
		assertEquals(3, started(u, AllAlbumPic.class).getIntExtra("which", -1));
		assertFalse(prefs().getPic2());

		u = edit(id);
		((GridView) u.findViewById(R.id.lsImgs)).performItemClick(null, 0, 0);
		choose(R.id.picOpt, 0);
		assertTrue(prefs().getEditPic() && prefs().getPic1());
		u = edit(id);
		assertEquals(2, ((GridView) u.findViewById(R.id.lsImgs)).getAdapter().getCount());

		Bimp.tempSelectBitmap.clear();
		Bimp.tempSelectBitmap.add(picture("new.png"));
		S_StoreUpdate withNew = edit(id);
		GridView tiles = (GridView) withNew.findViewById(R.id.lsImgs);
		until(() -> ((Pic) tiles.getAdapter().getItem(0)).getLocal());
		withNew.findViewById(R.id.ok).performClick();
		until(() -> s.pictures.size() == 1 && s.pictures.get(0).id != old);
		assertArrayEquals(PNG, get(s.pictures.get(0).url));
		toasted("店铺修改成功！");
		// Saving again sends the same picture changes no more.
		long kept = s.pictures.get(0).id;
		ShadowToast.reset();
		withNew.findViewById(R.id.ok).performClick();
		assertEquals("店铺修改成功！", toast());
		assertEquals(1, s.pictures.size());
		assertEquals(kept, s.pictures.get(0).id);
		Bimp.tempSelectBitmap.clear();
	}
}
