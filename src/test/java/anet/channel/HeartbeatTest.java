package anet.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import anet.channel.b.a;
import anet.channel.b.g;
import anet.channel.heartbeat.HeartbeatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The network SDK's heartbeat alarm and its receiver, and the plugin registry. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

	public static class Spdy extends a {
	}

	public static class Broken extends a {
		public Broken() {
			throw new IllegalStateException();
		}
	}

	@Test
	public void oneAlarmPingsOnCommandOneOnly() {
		Context c = RuntimeEnvironment.getApplication();
		HeartbeatManager.a(c).a(20);
		HeartbeatManager.a(c).a(65);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) c.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() <= SystemClock.elapsedRealtime() + 65);

		int before = f.a().pings;
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		c.sendBroadcast(fired);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 1, f.a().pings);

		c.sendBroadcast(new Intent(fired).putExtra("command", 2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 1, f.a().pings);
	}

	@Test
	public void pluginsAreMadeOnceFromTheRegisteredClasses() {
		anet.channel.b.f.a.put("spdy", Spdy.class);
		anet.channel.b.f.a.put("broken", Broken.class);
		Spdy spdy = g.a().a("spdy");
		assertTrue(spdy == g.a().a("spdy"));
		assertNull(g.a().a("broken"));
		assertNull(g.a().a("http"));
	}
}
