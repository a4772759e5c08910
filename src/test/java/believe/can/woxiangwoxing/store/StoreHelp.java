package believe.can.woxiangwoxing.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.pics.ImageItem;
import believe.can.woxiangwoxing.tool.Share;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.Users;

/** What the store tests share: a logged-in user, stores made through the server, waiting, toasts, popups. */
class StoreHelp {
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
	private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

	/** Registers and logs in a fresh user through the server and sets what Login keeps in "MY"; gives the uid. */
	static int login() throws Exception {
		String phone = "136" + String.format("%08d", PHONES.incrementAndGet());
		post("code", "key=" + phone);
		post("regist", "username=" + phone + "&password=pw123456&code=" + Users.CODES.get(phone));
		com.alibaba.fastjson.JSONObject r = JSON.parseObject(post("login", "username=" + phone + "&password=pw123456"))
				.getJSONObject("result");
		Share sp = new Share(RuntimeEnvironment.getApplication(), "MY");
		sp.setId(r.getString("uid"));
		sp.setToken(r.getString("token"));
		sp.setTelNum(phone);
		sp.setPassword("pw123456");
		return r.getIntValue("uid");
	}

	static Share sp() {
		return new Share(RuntimeEnvironment.getApplication(), "MY");
	}

	/** Adds a store for uid through the server; gives its id. */
	static int addStore(int uid, String name, String tel, double lat, double lng) throws Exception {
		String body = "uid=" + uid + "&shop_name=" + URLEncoder.encode(name, "UTF-8") + "&shop_major=m&business_time=9-21"
				+ "&phone_number=" + tel + "&shop_addr=a&latitude=" + lat + "&longitude=" + lng;
		return JSON.parseObject(post("storeAdd", body)).getJSONObject("result").getIntValue("id");
	}

	/** Uploads a picture for store id as the store screens do (Constanst.S_PIC). */
	static void addPicture(int uid, int id, String name) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid + "");
		map.put("shop_id", id + "");
		assertTrue(ImageTool.upload(Constanst.S_PIC, map, new File[] { new File(picture(name).imagePath) }, "images"));
	}

	static String post(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(StubServer.host() + path).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		return new String(read(c.getInputStream()), "UTF-8");
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bo.write(buf, 0, n);
		}
		in.close();
		return bo.toByteArray();
	}

	static byte[] get(String url) throws Exception {
		return read(new URL(url).openConnection().getInputStream());
	}

	/** A picture file the user picked, as the picker leaves it in Bimp.tempSelectBitmap. */
	static ImageItem picture(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
		Files.write(f.toPath(), PNG);
		ImageItem item = new ImageItem();
		item.imagePath = f.getPath();
		return item;
	}

	static void waitFor(BooleanSupplier cond) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 5000; !cond.getAsBoolean() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(cond.getAsBoolean());
	}

	/** The text of the latest toast, null before any. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast)).getText().toString();
	}

	static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The user taps row i of a popup's list (CustomPopupWindow "pop", PicOptPopupWindow "picOpt"). */
	static void choose(int listId, int i) {
		ListView list = (ListView) popup().getContentView().findViewById(listId);
		View row = list.getAdapter().getView(i, null, list);
		row.performClick();
	}

	/** The user presses OK in the CustomDialog now showing; gives its message. */
	static String confirm() {
		View v = popup().getContentView();
		String message = ((TextView) v.findViewById(R.id.messages)).getText().toString();
		v.findViewById(R.id.okBtn).performClick();
		return message;
	}
}
