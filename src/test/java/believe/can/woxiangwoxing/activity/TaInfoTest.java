package believe.can.woxiangwoxing.activity;

import static believe.can.woxiangwoxing.Run.login;
import static believe.can.woxiangwoxing.Run.named;
import static believe.can.woxiangwoxing.Run.popup;
import static believe.can.woxiangwoxing.Run.prefs;
import static believe.can.woxiangwoxing.Run.row;
import static believe.can.woxiangwoxing.Run.settle;
import static believe.can.woxiangwoxing.Run.started;
import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.Run.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.message.Scenes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Notes;
import stubserver.Profiles;
import stubserver.StubServer;
import stubserver.Wants;
import stubserver.Users;

/** Another user's profile: photos, fields, distance; mark, block and report from its options. */
@RunWith(RobolectricTestRunner.class)
public class TaInfoTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void showsTheProfileAndMarksBlocksAndReports() throws Exception {
		Users.User me = login("小张");
		Users.User ta = named("阿美");
		me.lat = 30.0;
		me.lng = 120.0;
		ta.lat = 30.0;
		ta.lng = 120.04;
		Profiles.Profile p = Profiles.profile(ta.uid);
		p.age = 24;
		p.gender = "女";
		p.workplace = "第一中学";
		for (String url : new String[] { "drawable", "drawable" }) {
			Profiles.Photo ph = new Profiles.Photo();
			ph.url = url;
			p.photos.add(ph);
		}
		Wants.Want tea = Scenes.want(ta, "喝茶", 30.0, 120.0);
		tea.chosen = me.uid;
		tea.pPerfect = 1;
		tea.sPerfect = 0;
		prefs().setTId(ta.uid + "");
		prefs().setTaInfoShow(true);
		Intent in = new Intent().putExtra("which", 0);

		TaInfo info = Robolectric.buildActivity(TaInfo.class, in).setup().get();
		settle(() -> text(info, R.id.tName).length() > 0);
		assertEquals("阿美", text(info, R.id.tName));
		assertEquals("24", text(info, R.id.tAge));
		assertEquals("女", text(info, R.id.tSex));
		assertEquals("第一中学", text(info, R.id.tCon_sch));
		assertEquals("3.0km", text(info, R.id.distance));
		assertEquals("光明值0", text(info, R.id.lNum));
		assertEquals("灰白值1", text(info, R.id.bgNUm));
		assertEquals(View.VISIBLE, info.findViewById(R.id.bottom).getVisibility());
		GridView pics = (GridView) info.findViewById(R.id.tPics);
		assertEquals(2, pics.getAdapter().getCount());
		pics.performItemClick(null, 1, 1);
		assertEquals("2/2", ((TextView) popup().getContentView().findViewById(R.id.mood_showNow)).getText());

		info.findViewById(R.id.doFocus).performClick();
		View options = popup().getContentView();
		assertEquals("标记一下", text(row(options, R.id.pop, 0), R.id.item));
		row(options, R.id.pop, 0).performClick();
		toasted("标记成功！");
		assertTrue(Notes.marked(me.uid, ta.uid));
		assertEquals("取消标记", text(row(options, R.id.pop, 0), R.id.item));
		row(options, R.id.pop, 0).performClick();
		toasted("取消成功！");
		assertFalse(Notes.marked(me.uid, ta.uid));

		row(options, R.id.pop, 1).performClick();
		View block = popup().getContentView();
		block.findViewById(R.id.okBtn).performClick();
		toasted("简要原因不能为空哦");
		((EditText) block.findViewById(R.id.tosAuto1)).setText("骚扰");
		((EditText) block.findViewById(R.id.tosAuto2)).setText("半夜发消息");
		block.findViewById(R.id.okBtn).performClick();
		toasted("屏蔽成功！");
		assertTrue(Notes.blocked(me.uid, ta.uid));
		assertEquals("半夜发消息", Notes.BLOCKS.get(Notes.BLOCKS.size() - 1).detail);
		assertEquals("取消屏蔽", text(row(options, R.id.pop, 1), R.id.item));
		row(options, R.id.pop, 1).performClick();
		toasted("取消屏蔽成功！");
		assertFalse(Notes.blocked(me.uid, ta.uid));

		row(options, R.id.pop, 2).performClick();
		View report = popup().getContentView();
		report.findViewById(R.id.block).performClick();
		toasted("亲，举报原因不能为空哦！");
		report.findViewById(R.id.b2).performClick();
		((EditText) report.findViewById(R.id.details)).setText("广告太多");
		report.findViewById(R.id.block).performClick();
		toasted("举报成功！");
		Notes.Report r = Notes.REPORTS.get(Notes.REPORTS.size() - 1);
		assertEquals(ta.uid, r.to);
		assertEquals("骚扰;广告太多", r.reason);

		info.findViewById(R.id.tMotion).performClick();
		assertEquals(ta.uid + "", started(info, MoodTa.class).getExtras().getString("id"));
	}
}
