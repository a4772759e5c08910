package believe.can.woxiangwoxing.store;

import static org.junit.Assert.assertTrue;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.Run;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.img.ImageTool;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import stubserver.Users;

/** What the store tests share: a logged-in user, stores made through the server, the popups' lists and dialogs. */
class StoreHelp {

	/** A fresh user, logged in as Login leaves it; gives the uid. */
	static int login() {
		Users.User u = Run.named("");
		Run.login(u);
		return u.uid;
	}

	/** Adds a store for uid through the server; gives its id. */
	static int addStore(int uid, String name, String tel, double lat, double lng) throws Exception {
		String reply = Run.post("storeAdd", "uid", uid + "", "shop_name", name, "shop_major", "m", "business_time", "9-21",
				"phone_number", tel, "shop_addr", "a", "latitude", lat + "", "longitude", lng + "");
		return JSON.parseObject(reply).getJSONObject("result").getIntValue("id");
	}

	/** Uploads a picture for store id as the store screens do (Constanst.S_PIC). */
	static void addPicture(int uid, int id, String name) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid + "");
		map.put("shop_id", id + "");
		assertTrue(ImageTool.upload(Constanst.S_PIC, map, new File[] { new File(Run.picture(name + ".png").imagePath) }, "images"));
	}

	static byte[] get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** The user taps row i of a popup's list (CustomPopupWindow "pop", PicOptPopupWindow "picOpt"). */
	static void choose(int listId, int i) {
		Run.row(Run.popup().getContentView(), listId, i).performClick();
	}

	/** The user presses OK in the CustomDialog now showing; gives its message. */
	static String confirm() {
		String message = Run.text(Run.popup().getContentView(), R.id.messages);
		Run.ok();
		return message;
	}
}
