package believe.can.woxiangwoxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.Users;

/** What the tests share: waiting for the app's background requests, the screens it opens, its toasts, users. */
public class Run {

	/** Runs the main looper until the condition holds (the app's requests answer through it). */
	public static void until(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 8000; !condition.call(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Waits for the screen to start the next one, checks its class and starts it. */
	public static <T extends Activity> T next(final Activity from, Class<T> expected) throws Exception {
		final Intent[] started = new Intent[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(expected, started[0]).setup().get();
	}

	/** Waits for a toast and gives the text of the first one shown since the last call (the app's toasts carry a view with R.id.toast). */
	public static String toast() throws Exception {
		final List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !shown.isEmpty();
			}
		});
		String text = ((TextView) shown.get(0).getView().findViewById(R.id.toast)).getText().toString();
		ShadowToast.reset();
		return text;
	}

	/** Leaves the screen with the back key, as the user would; screens with a code countdown stop its timer so. */
	public static void leave(Activity... screens) {
		for (Activity a : screens) {
			a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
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
		Users.User u = new Users.User();
		u.uid = Users.USERS.size() + 1;
		u.phone = "138" + String.format("%08d", u.uid);
		u.password = password;
		Users.USERS.put(u.uid, u);
		return u;
	}
}
