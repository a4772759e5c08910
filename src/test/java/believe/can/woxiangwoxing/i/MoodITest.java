package believe.can.woxiangwoxing.i;

import static believe.can.woxiangwoxing.Run.header;
import static believe.can.woxiangwoxing.Run.login;
import static believe.can.woxiangwoxing.Run.mark;
import static believe.can.woxiangwoxing.Run.named;
import static believe.can.woxiangwoxing.Run.popup;
import static believe.can.woxiangwoxing.Run.pull;
import static believe.can.woxiangwoxing.Run.settle;
import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.activity.MoodTaTest.mood;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.MoodAdapter;
import believe.can.woxiangwoxing.dao.DBMyMood;
import believe.can.woxiangwoxing.view.SlidListView;
import believe.can.woxiangwoxing.vo.CommandData;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Profiles;
import stubserver.StubServer;
import stubserver.Users;

/** The moods feed: mine, my friends' and nearby, with refresh, load more, comments and pictures. */
@RunWith(RobolectricTestRunner.class)
public class MoodITest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	static MoodAdapter adapter;

	/** The one adapter of the three pages. */
	static MoodAdapter moods(MoodI screen) {
		if (screen.findViewById(R.id.myMoods) != null) {
			SlidListView list = (SlidListView) screen.findViewById(R.id.myMoods);
			adapter = (MoodAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		}
		return adapter;
	}

	static String title(MoodI screen, int i) {
		View row = moods(screen).getView(i, null, null);
		return text(row, R.id.mi_title);
	}

	@Test
	public void threeFeedsWithRefreshMoreCommentsAndPictures() throws Exception {
		Users.User me = login("小吴");
		me.lat = 31;
		me.lng = 121;
		Users.User friend = named("老友"), near = named("邻居"), far = named("远方");
		near.lat = 31.01;
		near.lng = 121;
		far.lat = 40;
		far.lng = 116;
		mark(me, friend);
		mood(me.uid, "最早", "drawable", "drawable");
		for (int i = 2; i <= 11; i++) {
			mood(me.uid, "我的" + i);
		}
		mood(friend.uid, "朋友的");
		mood(near.uid, "附近的").nearby = true;
		mood(far.uid, "远处的").nearby = true;

		MoodI screen = Robolectric.buildActivity(MoodI.class).setup().get();
		SlidListView mine = (SlidListView) screen.findViewById(R.id.myMoods);
		settle(() -> moods(screen).getCount() == 10);
		assertEquals("我的11", title(screen, 0));

		View footer = mine.getAdapter().getView(mine.getAdapter().getCount() - 1, null, mine);
		footer.performClick();
		settle(() -> moods(screen).getCount() == 11);
		assertEquals("最早", title(screen, 10));
		assertEquals("查看更多", ((TextView) footer.findViewById(R.id.loadHint)).getText());
		GridView pics = (GridView) moods(screen).getView(10, null, null).findViewById(R.id.mi_pics);
		pics.performItemClick(null, 1, 1);
		assertEquals("2/2", ((TextView) popup().getContentView().findViewById(R.id.mood_showNow)).getText());

		Profiles.Mood top = Profiles.MOODS.get(Profiles.MOODS.size() - 4);
		moods(screen).getView(0, null, null).findViewById(R.id.moodFace).performClick();
		View input = popup().getContentView();
		((EditText) input.findViewById(R.id.input_input)).setText("加油");
		input.findViewById(R.id.input_send).performClick();
		settle(() -> top.comments.size() == 1);
		assertEquals("加油", top.comments.get(0).content);
		ListView comments = (ListView) moods(screen).getView(0, null, null).findViewById(R.id.comments);
		assertEquals(1, comments.getAdapter().getCount());

		mood(me.uid, "刚写的");
		mood(me.uid, "又写的");
		mine.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pull(mine, 400);
		settle(() -> moods(screen).getCount() == 13);
		assertEquals("又写的", title(screen, 0));
		assertEquals("刚写的", title(screen, 1));
		assertEquals(0, header(mine));

		screen.findViewById(R.id.friend).performClick();
		settle(() -> moods(screen).getCount() == 1);
		assertEquals("朋友的", title(screen, 0));
		screen.findViewById(R.id.local).performClick();
		settle(() -> moods(screen).getCount() == 1 && title(screen, 0).equals("附近的"));

		// A page with no moods: a pull and a load more ask for nothing and their spinners stop.
		login("无心");
		SlidListView none = (SlidListView) Robolectric.buildActivity(MoodI.class).setup().get()
				.findViewById(R.id.myMoods);
		pull(none, 400);
		settle(() -> header(none) == 0);
		View more = none.getAdapter().getView(none.getAdapter().getCount() - 1, null, none);
		more.performClick();
		settle(() -> "查看更多".equals(text(more, R.id.loadHint)));
	}


	@Test
	public void showsMyCachedMoodsOffline() throws Exception {
		login("小郑");
		CommandData c = new CommandData();
		c.setId(3);
		c.setName("阿三");
		c.setCommand("好,很好");
		new DBMyMood(RuntimeEnvironment.getApplication()).addMood("存着的", "1500000000",
				Arrays.asList("drawable"), 1, Arrays.asList(c), 0, 0, 0, 0, 0);
		new DBMyMood(RuntimeEnvironment.getApplication()).addMood("光秃秃", "1400000000",
				Arrays.<String>asList(), 0, Arrays.<CommandData>asList(), 0, 0, 0, 0, 0);
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MoodI screen = Robolectric.buildActivity(MoodI.class).setup().get();
		assertEquals("存着的", title(screen, 0));
		ListView comments = (ListView) moods(screen).getView(0, null, null).findViewById(R.id.comments);
		assertEquals("好,很好", ((CommandData) comments.getAdapter().getItem(0)).getCommand());
		View bare = moods(screen).getView(1, null, null);
		assertEquals("光秃秃", text(bare, R.id.mi_title));
		assertEquals(0, ((GridView) bare.findViewById(R.id.mi_pics)).getAdapter().getCount());
	}
}
