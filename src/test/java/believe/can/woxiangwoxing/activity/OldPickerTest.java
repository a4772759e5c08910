package believe.can.woxiangwoxing.activity;

import static believe.can.woxiangwoxing.Run.lastToast;
import static believe.can.woxiangwoxing.Run.login;
import static believe.can.woxiangwoxing.Run.onDark;
import static believe.can.woxiangwoxing.Run.started;
import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.Run.until;
import static believe.can.woxiangwoxing.pics.Gallery.open;
import static believe.can.woxiangwoxing.pics.Gallery.path;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.pics.Gallery;
import believe.can.woxiangwoxing.store.S_StoreAdd;
import believe.can.woxiangwoxing.tool.Share;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Pictures;
import stubserver.StubServer;

/** The older picker (AllPics, Albums, ShowPic) and the real-name check that uses it. */
@RunWith(RobolectricTestRunner.class)
public class OldPickerTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void gallery() throws Exception {
		Gallery.install();
	}

	static void tap(GridView grid, int position) {
		grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.toggleBg).performClick();
	}

	@Test
	public void pickPreviewAlbumsAndConfirm() throws Exception {
		int uid = login("").uid;
		AllPics p = open(AllPics.class, new Intent());
		GridView grid = (GridView) p.findViewById(R.id.myGrid);
		assertEquals(Gallery.COUNT, grid.getAdapter().getCount());
		for (int i = 0; i < Gallery.COUNT; i++) {
			String path = AllPics.pics.get(i).getPath();
			assertEquals(path.equals(path(0)) ? Gallery.thumb(0) : path.equals(path(1)) ? Gallery.thumb(1) : null,
					AllPics.pics.get(i).getThumPath());
		}
		p.findViewById(R.id.selectall).performClick();
		assertEquals("已选10", text(p, R.id.yxuan));
		assertTrue(p.findViewById(R.id.preview).isClickable());
		p.findViewById(R.id.selectall).performClick();
		assertEquals("已选0", text(p, R.id.yxuan));
		tap(grid, 5);
		p.findViewById(R.id.selectall).performClick();
		assertEquals(Gallery.COUNT, ImageTool.select.size());
		p.findViewById(R.id.selectall).performClick();
		assertEquals("已选0", text(p, R.id.yxuan));
		tap(grid, 3);
		tap(grid, 7);
		assertEquals("已选2", text(p, R.id.yxuan));
		assertTrue(onDark(p.findViewById(R.id.yxuan)) && onDark(p.findViewById(R.id.preview)));
		String first = ImageTool.select.get(0).getPath(), second = ImageTool.select.get(1).getPath();

		p.findViewById(R.id.preview).performClick();
		ShowPic show = open(ShowPic.class, started(p, ShowPic.class));
		ViewPager pager = (ViewPager) show.findViewById(R.id.shwopics);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertEquals("1/2", text(show, R.id.which));
		pager.setCurrentItem(1);
		Gallery.idle();
		assertEquals("2/2", text(show, R.id.which));
		show.findViewById(R.id.back).performClick();
		p = open(AllPics.class, started(show, AllPics.class));
		assertEquals("已选2", text(p, R.id.yxuan));

		p.findViewById(R.id.xiangc).performClick();
		Albums albums = open(Albums.class, started(p, Albums.class));
		GridView folders = (GridView) albums.findViewById(R.id.fileGridView);
		assertEquals(2, folders.getAdapter().getCount());
		View cell = folders.getChildAt(0);
		String name = text(cell, R.id.name);
		assertEquals(name.equals("Camera") ? "7" : "3", text(cell, R.id.filenum));
		cell.findViewById(R.id.file_image).performClick();
		p = open(AllPics.class, started(albums, AllPics.class));
		assertEquals("已选2", text(p, R.id.yxuan));

		p.findViewById(R.id.yxuan).performClick();
		final AllPics confirming = p;
		until(() -> confirming.isFinishing());
		assertTrue(p.isFinishing());
		assertEquals(Arrays.asList(first, second), Pictures.PICKED.get(uid));
	}

	@Test
	public void confirmNeedsAPictureAndTheServerAndCancelGoesBackByWhich() throws Exception {
		AllPics p = open(AllPics.class, new Intent());
		p.findViewById(R.id.yxuan).performClick();
		assertEquals("亲，您还没有选择图片哦！", lastToast());

		new Share(p, "MY").setId("999999");
		p = open(AllPics.class, new Intent());
		tap((GridView) p.findViewById(R.id.myGrid), 0);
		p.findViewById(R.id.yxuan).performClick();
		until(() -> "服务器未响应，亲，请稍后重试哦！".equals(lastToast()));
		assertEquals("服务器未响应，亲，请稍后重试哦！", lastToast());
		assertFalse(p.isFinishing());

		p = open(AllPics.class, new Intent().putExtra("which", 2));
		p.findViewById(R.id.cancelop).performClick();
		started(p, S_StoreAdd.class);
		assertEquals(0, ImageTool.select.size());
	}

	@Test
	public void realNameCheckWithPickedPhotos() throws Exception {
		int uid = login("").uid;
		String name = "实名" + uid;
		Authentication a = open(Authentication.class, new Intent());
		new Share(a, "MY").setName(name);
		assertEquals(View.GONE, a.findViewById(R.id.renle).getVisibility());
		a.findViewById(R.id.authentice).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.renle).getVisibility());

		a.findViewById(R.id.zheng).performClick();
		AllPics p = open(AllPics.class, started(a, AllPics.class));
		assertFalse(a.isFinishing());
		GridView grid = (GridView) p.findViewById(R.id.myGrid);
		tap(grid, 0);
		tap(grid, 5);
		String front = ImageTool.select.get(0).getPath(), back = ImageTool.select.get(1).getPath();
		p.findViewById(R.id.yxuan).performClick();
		final AllPics confirming = p;
		until(() -> confirming.isFinishing());

		((EditText) a.findViewById(R.id.shenNum)).setText("320102199001011234");
		a.findViewById(R.id.apply).performClick();
		until(() -> lastToast() != null);
		assertEquals("恭喜您，您的申请已经提交成功！", lastToast());
		assertEquals("320102199001011234", Pictures.CHECKS.get(name).get("identityNum"));
		assertEquals(front + ";" + back, Pictures.CHECKS.get(name).get("identityPic"));
	}

	@Test
	public void realNameCheckNeedsBothPhotosAndTheNumber() {
		Authentication a = open(Authentication.class, new Intent());
		a.findViewById(R.id.authentice).performClick();
		((EditText) a.findViewById(R.id.shenNum)).setText("320102199001011234");
		a.findViewById(R.id.apply).performClick();
		assertEquals("亲，实名认证要求身份证正反面照片必须要有的哦！", lastToast());

		AllPics p = open(AllPics.class, new Intent());
		tap((GridView) p.findViewById(R.id.myGrid), 0);
		a.findViewById(R.id.apply).performClick();
		assertEquals("亲，实名认证要求身份证正反面照片必须要有的哦！", lastToast());

		tap((GridView) p.findViewById(R.id.myGrid), 1);
		((EditText) a.findViewById(R.id.shenNum)).setText(" ");
		a.findViewById(R.id.apply).performClick();
		assertEquals("亲，实名认证要求身份证号码不能为不填哦", lastToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
