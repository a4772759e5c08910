package believe.can.woxiangwoxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import believe.can.woxiangwoxing.tool.Share;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Notes;
import stubserver.Users;

/** Users made on the server replacement, the login preferences, and waits for the screens' requests. */
public class TestUsers {

	private static int phones = 0;

	/** A new user on the server with a fresh phone number. */
	public static Users.User user(String nickname) {
		synchronized (Users.USERS) {
			Users.User u = new Users.User();
			u.uid = Users.USERS.size() + 1;
			u.phone = "1370000" + String.format("%04d", ++phones);
			u.password = "secret" + u.uid;
			u.token = UUID.randomUUID().toString();
			u.nickname = nickname;
			Users.USERS.put(u.uid, u);
			return u;
		}
	}

	/** A new user, logged in on the app as Login leaves it. */
	public static Users.User login(String nickname) {
		Users.User u = user(nickname);
		Share sp = new Share(RuntimeEnvironment.getApplication(), "MY");
		sp.setId(String.valueOf(u.uid));
		sp.setToken(u.token);
		sp.setTelNum(u.phone);
		sp.setPassword(u.password);
		sp.setName(nickname);
		return u;
	}

	/** from marked to on the server. */
	public static void mark(Users.User from, Users.User to) {
		Notes.MARKS.computeIfAbsent(from.uid, k -> ConcurrentHashMap.<Integer>newKeySet()).add(to.uid);
	}

	public static Share prefs() {
		return new Share(RuntimeEnvironment.getApplication(), "MY");
	}

	/** Runs the main looper until cond holds (requests answer through it), 5 s at most. */
	public static void waitFor(BooleanSupplier cond) {
		for (long end = System.currentTimeMillis() + 5000; !cond.getAsBoolean()
				&& System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Text of the latest toast, plain or with the app's toast layout; "" when none. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return "";
		}
		if (t.getView() != null) {
			return ((TextView) t.getView().findViewById(R.id.toast)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a toast with that text. */
	public static void waitToast(String text) {
		waitFor(() -> text.equals(toast()));
		assertEquals(text, toast());
	}

	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The screen started next by a, which must be of class expected. */
	public static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/** A picture on the phone (a small PNG file) as the picker puts it into pics.Bimp. */
	public static believe.can.woxiangwoxing.pics.ImageItem picture(String name) {
		try {
			java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
			java.io.FileOutputStream out = new java.io.FileOutputStream(f);
			android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			believe.can.woxiangwoxing.pics.ImageItem item = new believe.can.woxiangwoxing.pics.ImageItem();
			item.imagePath = f.getPath();
			return item;
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** A finger pulling the list by dy pixels (down for a refresh). */
	public static void pull(View list, float dy) {
		long now = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 100, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, 50, 100 + dy * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, 100 + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
