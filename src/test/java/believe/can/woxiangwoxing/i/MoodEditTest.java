package believe.can.woxiangwoxing.i;

import static believe.can.woxiangwoxing.Run.login;
import static believe.can.woxiangwoxing.Run.settle;
import static believe.can.woxiangwoxing.Run.started;
import static believe.can.woxiangwoxing.activity.MoodTaTest.mood;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.dao.DBMyMood;
import believe.can.woxiangwoxing.vo.CommandData;
import believe.can.woxiangwoxing.vo.MoodData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Profiles;
import stubserver.StubServer;
import stubserver.Users;

/** Editing a mood's text: saved on the server and in the my_mood table; back shows the mood. */
@RunWith(RobolectricTestRunner.class)
public class MoodEditTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void savesTheEditedTextAndGoesBackToTheMood() throws Exception {
		Users.User me = login("小杨");
		Profiles.Mood m = mood(me.uid, "旧的心情", "drawable");
		CommandData c = new CommandData();
		c.setId(3);
		c.setName("阿三");
		c.setCommand("好");
		List<String> pics = Arrays.asList("drawable");
		DBMyMood db = new DBMyMood(org.robolectric.RuntimeEnvironment.getApplication());
		db.addMood("旧的心情", m.time + "", pics, 1, Arrays.asList(c), 0, 0, 0, 0, 0);
		MoodData data = new MoodData();
		data.setId(me.uid);
		data.setMoodId(m.id);
		data.setTitle("旧的心情");
		data.setPublishTime(m.time + "");
		data.setImgs(pics);
		data.setCommandNum(1);
		data.setCommands(Arrays.asList(c));

		MoodEdit e = Robolectric.buildActivity(MoodEdit.class, new Intent().putExtra("data", data)).setup().get();
		((EditText) e.findViewById(R.id.myMood)).setText("新的心情");
		e.findViewById(R.id.editOk).performClick();
		settle(() -> "新的心情".equals(m.content));
		assertEquals("新的心情", m.content);
		assertEquals("新的心情", db.findAll().get(0).getTitle());

		e.findViewById(R.id.back).performClick();
		Intent show = started(e, MoodShow.class);
		assertEquals(m.id + "", show.getExtras().getString("id"));
		assertEquals(0, show.getExtras().getInt("which"));

		// A mood with no pictures and no comments is saved as well.
		Profiles.Mood bare = mood(me.uid, "空的");
		data.setPublishTime(bare.time + "");
		data.setImgs(new ArrayList<String>());
		data.setCommands(new ArrayList<CommandData>());
		MoodEdit plain = Robolectric.buildActivity(MoodEdit.class, new Intent().putExtra("data", data)).setup().get();
		((EditText) plain.findViewById(R.id.myMood)).setText("改过的");
		plain.findViewById(R.id.editOk).performClick();
		settle(() -> "改过的".equals(bare.content));
	}
}
