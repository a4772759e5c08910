package believe.can.woxiangwoxing.activity;

import static believe.can.woxiangwoxing.Run.header;
import static believe.can.woxiangwoxing.Run.login;
import static believe.can.woxiangwoxing.Run.named;
import static believe.can.woxiangwoxing.Run.popup;
import static believe.can.woxiangwoxing.Run.pull;
import static believe.can.woxiangwoxing.Run.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.dao.DBTaMood;
import believe.can.woxiangwoxing.view.SlidListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Profiles;
import stubserver.StubServer;
import stubserver.Users;

/** Another user's moods: the feed (cached), pictures, comments, pull to refresh and load more. */
@RunWith(RobolectricTestRunner.class)
public class MoodTaTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private static long time = 1500000000;

	/** A mood written by uid on the server, later than all moods made here before. */
	public static Profiles.Mood mood(int uid, String content, String... pics) {
		Profiles.Mood m = new Profiles.Mood();
		m.id = 900000 + Profiles.MOODS.size();
		m.uid = uid;
		m.content = content;
		m.time = ++time;
		for (String p : pics) {
			m.images.add(p);
		}
		Profiles.MOODS.add(m);
		return m;
	}

	/** The adapter's row for position (a fresh view). */
	static View row(SlidListView list, int position) {
		ListAdapter a = list.getAdapter();
		return a.getView(position + 1, null, list);
	}

	static int count(SlidListView list) {
		return list.getAdapter().getCount() - 2;
	}

	@Test
	public void feedWithPicturesCommentsRefreshAndMore() throws Exception {
		Users.User me = login("小周");
		Users.User ta = named("阿花");
		Profiles.Mood first = mood(ta.uid, "第一条", "drawable", "drawable");
		Profiles.Comment c = new Profiles.Comment();
		c.from = me.uid;
		c.to = ta.uid;
		c.content = "不错,真的";
		first.comments.add(c);
		for (int i = 2; i <= 11; i++) {
			mood(ta.uid, "第" + i + "条");
		}

		Intent in = new Intent().putExtra("which", 0).putExtra("id", ta.uid + "");
		MoodTa moods = Robolectric.buildActivity(MoodTa.class, in).setup().get();
		SlidListView list = (SlidListView) moods.findViewById(R.id.taMood);
		settle(() -> count(list) == 10);
		assertEquals("第11条", ((TextView) row(list, 0).findViewById(R.id.mi_title)).getText());
		assertEquals(10, new DBTaMood(moods).findAllById(ta.uid + "").size());

		// Load more brings the oldest, with its pictures and comment.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		settle(() -> count(list) == 11);
		assertEquals("查看更多", ((TextView) footer.findViewById(R.id.loadHint)).getText());
		View old = row(list, 10);
		assertEquals("第一条", ((TextView) old.findViewById(R.id.mi_title)).getText());
		ListView comments = (ListView) old.findViewById(R.id.comments);
		assertEquals(1, comments.getAdapter().getCount());
		assertEquals("不错,真的", new DBTaMood(moods).findAllById(ta.uid + "").get(10).getCommands().get(0).getCommand());
		GridView pics = (GridView) old.findViewById(R.id.mi_pics);
		pics.performItemClick(null, 0, 0);
		assertEquals("1/2", ((TextView) popup().getContentView().findViewById(R.id.mood_showNow)).getText());

		// A comment through the face popup.
		row(list, 10).findViewById(R.id.moodFace).performClick();
		View input = popup().getContentView();
		((EditText) input.findViewById(R.id.input_input)).setText("真好看");
		input.findViewById(R.id.input_send).performClick();
		settle(() -> first.comments.size() == 2);
		assertEquals("真好看", first.comments.get(1).content);
		assertEquals(me.uid, first.comments.get(1).from);
		settle(() -> ((ListView) row(list, 10).findViewById(R.id.comments)).getAdapter().getCount() == 2);

		// Two new moods come with a pull to refresh, newest on top, and the spinner stops; the
		// next pull brings nothing again.
		mood(ta.uid, "新的一条");
		mood(ta.uid, "又一条");
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pull(list, 400);
		settle(() -> count(list) == 13);
		assertEquals("又一条", ((TextView) row(list, 0).findViewById(R.id.mi_title)).getText());
		assertEquals("新的一条", ((TextView) row(list, 1).findViewById(R.id.mi_title)).getText());
		assertEquals(0, header(list));
		pull(list, 400);
		settle(() -> header(list) == 0);
		assertEquals(13, count(list));

		// A second visit shows the cached moods until the first page takes their place.
		mood(ta.uid, "最后一条");
		SlidListView again = (SlidListView) Robolectric.buildActivity(MoodTa.class, in).setup().get()
				.findViewById(R.id.taMood);
		settle(() -> "最后一条".equals(((TextView) row(again, 0).findViewById(R.id.mi_title)).getText()));
		assertEquals(10, count(again));

		// Another user with no moods: a pull asks for nothing and the spinner stops.
		Intent none = new Intent().putExtra("which", 0).putExtra("id", named("无言").uid + "");
		SlidListView empty = (SlidListView) Robolectric.buildActivity(MoodTa.class, none).setup().get()
				.findViewById(R.id.taMood);
		pull(empty, 400);
		settle(() -> header(empty) == 0);
	}
}
