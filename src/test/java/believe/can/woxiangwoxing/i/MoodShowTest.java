package believe.can.woxiangwoxing.i;

import static believe.can.woxiangwoxing.Run.login;
import static believe.can.woxiangwoxing.Run.named;
import static believe.can.woxiangwoxing.Run.ok;
import static believe.can.woxiangwoxing.Run.popup;
import static believe.can.woxiangwoxing.Run.prefs;
import static believe.can.woxiangwoxing.Run.settle;
import static believe.can.woxiangwoxing.Run.started;
import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.Run.toasted;
import static believe.can.woxiangwoxing.activity.MoodTaTest.mood;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.message.Scenes;
import believe.can.woxiangwoxing.activity.MoodTa;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Profiles;
import stubserver.Wants;
import stubserver.StubServer;
import stubserver.Users;

/** A mood's detail: what it shows, a comment, a reply to a comment, pictures, the ignore bar, back. */
@RunWith(RobolectricTestRunner.class)
public class MoodShowTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void showsCommentsRepliesAndLeaves() throws Exception {
		Users.User me = login("小孙");
		Users.User ta = named("阿兰"), other = named("阿三");
		Profiles.Mood m = mood(ta.uid, "春天来了", "drawable", "drawable");
		Profiles.Comment c = new Profiles.Comment();
		c.from = other.uid;
		c.to = ta.uid;
		c.content = "好看";
		m.comments.add(c);
		prefs().setTId(ta.uid + "");
		Intent in = new Intent().putExtra("show", true).putExtra("id", m.id + "").putExtra("which", 1)
				.putExtra("mood", "春天来了").putStringArrayListExtra("pics", new ArrayList<String>(m.images));

		MoodShow s = Robolectric.buildActivity(MoodShow.class, in).setup().get();
		settle(() -> text(s, R.id.mi_title).length() > 0);
		assertEquals("阿兰", text(s, R.id.mi_name));
		assertEquals("春天来了", text(s, R.id.mi_title));
		assertEquals("1", text(s, R.id.commentNum));
		assertEquals(View.VISIBLE, s.findViewById(R.id.bottom).getVisibility());
		ListView comments = (ListView) s.findViewById(R.id.comments);
		assertEquals(1, comments.getAdapter().getCount());
		GridView pics = (GridView) s.findViewById(R.id.mi_pics);
		settle(() -> pics.getChildCount() == 2);
		pics.performItemClick(pics.getChildAt(1), 1, 1);
		assertEquals("2/2", ((TextView) popup().getContentView().findViewById(R.id.mood_showNow)).getText());

		s.findViewById(R.id.moodSend).performClick();
		toasted("亲，评论内容不能为空哦！");
		((EditText) s.findViewById(R.id.mi_Input)).setText("同感");
		s.findViewById(R.id.moodSend).performClick();
		settle(() -> m.comments.size() == 2);
		assertEquals("同感", m.comments.get(1).content);
		assertEquals(me.uid, m.comments.get(1).from);
		assertEquals(ta.uid, m.comments.get(1).to);
		settle(() -> comments.getAdapter().getCount() == 2);
		assertEquals("", text(s, R.id.mi_Input));

		// A tap on 阿三's comment reaches the list (the row takes no clicks itself) and opens the reply popup.
		View row = comments.getAdapter().getView(0, null, comments);
		assertFalse(row.isClickable());
		comments.performItemClick(row, 0, 0);
		View reply = popup().getContentView();
		((EditText) reply.findViewById(R.id.input_input)).setText("谢谢");
		reply.findViewById(R.id.input_send).performClick();
		settle(() -> m.comments.size() == 3);
		assertEquals("谢谢", m.comments.get(2).content);

		s.findViewById(R.id.ignore).performClick();
		ok();
		settle(() -> s.findViewById(R.id.bottom).getVisibility() == View.GONE);

		s.findViewById(R.id.back).performClick();
		Intent toTa = started(s, MoodTa.class);
		assertEquals(m.id + "", toTa.getExtras().getString("id"));
		assertFalse(toTa.getExtras().containsKey("mood"));
	}

	@Test
	public void acceptChoosesTheMoodsAuthorForMyWant() throws Exception {
		Users.User me = login("小钱");
		Users.User ta = named("阿梅");
		Profiles.Mood m = mood(ta.uid, "想去看海", "drawable", "drawable");
		Wants.Want w = Scenes.want(me, "看海", 30.1, 120.1);
		w.subscribers.put(ta.uid, 1L);
		prefs().setTId(ta.uid + "");
		prefs().setEId(w.id + "");
		Intent in = new Intent().putExtra("show", true).putExtra("id", m.id + "").putExtra("which", 1)
				.putExtra("mood", "想去看海").putStringArrayListExtra("pics", new ArrayList<String>(m.images));
		// A detail that was left before hears no more of the accept.
		Robolectric.buildActivity(MoodShow.class, in).setup().destroy();
		MoodShow s = Robolectric.buildActivity(MoodShow.class, in).setup().get();
		s.findViewById(R.id.accept).performClick();
		ok();
		settle(() -> s.findViewById(R.id.bottom).getVisibility() == View.GONE);
		assertEquals(ta.uid, w.chosen);
	}
}
