package believe.can.woxiangwoxing.zhuce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import believe.can.woxiangwoxing.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start on a first run: Welcome fades, then the guide, then LoginInfo, which opens Login or Regist. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void firstRunLeadsThroughTheGuideToLoginAndRegist() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		Intent toGuide = next(welcome, Indicate.class);

		Indicate guide = Robolectric.buildActivity(Indicate.class, toGuide).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.indicates);
		assertEquals(3, pages.getAdapter().getCount());
		pages.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.v4s3).performClick();
		Intent toInfo = next(guide, LoginInfo.class);

		LoginInfo info = Robolectric.buildActivity(LoginInfo.class, toInfo).setup().get();
		info.findViewById(R.id.login).performClick();
		next(info, Login.class);
		info = Robolectric.buildActivity(LoginInfo.class, toInfo).setup().get();
		info.findViewById(R.id.regist).performClick();
		next(info, Regist.class);
	}
}
