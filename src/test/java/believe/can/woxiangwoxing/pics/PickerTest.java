package believe.can.woxiangwoxing.pics;

import static believe.can.woxiangwoxing.Run.lastToast;
import static believe.can.woxiangwoxing.Run.leave;
import static believe.can.woxiangwoxing.Run.onDark;
import static believe.can.woxiangwoxing.Run.started;
import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.pics.Gallery.open;
import static believe.can.woxiangwoxing.pics.Gallery.path;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.i.Introduce;
import believe.can.woxiangwoxing.i.MoodWrite;
import believe.can.woxiangwoxing.set.ChatBg;
import believe.can.woxiangwoxing.store.S_StoreAdd;
import believe.can.woxiangwoxing.store.S_StoreUpdate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The pics picker: all folders, one folder, the preview; the selection goes back to the caller "which" names. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void gallery() throws Exception {
		Gallery.install();
	}

	static Intent which(int which) {
		Bundle b = new Bundle();
		b.putInt("which", which);
		b.putString("content", "今天好开心");
		return new Intent().putExtras(b);
	}

	/** Taps the select toggle of a grid cell. */
	static void tap(GridView grid, int position) {
		grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.bg).performClick();
	}

	@Test
	public void allFoldersSelectAndHandTheSelectionToMoodWrite() {
		AllAlbumPic a = open(AllAlbumPic.class, which(1));
		assertEquals("亲，最多只能上传9张图片哦！", lastToast());
		GridView grid = (GridView) a.findViewById(R.id.pics);
		assertEquals(Gallery.COUNT, grid.getAdapter().getCount());
		a.findViewById(R.id.all).performClick();
		assertEquals("取消", text(a, R.id.all));
		assertEquals(Gallery.COUNT, Bimp.tempSelectBitmap.size());
		a.findViewById(R.id.all).performClick();
		assertEquals("全选", text(a, R.id.all));
		assertEquals(0, Bimp.tempSelectBitmap.size());
		tap(grid, 2);
		tap(grid, 8);
		tap(grid, 2);
		assertEquals("已选1", text(a, R.id.select));
		assertTrue(onDark(a.findViewById(R.id.select)) && onDark(a.findViewById(R.id.preview)));
		assertEquals("确定1", text(a, R.id.ok));

		a.findViewById(R.id.ok).performClick();
		Intent back = started(a, MoodWrite.class);
		assertEquals("今天好开心", back.getStringExtra("content"));
		assertEquals(1, Bimp.tempSelectBitmap.size());
		assertEquals(path(8), Bimp.tempSelectBitmap.get(0).getImagePath());
	}

	@Test
	public void okKeepsTheSelectionForEachCallerAndBackDropsIt() {
		Class<?>[] callers = { Introduce.class, MoodWrite.class, S_StoreAdd.class, S_StoreUpdate.class };
		for (int w = 0; w < 4; w++) {
			Bimp.tempSelectBitmap.clear();
			AllAlbumPic a = open(AllAlbumPic.class, which(w));
			tap((GridView) a.findViewById(R.id.pics), 0);
			a.findViewById(R.id.ok).performClick();
			Intent i = started(a, callers[w]);
			assertEquals(path(0), Bimp.tempSelectBitmap.get(0).getImagePath());
			if (w == 2) {
				assertFalse(i.getBooleanExtra("manage", true));
				assertEquals("今天好开心", i.getStringExtra("content"));
			}
			a = open(AllAlbumPic.class, which(w));
			a.findViewById(R.id.back).performClick();
			started(a, callers[w]);
			assertEquals(0, Bimp.tempSelectBitmap.size());
		}
	}

	@Test
	public void tooManyPicturesStayInThePicker() {
		AllAlbumPic a = open(AllAlbumPic.class, which(0));
		assertEquals("亲，最多只能上传4张图片哦！", lastToast());
		a.findViewById(R.id.all).performClick();
		a.findViewById(R.id.ok).performClick();
		assertEquals("矮油，所选图片超过4张了哦！", lastToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		Bimp.tempSelectBitmap.clear();
		a = open(AllAlbumPic.class, which(1));
		a.findViewById(R.id.all).performClick();
		a.findViewById(R.id.ok).performClick();
		assertEquals("矮油，所选图片超过9张了哦！", lastToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void chatBgOpensThePickerWithNoExtras() {
		ChatBg bg = open(ChatBg.class, new Intent());
		bg.findViewById(R.id.phone).performClick();
		AllAlbumPic a = open(AllAlbumPic.class, started(bg, AllAlbumPic.class));
		assertEquals(Gallery.COUNT, ((GridView) a.findViewById(R.id.pics)).getAdapter().getCount());
		leave(a);
		started(a, Introduce.class);
	}

	@Test
	public void oneFolderHandsTheSelectionToStoreAdd() {
		AllAlbumPic a = open(AllAlbumPic.class, which(2));
		a.findViewById(R.id.album).performClick();
		Albums folders = open(Albums.class, started(a, Albums.class));
		GridView grid = (GridView) folders.findViewById(R.id.albums);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Camera", ((android.widget.TextView) grid.getChildAt(0).findViewById(R.id.name)).getText());
		assertEquals("7", ((android.widget.TextView) grid.getChildAt(0).findViewById(R.id.filenum)).getText());
		assertEquals("3", ((android.widget.TextView) grid.getChildAt(1).findViewById(R.id.filenum)).getText());
		grid.getChildAt(1).findViewById(R.id.file_image).performClick();

		AlbumPic p = open(AlbumPic.class, started(folders, AlbumPic.class));
		assertEquals("亲，最多只能选择4张图片哦！", lastToast());
		assertEquals("Screenshots", text(p, R.id.albumtitle));
		GridView pics = (GridView) p.findViewById(R.id.pics);
		assertEquals(3, pics.getAdapter().getCount());
		p.findViewById(R.id.all).performClick();
		assertEquals("已选3张", text(p, R.id.selectNum));
		p.findViewById(R.id.all).performClick();
		tap(pics, 2);
		assertEquals("已选1", text(p, R.id.selectNum));
		assertTrue(onDark(p.findViewById(R.id.selectNum)) && onDark(p.findViewById(R.id.preview)));
		p.findViewById(R.id.ok).performClick();
		Intent i = started(p, S_StoreAdd.class);
		assertFalse(i.getBooleanExtra("manage", true));
		assertEquals(path(9), Bimp.tempSelectBitmap.get(0).getImagePath());
	}

	@Test
	public void oneFolderRoutesByWhichWithItsLimits() {
		Intent camera = which(3).putExtra("flodName", "Camera");
		AlbumPic p = open(AlbumPic.class, camera);
		p.findViewById(R.id.all).performClick();
		leave(p);
		assertEquals("矮油，所选图片超过4张了哦！", lastToast());
		assertNull(shadowOf(p).getNextStartedActivity());
		p.findViewById(R.id.all).performClick();
		tap((GridView) p.findViewById(R.id.pics), 0);
		p.findViewById(R.id.back).performClick();
		started(p, S_StoreUpdate.class);
		assertEquals(path(0), Bimp.tempSelectBitmap.get(0).getImagePath());

		p = open(AlbumPic.class, which(1).putExtra("flodName", "Camera"));
		assertEquals("亲，最多只能选择20张图片哦！", lastToast());
		p.findViewById(R.id.ok).performClick();
		assertEquals("今天好开心", started(p, MoodWrite.class).getStringExtra("content"));
	}

	@Test
	public void previewCountsThePicturesAndReturns() {
		AllAlbumPic a = open(AllAlbumPic.class, which(3));
		GridView grid = (GridView) a.findViewById(R.id.pics);
		tap(grid, 1);
		tap(grid, 4);
		a.findViewById(R.id.preview).performClick();
		Intent toShow = started(a, PicGalleryShow.class);
		PicGalleryShow s = open(PicGalleryShow.class, toShow);
		assertEquals("1/2", text(s, R.id.tip));
		ViewPager pager = (ViewPager) s.findViewById(R.id.big);
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		Gallery.idle();
		assertEquals("2/2", text(s, R.id.tip));
		s.findViewById(R.id.back).performClick();
		assertEquals(3, started(s, AllAlbumPic.class).getIntExtra("which", -1));

		s = open(PicGalleryShow.class, toShow);
		s.findViewById(R.id.ok).performClick();
		started(s, S_StoreUpdate.class);
		assertEquals(2, Bimp.tempSelectBitmap.size());

		AlbumPic p = open(AlbumPic.class, which(1).putExtra("flodName", "Screenshots"));
		p.findViewById(R.id.preview).performClick();
		s = open(PicGalleryShow.class, started(p, PicGalleryShow.class));
		s.findViewById(R.id.back).performClick();
		started(s, AlbumPic.class);
	}
}
