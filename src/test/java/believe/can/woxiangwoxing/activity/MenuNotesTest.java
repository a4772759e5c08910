package believe.can.woxiangwoxing.activity;

import static believe.can.woxiangwoxing.Run.login;
import static believe.can.woxiangwoxing.Run.mark;
import static believe.can.woxiangwoxing.Run.named;
import static believe.can.woxiangwoxing.Run.popup;
import static believe.can.woxiangwoxing.Run.prefs;
import static believe.can.woxiangwoxing.Run.settle;
import static believe.can.woxiangwoxing.Run.started;
import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.Run.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.dao.DBNoteRecent;
import believe.can.woxiangwoxing.tool.LoginHelp;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Notes;
import stubserver.StubServer;
import stubserver.Users;

/** The Notes tab: the people I marked or who marked me, with the IM's unread count and last message. */
@RunWith(RobolectricTestRunner.class)
public class MenuNotesTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	static View row(ExpandableListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.addressName);
			if (t != null && name.equals(t.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void listsMarksWithTheImAndOpensProfileChatAndUnmarks() throws Exception {
		Users.User me = login("小明");
		Users.User mine = named("阿福"), theirs = named("阿贵"), both = named("阿强");
		mark(me, mine);
		mark(me, both);
		mark(theirs, me);
		mark(both, me);
		// 阿福 wrote to me on the IM.
		YWMessageBody body = new YWMessageBody();
		body.setContent("晚上见");
		YWAPI.getIMKitInstance(mine.uid + "", "k").getConversationService().openConversation(me.uid + "")
				.getMessageSender().sendMessage(YWMessageChannel.createCustomMessage(body), 0, null);
		LoginHelp.getInstance().initIMKit(me.uid + "", "k");

		MenuNotes notes = Robolectric.buildActivity(MenuNotes.class).setup().get();
		ExpandableListView list = (ExpandableListView) notes.findViewById(R.id.notess);
		settle(() -> row(list, "阿强") != null);
		View fu = row(list, "阿福");
		assertEquals("我标记ta", text(fu, R.id.types));
		assertEquals("晚上见", text(fu, R.id.content));
		assertEquals("1", text(fu, R.id.nums));
		assertEquals("ta标记我", text(row(list, "阿贵"), R.id.types));
		assertEquals("互相标记", text(row(list, "阿强"), R.id.types));
		assertEquals(3, new DBNoteRecent(notes).findAll().size());

		EditText search = (EditText) notes.findViewById(R.id.search);
		search.setText("互相");
		settle(() -> row(list, "阿福") == null);
		assertNotNull(row(list, "阿强"));
		search.setText("nobody");
		settle(() -> notes.findViewById(R.id.emptyTip).getVisibility() == View.VISIBLE);
		search.setText("");
		settle(() -> row(list, "阿福") != null);

		row(list, "阿福").findViewById(R.id.addressPic).performClick();
		assertEquals(0, started(notes, TaInfo.class).getExtras().getInt("which"));
		assertEquals(mine.uid + "", prefs().getTId());
		row(list, "阿贵").performClick();
		started(notes, Chat.class);
		assertEquals(theirs.uid + "", prefs().getTId());
		assertEquals(0, prefs().getGo());

		row(list, "阿强").performLongClick();
		popup().getContentView().findViewById(R.id.cancel).performClick();
		toasted("阿强已取消标记");
		assertFalse(Notes.marked(me.uid, both.uid) || Notes.marked(both.uid, me.uid));
		settle(() -> row(list, "阿强") == null);
		search.setText("阿");
		search.setText("");
		settle(() -> row(list, "阿福") != null);
		assertNull(row(list, "阿强"));

		// Offline, the table keeps the last list.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MenuNotes offline = Robolectric.buildActivity(MenuNotes.class).setup().get();
		ExpandableListView cached = (ExpandableListView) offline.findViewById(R.id.notess);
		settle(() -> row(cached, "阿福") != null);
		assertNull(row(cached, "阿强"));
		assertEquals("我标记ta", text(row(cached, "阿福"), R.id.types));
	}
}
