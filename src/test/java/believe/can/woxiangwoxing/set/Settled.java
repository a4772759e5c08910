package believe.can.woxiangwoxing.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.tool.Share;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Users;

/** What the settings tests share: a registered and logged-in user, waiting, toasts, next screens, SMS. */
class Settled {

	private static final AtomicInteger SEQ = new AtomicInteger();

	/** A fresh phone number (11 digits, starting with 1). */
	static String phone() {
		return "1371105" + String.format("%04d", SEQ.incrementAndGet());
	}

	/** Registers a user through the server (code, regist, login) and sets the preferences Login sets. */
	static Users.User logIn(String password) throws Exception {
		String phone = phone();
		call("GET", "code", "key=" + phone);
		call("POST", "regist", "username=" + phone + "&password=" + password + "&code=" + Users.CODES.get(phone));
		JSONObject login = JSON.parseObject(call("POST", "login", "username=" + phone + "&password=" + password));
		Users.User u = Users.get(login.getJSONObject("result").getString("uid"));
		Share sp = new Share(RuntimeEnvironment.getApplication(), "MY");
		sp.setId(u.uid + "");
		sp.setToken(u.token);
		sp.setTelNum(phone);
		sp.setPassword(password);
		sp.setFirst(false);
		sp.setIsLogout(false);
		sp.setAutoLogin(true);
		return u;
	}

	static String call(String method, String path, String query) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(stubserver.StubServer.host() + path + "?" + query).openConnection();
		c.setRequestMethod(method);
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			out.write(b);
		}
		return out.toString("UTF-8");
	}

	/** Idles the main looper until the condition holds (at most 5 s). */
	static void waitFor(Callable<Boolean> cond) throws Exception {
		boolean met = cond.call();
		for (long end = System.currentTimeMillis() + 5000; !met && System.currentTimeMillis() < end; met = cond.call()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue("condition not met in time", met);
	}

	/** The text of the latest custom toast (BaseActivity.toast), or null. */
	static String toast() {
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast)).getText().toString();
	}

	/** Waits for a toast with this text. */
	static void toasted(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(toast());
			}
		});
	}

	/** Waits for the screen to start the next one and checks it is of that class. */
	static Intent next(final Activity a, Class<?> expected) throws Exception {
		final Intent[] i = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return (i[0] = shadowOf(a).getNextStartedActivity()) != null;
			}
		});
		assertEquals(expected.getName(), i[0].getComponent().getClassName());
		return i[0];
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Delivers an SMS with this text as the system does: an SMS_RECEIVED broadcast with one 3GPP deliver PDU (UCS-2). */
	static void sms(Context c, String text) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(0); // no service centre address
		b.write(0x04); // SMS-DELIVER
		b.write(8); // sender 10690000, international numbering plan, swapped digits
		b.write(0x81);
		b.write(new byte[] { 0x01, 0x69, 0x00, 0x00 }, 0, 4);
		b.write(0); // protocol id
		b.write(0x08); // UCS-2
		b.write(new byte[] { 0x52, 0x10, 0x10, 0x21, 0x00, 0x00, 0x23 }, 0, 7); // time stamp
		byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
		b.write(ud.length);
		b.write(ud, 0, ud.length);
		Intent i = new Intent("android.provider.Telephony.SMS_RECEIVED");
		i.putExtra("pdus", new Object[] { b.toByteArray() });
		i.putExtra("format", "3gpp");
		c.sendBroadcast(i);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
