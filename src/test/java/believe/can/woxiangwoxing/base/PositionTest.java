package believe.can.woxiangwoxing.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import believe.can.woxiangwoxing.Run;
import believe.can.woxiangwoxing.activity.MenuMessage;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.zhuce.Regist;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import stubserver.Users;

/** While the show flag is on, every screen reports my position every 120 s; logging out turns it off. */
@RunWith(RobolectricTestRunner.class)
public class PositionTest {

	/** The timer's clock, played by the test: it keeps the task and runs it when told. */
	static class Clock extends Timer {
		TimerTask task;
		long period;

		@Override
		public void schedule(TimerTask task, long delay, long period) {
			this.task = task;
			this.period = period;
		}
	}

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@After
	public void noFix() {
		System.clearProperty("baidu.location.lat");
		System.clearProperty("baidu.location.lng");
	}

	static Clock clockOf(ActivityController<? extends BaseActivity> screen) throws Exception {
		Field time = BaseActivity.class.getDeclaredField("time");
		time.setAccessible(true);
		Clock clock = new Clock();
		time.set(screen.get(), clock);
		screen.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
		return clock;
	}

	@Test
	public void theTimerReportsTheFixEveryTwoMinutes() throws Exception {
		final Users.User u = Run.user("pw");
		Run.prefs().setId(String.valueOf(u.uid));
		System.setProperty("baidu.location.lat", "32.05");
		System.setProperty("baidu.location.lng", "118.79");
		Clock clock = clockOf(Robolectric.buildActivity(MenuMessage.class).create());
		assertEquals(120000L, clock.period);
		clock.task.run();
		Run.until(new Callable<Boolean>() {
			public Boolean call() {
				return u.lat == 32.05 && u.lng == 118.79;
			}
		});
	}

	@Test
	public void withTheFlagOffNothingIsScheduled() throws Exception {
		Share sp = Run.prefs();
		sp.setShow(true);
		assertNotNull(clockOf(Robolectric.buildActivity(Regist.class).create()).task);
		sp.setShow(false);
		assertNull(clockOf(Robolectric.buildActivity(Regist.class).create()).task);
	}
}
