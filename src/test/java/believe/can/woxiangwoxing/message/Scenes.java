package believe.can.woxiangwoxing.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.Run;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import stubserver.Users;
import stubserver.Wants;

/** What the wants and message tests share: users, log-in, waiting, toasts, popups, list rows. */
public class Scenes {

	/** A user made in the server replacement's store, with a fresh phone number. */
	public static Users.User user(String nickname) {
		return Run.named(nickname);
	}

	/** Sets the preferences Login sets, so the app runs as this user. */
	public static void login(Users.User u) {
		Run.login(u);
	}

	/** A want of owner in the server replacement, as url_wants makes it. */
	public static Wants.Want want(Users.User owner, String title, double lat, double lng) {
		Wants.Want w = new Wants.Want();
		w.id = Wants.NEXT.getAndIncrement();
		w.uid = owner.uid;
		w.title = title;
		w.lat = lat;
		w.lng = lng;
		w.createTime = System.currentTimeMillis() / 1000;
		Wants.WANTS.put(w.id, w);
		return w;
	}

	/** Idles the main looper until cond holds. */
	public static void waitFor(Callable<Boolean> cond) throws Exception {
		Run.until(cond);
	}

	/** The screen a started, checked to be expected. */
	public static Intent next(Activity a, Class<?> expected) {
		return Run.started(a, expected);
	}

	/** The text of the latest toast, a plain one or the app's own (TextView R.id.toast). */
	public static String toast() {
		return Run.lastToast();
	}

	/** The popup window shown last (CustomDialog and the other popups). */
	public static PopupWindow popup() {
		return Run.popup();
	}

	/** Clicks the OK button of the CustomDialog shown last. */
	public static void ok() {
		Run.ok();
	}

	/** The first view under root showing this text. */
	public static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Taps data row n of a list whose one header sits above the rows (SlidListView). */
	public static void tapRow(ListView list, int n) {
		list.performItemClick(null, n + 1, n + 1);
	}

	/** Swipes data row n of a SlidListView to the left and taps the "删除" its menu shows. */
	public static void swipeDelete(ListView list, int n) {
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(n + 1 - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() * 3 / 4f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 150, y, 0));
		View delete = withText(row, "删除");
		assertTrue("the swipe shows the menu", delete.isShown());
		delete.performClick();
	}

	/** The app's context. */
	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}
}
