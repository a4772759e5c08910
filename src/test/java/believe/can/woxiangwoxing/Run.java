package believe.can.woxiangwoxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import believe.can.woxiangwoxing.pics.ImageItem;
import believe.can.woxiangwoxing.tool.Share;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Notes;
import stubserver.StubServer;
import stubserver.Users;

/** What the tests share: waiting for the app's background requests, the screens it opens, its toasts, popups, users. */
public class Run {

	/** A picture file's bytes: a 1x1 PNG. */
	public static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

	/** Runs the main looper until the condition holds (the app's requests answer through it). */
	public static void until(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 8000; !condition.call(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Runs the main looper until the condition holds, then lets it finish what is queued (the rest of the answer that met it). */
	public static void settle(Callable<Boolean> condition) throws Exception {
		until(condition);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the screen to start the next one, checks its class and starts it. */
	public static <T extends Activity> T next(final Activity from, Class<T> expected) throws Exception {
		return Robolectric.buildActivity(expected, awaited(from, expected)).setup().get();
	}

	/** Waits for the screen to start the next one; gives its intent, checked to be of that class. */
	public static Intent awaited(final Activity from, Class<?> expected) throws Exception {
		until(() -> shadowOf(from).peekNextStartedActivity() != null);
		return started(from, expected);
	}

	/** The intent of the screen started next, checked to be of that class (nothing is waited for). */
	public static Intent started(Activity from, Class<?> expected) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", i);
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Waits for a toast and gives the text of the first one shown since the last call (the app's toasts carry a view with R.id.toast). */
	public static String toast() throws Exception {
		final List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		until(() -> !shown.isEmpty());
		String text = ((TextView) shown.get(0).getView().findViewById(R.id.toast)).getText().toString();
		ShadowToast.reset();
		return text;
	}

	/** The text of the latest toast, the app's own (TextView R.id.toast) or a plain one; null before any. */
	public static String lastToast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		TextView v = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.toast);
		return v != null ? v.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a toast with this text. */
	public static void toasted(String text) throws Exception {
		settle(() -> text.equals(lastToast()));
	}

	/** The popup window shown last (CustomDialog and the other popups). */
	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Clicks the OK button of the CustomDialog shown last. */
	public static void ok() {
		assertTrue(popup().isShowing());
		popup().getContentView().findViewById(R.id.okBtn).performClick();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The adapter's view for row i of the list listId under root (a popup's options, say). */
	public static View row(View root, int listId, int i) {
		ListView list = (ListView) root.findViewById(listId);
		return list.getAdapter().getView(i, null, list);
	}

	/** The drawable resource the view's background was made from. */
	public static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** Whether white text reads on the bar behind this label: its colour is dark. */
	public static boolean onDark(View label) {
		return Color.luminance(((ColorDrawable) ((View) label.getParent()).getBackground()).getColor()) < 0.18f;
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Leaves the screen with the back key, as the user would; screens with a code countdown stop its timer so. */
	public static void leave(Activity... screens) {
		for (Activity a : screens) {
			a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
	}

	/** The height of the list's pull-to-refresh header (0 when no refresh runs). */
	public static int header(ListView list) {
		return ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).getLayoutParams().height;
	}

	/** A finger pulling the list by dy pixels (down for a refresh). */
	public static void pull(View list, float dy) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 100, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, 50, 100 + dy * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, 100 + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Posts a form to the server replacement as another user's phone would; gives the reply. */
	public static String post(String path, String... namesAndValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
					.append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(StubServer.host() + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** A registered user with a fresh phone number. */
	public static Users.User user(String password) {
		synchronized (Users.USERS) {
			Users.User u = new Users.User();
			u.uid = Users.USERS.size() + 1;
			u.phone = "138" + String.format("%08d", u.uid);
			u.password = password;
			Users.USERS.put(u.uid, u);
			return u;
		}
	}

	/** A registered user with a fresh phone number, the password "secret", a login token and this nickname. */
	public static Users.User named(String nickname) {
		Users.User u = user("secret");
		u.token = UUID.randomUUID().toString();
		u.nickname = nickname;
		return u;
	}

	/** The preferences ("MY"). */
	public static Share prefs() {
		return new Share(RuntimeEnvironment.getApplication(), "MY");
	}

	/** Sets the preferences Login sets, so the app runs as u. */
	public static Share login(Users.User u) {
		Share sp = prefs();
		sp.setId(u.uid + "");
		sp.setToken(u.token);
		sp.setTelNum(u.phone);
		sp.setPassword(u.password);
		return sp;
	}

	/** A new user, logged in on the app as Login leaves it, with the name the messages tab keeps. */
	public static Users.User login(String nickname) {
		Users.User u = named(nickname);
		login(u).setName(nickname);
		return u;
	}

	/** from marked to on the server. */
	public static void mark(Users.User from, Users.User to) {
		Notes.MARKS.computeIfAbsent(from.uid, k -> ConcurrentHashMap.<Integer>newKeySet()).add(to.uid);
	}

	/** A picture on the phone (a PNG file at this path) as the picker puts it into pics.Bimp. */
	public static ImageItem picture(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), PNG);
		ImageItem item = new ImageItem();
		item.imagePath = f.getPath();
		return item;
	}

	/** Delivers an SMS with this text as the system does: an SMS_RECEIVED broadcast with one 3GPP deliver PDU (UCS-2). */
	public static void sms(Context c, String text) {
		ByteArrayOutputStream p = new ByteArrayOutputStream();
		p.write(0x00); // no service centre address
		p.write(0x04); // SMS-DELIVER
		p.write(8); // sender 10690000, international numbering plan, swapped digits
		p.write(0x81);
		p.write(new byte[] { 0x01, (byte) 0x96, 0x00, 0x00 }, 0, 4);
		p.write(0x00); // protocol id
		p.write(0x08); // UCS-2
		p.write(new byte[] { 0x62, 0x21, 0x61, 0x22, 0x00, 0x00, 0x23 }, 0, 7); // time stamp
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		p.write(body.length);
		p.write(body, 0, body.length);
		Intent i = new Intent("android.provider.Telephony.SMS_RECEIVED");
		i.putExtra("pdus", new Object[] { p.toByteArray() });
		i.putExtra("format", "3gpp");
		c.sendBroadcast(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A content provider of a device that only answers queries. */
	public abstract static class Provider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
