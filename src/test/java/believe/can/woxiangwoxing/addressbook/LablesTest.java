package believe.can.woxiangwoxing.addressbook;

import static believe.can.woxiangwoxing.Run.login;
import static believe.can.woxiangwoxing.Run.named;
import static believe.can.woxiangwoxing.Run.ok;
import static believe.can.woxiangwoxing.Run.popup;
import static believe.can.woxiangwoxing.Run.prefs;
import static believe.can.woxiangwoxing.Run.settle;
import static believe.can.woxiangwoxing.Run.started;
import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.Run.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.TaInfo;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Notes;
import stubserver.StubServer;
import stubserver.Users;

/** Labels: my six labels and being searchable, finding people by label, and the Search screen. */
@RunWith(RobolectricTestRunner.class)
public class LablesTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	static String label(Lables l, int id) {
		TextView t = (TextView) l.findViewById(id);
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
	}

	/** Types text into the open CustomDialog and presses its ok. */
	static void dialog(String text) {
		if (text != null) {
			((EditText) popup().getContentView().findViewById(R.id.tosReason)).setText(text);
		}
		ok();
	}

	@Test
	public void myLabelsAreAddedEditedDeletedUpToSix() throws Exception {
		Users.User me = login("小红");
		Notes.LABELS.put(me.uid, new CopyOnWriteArrayList<String>(Arrays.asList("篮球", "读书")));
		Lables l = Robolectric.buildActivity(Lables.class).setup().get();
		settle(() -> "读书".equals(label(l, R.id.mL2)));
		assertEquals("篮球", label(l, R.id.mL1));
		assertEquals(Color.WHITE, ((TextView) l.findViewById(R.id.yes)).getCurrentTextColor());

		l.findViewById(R.id.addLable).performClick();
		dialog("旅行");
		assertEquals("旅行", label(l, R.id.mL3));
		settle(() -> Notes.labels(me.uid).size() == 3);
		assertEquals(Arrays.asList("篮球", "读书", "旅行"), Notes.labels(me.uid));

		l.findViewById(R.id.mL1).performClick();
		View edit = popup().getContentView();
		edit.findViewById(R.id.lableEdit).performClick();
		((EditText) edit.findViewById(R.id.lableOpt)).setText("足球");
		edit.findViewById(R.id.lableOk).performClick();
		settle(() -> Notes.labels(me.uid).contains("足球"));
		assertEquals(Arrays.asList("足球", "读书", "旅行"), Notes.labels(me.uid));

		l.findViewById(R.id.mL2).performClick();
		popup().getContentView().findViewById(R.id.lableDelete).performClick();
		dialog(null);
		settle(() -> label(l, R.id.mL2) == null);
		assertEquals(Arrays.asList("足球", "旅行"), Notes.labels(me.uid));

		l.findViewById(R.id.no).performClick();
		settle(() -> Notes.HIDDEN.contains(me.uid));

		// The tabs above the search open nothing.
		PopupWindow last = popup();
		l.findViewById(R.id.my).performClick();
		l.findViewById(R.id.friend).performClick();
		l.findViewById(R.id.local).performClick();
		assertSame(last, popup());

		for (String s : new String[] { "跑步", "电影", "美食", "摄影" }) {
			l.findViewById(R.id.addLable).performClick();
			dialog(s);
		}
		settle(() -> Notes.labels(me.uid).size() == 6);
		l.findViewById(R.id.addLable).performClick();
		toasted("已经达到最大标签数的规定了！");
		assertEquals(6, Notes.labels(me.uid).size());
	}

	@Test
	public void findsPeopleByLabelAndSearchesAgainOnReturn() throws Exception {
		Users.User me = login("小刚");
		Users.User ball = named("球友"), hidden = named("隐身"), books = named("书虫");
		Notes.LABELS.put(ball.uid, new CopyOnWriteArrayList<String>(Arrays.asList("网球队")));
		Notes.LABELS.put(hidden.uid, new CopyOnWriteArrayList<String>(Arrays.asList("网球")));
		Notes.HIDDEN.add(hidden.uid);
		Notes.LABELS.put(books.uid, new CopyOnWriteArrayList<String>(Arrays.asList("读书")));

		Lables l = Robolectric.buildActivity(Lables.class).setup().get();
		l.findViewById(R.id.lk).performClick();
		toasted("搜索内容不能为空哦！");

		((EditText) l.findViewById(R.id.search)).setText("网球");
		l.findViewById(R.id.lk).performClick();
		ListView list = (ListView) l.findViewById(R.id.lablelist);
		settle(() -> list.getAdapter().getCount() == 1);
		assertEquals("球友", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.lable_name)).getText());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent toTa = started(l, TaInfo.class);
		assertEquals(1, toTa.getExtras().getInt("which"));
		assertEquals(ball.uid + "", prefs().getTId());

		TaInfo ta = Robolectric.buildActivity(TaInfo.class, toTa).setup().get();
		settle(() -> "球友".equals(text(ta, R.id.tName)));
		ta.findViewById(R.id.back).performClick();
		Lables again = Robolectric.buildActivity(Lables.class, started(ta, Lables.class)).setup().get();
		ListView list2 = (ListView) again.findViewById(R.id.lablelist);
		settle(() -> list2.getAdapter().getCount() == 1);
		assertEquals("网球", ((EditText) again.findViewById(R.id.search)).getText().toString());

		((EditText) again.findViewById(R.id.search)).setText("火星");
		again.findViewById(R.id.lk).performClick();
		toasted("没有相应内容");
	}

	@Test
	public void searchScreenOpensTheChosenUser() throws Exception {
		login("小军");
		Users.User other = named("棋友");
		Notes.LABELS.put(other.uid, new CopyOnWriteArrayList<String>(Arrays.asList("象棋")));
		prefs().setTId("");

		Search s = Robolectric.buildActivity(Search.class).setup().get();
		((EditText) s.findViewById(R.id.search)).setText("象棋");
		s.findViewById(R.id.lk).performClick();
		ListView list = (ListView) s.findViewById(R.id.lablelist);
		settle(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		TaInfo ta = Robolectric.buildActivity(TaInfo.class, started(s, TaInfo.class)).setup().get();
		TextView name = (TextView) ta.findViewById(R.id.tName);
		settle(() -> name.getText().length() > 0);
		assertEquals("棋友", name.getText().toString());
	}
}
