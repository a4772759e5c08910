package believe.can.woxiangwoxing.set;

import static believe.can.woxiangwoxing.Run.ok;
import static believe.can.woxiangwoxing.Run.popup;
import static believe.can.woxiangwoxing.Run.text;
import static believe.can.woxiangwoxing.Run.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuMessage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.Settings;
import stubserver.StubServer;

/** The version check of the update screen and of the messages tab, against the server's current version. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void current() {
		Settings.version = "1.0";
		Settings.description = "";
	}

	private static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
	}

	private static String popupText(int id) {
		return popup() == null ? null : text(popup().getContentView(), id);
	}

	@Test
	public void newerVersionIsShownAndDownloadedAfterTheMobileDataWarning() throws Exception {
		Settings.version = "1.1";
		Settings.description = "新增附近的人";
		network(ConnectivityManager.TYPE_MOBILE);
		final Update update = Robolectric.buildActivity(Update.class).setup().get();
		until(() -> text(update, R.id.versionTip1).equals("发现新版本1.1"));
		assertEquals("新增附近的人", text(update, R.id.versionTip2));

		update.findViewById(R.id.updateNow).performClick();
		assertEquals("温馨提醒", popupText(R.id.titles));
		assertNull(shadowOf(update).getNextStartedActivity());
		ok();
		Intent download = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("market://details?id=believe.can.woxiangwoxing", download.getDataString());
	}

	@Test
	public void currentVersionNeedsNoUpdate() throws Exception {
		final Update update = Robolectric.buildActivity(Update.class).setup().get();
		until(() -> text(update, R.id.versionTip1).equals("恭喜您，当前已是最新版本了！"));
		assertFalse(update.findViewById(R.id.updateNow).isEnabled());
		assertTrue(((TextView) update.findViewById(R.id.versionTip1)).getTextSize() < 100);
	}

	@Test
	public void messagesTabOffersANewerVersionOnWifi() throws Exception {
		Settled.logIn("vers12");
		Settings.version = "1.2";
		network(ConnectivityManager.TYPE_WIFI);
		Robolectric.buildActivity(MenuMessage.class).setup();
		until(() -> "版本更新提醒".equals(popupText(R.id.titles)));
	}
}
