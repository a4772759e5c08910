package believe.can.woxiangwoxing.i;

import static believe.can.woxiangwoxing.Run.login;
import static believe.can.woxiangwoxing.Run.picture;
import static believe.can.woxiangwoxing.Run.started;
import static believe.can.woxiangwoxing.Run.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.pics.AllAlbumPic;
import believe.can.woxiangwoxing.pics.Bimp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Profiles;
import stubserver.StubServer;
import stubserver.Users;

/** Writing a mood with pictures; empty text is refused and the screen can still be left. */
@RunWith(RobolectricTestRunner.class)
public class MoodWriteTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void publishesTextAndPicturesForNearby() throws Exception {
		Users.User me = login("小冯");
		Bimp.tempSelectBitmap.clear();
		// Two pictures of the same name from two folders.
		Bimp.tempSelectBitmap.add(picture("Camera/IMG_0001.png"));
		Bimp.tempSelectBitmap.add(picture("Download/IMG_0001.png"));
		MoodWrite w = Robolectric.buildActivity(MoodWrite.class).setup().get();
		((GridView) w.findViewById(R.id.moodPic)).performItemClick(null, 0, 0);
		Intent picker = started(w, AllAlbumPic.class);
		assertEquals(1, picker.getExtras().getInt("which"));

		w = Robolectric.buildActivity(MoodWrite.class, new Intent().putExtra("content", "今天天气好")).setup().get();
		assertEquals("今天天气好", ((EditText) w.findViewById(R.id.myMotions)).getText().toString());
		w.findViewById(R.id.show).performClick();
		w.findViewById(R.id.send).performClick();
		toasted("恭喜您，心情动态发表成功！");
		started(w, MoodI.class);
		Profiles.Mood m = Profiles.MOODS.get(Profiles.MOODS.size() - 1);
		assertEquals(me.uid, m.uid);
		assertEquals("今天天气好", m.content);
		assertTrue(m.nearby);
		assertEquals(2, m.images.size());
		assertEquals(0, Bimp.tempSelectBitmap.size());
	}

	@Test
	public void emptyTextIsRefusedAndBackStillLeaves() throws Exception {
		login("小蒋");
		int before = Profiles.MOODS.size();
		MoodWrite w = Robolectric.buildActivity(MoodWrite.class).setup().get();
		((EditText) w.findViewById(R.id.myMotions)).setText("  ");
		w.findViewById(R.id.send).performClick();
		toasted("亲，还是输入一个心情动态吧^_^(输入内容不能为空)!");
		assertEquals(before, Profiles.MOODS.size());
		assertTrue(w.findViewById(R.id.back).isEnabled());
		w.findViewById(R.id.back).performClick();
		started(w, MoodI.class);
	}
}
