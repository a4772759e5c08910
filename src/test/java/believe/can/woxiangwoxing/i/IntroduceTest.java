package believe.can.woxiangwoxing.i;

import static believe.can.woxiangwoxing.Run.login;
import static believe.can.woxiangwoxing.Run.picture;
import static believe.can.woxiangwoxing.Run.popup;
import static believe.can.woxiangwoxing.Run.row;
import static believe.can.woxiangwoxing.Run.settle;
import static believe.can.woxiangwoxing.Run.started;
import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.Run.toasted;
import static believe.can.woxiangwoxing.Run.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuI;
import believe.can.woxiangwoxing.pics.AllAlbumPic;
import believe.can.woxiangwoxing.pics.Bimp;
import believe.can.woxiangwoxing.vo.ConstellationItem;
import believe.can.woxiangwoxing.vo.Pic;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Profiles;
import stubserver.StubServer;
import stubserver.Users;

/** My profile: fields and photo wall from the server, edit with its rules, photos deleted and replaced. */
@RunWith(RobolectricTestRunner.class)
public class IntroduceTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void noPicks() {
		Bimp.tempSelectBitmap.clear();
	}

	static Profiles.Profile profile(Users.User u, int photos) {
		Profiles.Profile p = Profiles.profile(u.uid);
		p.age = 30;
		p.gender = "男";
		for (int i = 0; i < photos; i++) {
			Profiles.Photo ph = new Profiles.Photo();
			ph.id = 700000 + u.uid * 10 + i;
			ph.url = StubServer.keep("p" + i + ".png", new byte[] { 1 });
			ph.head = i == 0;
			p.photos.add(ph);
		}
		return p;
	}

	static Introduce open() throws Exception {
		Introduce in = Robolectric.buildActivity(Introduce.class).setup().get();
		settle(() -> ((TextView) in.findViewById(R.id.nick)).getText().length() > 0);
		return in;
	}

	/** Taps grid cell i in edit mode and chooses option (0 album, 1 delete) of the popup. */
	static void photo(Introduce in, int i, int option) {
		GridView grid = (GridView) in.findViewById(R.id.pics);
		grid.performItemClick(null, i, i);
		row(popup().getContentView(), R.id.picOpt, option).performClick();
	}

	static Pic cell(Introduce in, int i) {
		return (Pic) ((GridView) in.findViewById(R.id.pics)).getAdapter().getItem(i);
	}

	@Test
	public void editsTheFieldsWithTheirRulesAndSaves() throws Exception {
		Users.User me = login("小王");
		Profiles.Profile p = profile(me, 1);
		Introduce in = open();
		assertEquals("小王", text(in, R.id.nick));
		assertEquals("30", text(in, R.id.age));

		in.findViewById(R.id.editMy).performClick();
		assertEquals(View.VISIBLE, in.findViewById(R.id.save).getVisibility());
		in.findViewById(R.id.constellation).performClick();
		View cons = popup().getContentView();
		cons.findViewById(R.id.greece).performClick();
		ListView list = (ListView) cons.findViewById(R.id.constellations);
		String name = ((ConstellationItem) list.getAdapter().getItem(2)).getName();
		list.performItemClick(null, 2, 2);
		assertEquals(name, text(in, R.id.constellation));

		type(in, R.id.sex, "猫");
		in.findViewById(R.id.save).performClick();
		toasted("性别目前只能为男或女哦！");
		type(in, R.id.sex, "女");
		type(in, R.id.age, "151");
		in.findViewById(R.id.save).performClick();
		toasted("年龄只能为数字，范围只能为0~150岁哦！");
		type(in, R.id.age, "31");
		type(in, R.id.self, "喜欢旅行");
		in.findViewById(R.id.save).performClick();
		toasted("信息保存成功！");
		assertEquals(Integer.valueOf(31), p.age);
		assertEquals("女", p.gender);
		assertEquals(name, p.constellation);
		assertEquals("喜欢旅行", p.introduction);
	}

	@Test
	public void deletesAndReplacesPhotos() throws Exception {
		Users.User me = login("小赵");
		Profiles.Profile p = profile(me, 4);
		long p2 = p.photos.get(2).id;
		Introduce in = open();
		settle(() -> ((GridView) in.findViewById(R.id.pics)).getAdapter().getCount() == 4);
		in.findViewById(R.id.editMy).performClick();
		photo(in, 3, 1);
		settle(() -> p.photos.size() == 3);

		// The head photo, then the second, are replaced by pictures from the phone.
		photo(in, 0, 0);
		assertEquals(0, started(in, AllAlbumPic.class).getExtras().getInt("which"));
		Bimp.tempSelectBitmap.add(picture("head.png"));
		Introduce back = open();
		settle(() -> cell(back, 0).getLocal());
		photo(back, 1, 0);
		started(back, AllAlbumPic.class);
		Bimp.tempSelectBitmap.add(picture("second.png"));
		Introduce again = open();
		settle(() -> cell(again, 1).getLocal());
		assertTrue(cell(again, 0).getUrl().endsWith("head.png"));
		assertTrue(cell(again, 1).getUrl().endsWith("second.png"));

		again.findViewById(R.id.save).performClick();
		toasted("信息保存成功！");
		settle(() -> p.photos.size() == 3 && p.photos.get(0).id == p2);
		assertEquals(p2, p.photos.get(0).id);
		assertTrue(p.photos.get(1).head && p.photos.get(1).url.endsWith("head.png"));
		assertTrue(p.photos.get(2).url.endsWith("second.png"));
		assertTrue(me.headImg.endsWith("head.png"));
	}

	@Test
	public void aHeadPictureThatFailsFailsTheSave() throws Exception {
		Users.User me = login("小钱");
		Profiles.Profile p = profile(me, 2);
		Introduce in = open();
		settle(() -> ((GridView) in.findViewById(R.id.pics)).getAdapter().getCount() == 2);
		in.findViewById(R.id.editMy).performClick();
		photo(in, 0, 0);
		started(in, AllAlbumPic.class);
		Bimp.tempSelectBitmap.add(picture("gone.png"));
		Introduce back = open();
		photo(back, 1, 0);
		started(back, AllAlbumPic.class);
		Bimp.tempSelectBitmap.add(picture("kept.png"));
		Introduce again = open();
		settle(() -> cell(again, 1).getLocal());
		// The head picture is gone from the phone, so its upload fails while the album's succeeds.
		assertTrue(new File(Bimp.tempSelectBitmap.get(0).getImagePath()).delete());
		again.findViewById(R.id.save).performClick();
		toasted("信息保存失败！");
		assertTrue(p.photos.get(p.photos.size() - 1).url.endsWith("kept.png"));
		assertFalse(me.headImg.endsWith("gone.png"));
	}

	@Test
	public void leavingWithChangesAsksFirst() throws Exception {
		Users.User me = login("小钱");
		profile(me, 0);
		Introduce in = open();
		in.findViewById(R.id.editMy).performClick();
		in.findViewById(R.id.back).performClick();
		View dialog = popup().getContentView();
		assertEquals("要放弃修改吗？", ((TextView) dialog.findViewById(R.id.messages)).getText());
		dialog.findViewById(R.id.noBtn).performClick();
		started(in, MenuI.class);
	}
}
