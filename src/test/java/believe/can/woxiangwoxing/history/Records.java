package believe.can.woxiangwoxing.history;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;
import stubserver.Users.User;
import stubserver.Wants;
import stubserver.Wants.Want;

/** What the history tests share: exchanges and blocks made through the server's endpoints as the app's requests make them, list rows. */
class Records {

	private static final AtomicInteger TITLES = new AtomicInteger();

	/**
	 * pub posts a want, sub accepts it, pub chooses sub, then each side gives its verdict where not
	 * null (0 with the reason).
	 */
	static Want exchange(User pub, User sub, Integer pVerdict, Integer sVerdict, String reason) throws Exception {
		String title = "鹅毛" + TITLES.incrementAndGet();
		post("wants", "uid", pub.uid, "title", title, "latitude", 31.9, "longitude", 118.9, "meetPlace", "新街口", "lasts", "2小时");
		Want w = null;
		for (Want each : Wants.WANTS.values()) {
			if (each.uid == pub.uid && each.title.equals(title)) {
				w = each;
			}
		}
		post("get", "uid", sub.uid, "eid", w.id);
		post("accept", "uid", pub.uid, "eid", w.id, "suid", sub.uid);
		if (pVerdict != null) {
			post("result", "uid", pub.uid, "eid", w.id, "perfect", pVerdict, "reason", pVerdict == 0 ? reason : "");
		}
		if (sVerdict != null) {
			post("result", "uid", sub.uid, "eid", w.id, "perfect", sVerdict, "reason", sVerdict == 0 ? reason : "");
		}
		return w;
	}

	/** from blocks to (url_block). */
	static void block(User from, User to, String reason, String detail) throws Exception {
		post("block", "uid", from.uid, "ban", to.uid, "reason", reason, "detail", detail);
	}

	/** A form POST that must succeed. */
	static void post(String path, Object... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1] + "", "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(StubServer.host() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			out.write(b);
		}
		assertEquals(path, 0, JSON.parseObject(out.toString("UTF-8")).getIntValue("err_code"));
	}

	/** The data rows of a SlidListView (one header, one footer). */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - 2;
	}
}
