package believe.can.woxiangwoxing.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ListAdapter;
import android.widget.ListView;

import believe.can.woxiangwoxing.vo.SlidMenuItem;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: digests, time text, network state, input checks, the
 * shake animation for a wrong field, list sizing and swipe-menu items.
 */
public class CommonTool {

	private CommonTool(){}

	/**
	 * MD5 of the UTF-8 bytes as 32 lower-case hex digits. Used for the request "sign" and the IM
	 * password.
	 */
	public static String digest(String text) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Every Java runtime has MD5.
			throw new IllegalStateException(e);
		}
		byte[] bytes = md.digest(text.getBytes(Charset.forName("UTF-8")));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			sb.append(String.format("%02x", bytes[i] & 0xff));
		}
		return sb.toString();
	}

	/**
	 * A time in milliseconds as "yyyy-MM-dd HH:mm" in the device's time zone.
	 */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
	}

	/**
	 * True when the active network is connected.
	 */
	public static boolean hasNet(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * True when the active network is Wi-Fi.
	 */
	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

	public static boolean isEmail(String email) {
		return Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", email);
	}

	/**
	 * An 11-digit mobile number starting with 1.
	 */
	public static boolean isTelNum(String tel) {
		return Pattern.matches("1\\d{10}", tel);
	}

	/**
	 * The verification code in an SMS text: the first run of 4 to 8 digits. A bare code comes
	 * back unchanged; a text without one gives "".
	 */
	public static String findCode(String sms) {
		Matcher m = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)").matcher(sms);
		return m.find() ? m.group() : "";
	}

	/**
	 * A new short horizontal shake each call, for marking a wrong or empty field.
	 */
	public static Animation setAnimation() {
		Animation shake = new TranslateAnimation(0, 10, 0, 0);
		shake.setInterpolator(new CycleInterpolator(3));
		shake.setDuration(400);
		return shake;
	}

	/**
	 * Sets the list's height to the sum of its rows and dividers, so it can show every row inside
	 * a scrolling page.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int count = adapter.getCount();
		int total = 0;
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			total += item.getMeasuredHeight();
		}
		// Dividers only lie between rows; a negative height would read as MATCH_PARENT or
		// WRAP_CONTENT.
		total += listView.getDividerHeight() * Math.max(0, count - 1);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = total;
		listView.setLayoutParams(params);
	}

	/**
	 * One swipe-menu button: id, background drawable, title and width in dp.
	 */
	public static SlidMenuItem createMenuItem(Context context, int id, int background, String title, int width) {
		return new SlidMenuItem(id, background, title, width);
	}
}
