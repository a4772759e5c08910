package believe.can.woxiangwoxing.zhuce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.Run;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start on a first run: Welcome fades, then the guide, then LoginInfo, which opens Login or Regist. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunLeadsThroughTheGuideToLoginAndRegist() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		Intent toGuide = Run.started(welcome, Indicate.class);

		Indicate guide = Robolectric.buildActivity(Indicate.class, toGuide).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.indicates);
		assertEquals(3, pages.getAdapter().getCount());
		pages.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.v4s3).performClick();
		Intent toInfo = Run.started(guide, LoginInfo.class);

		LoginInfo info = Robolectric.buildActivity(LoginInfo.class, toInfo).setup().get();
		info.findViewById(R.id.login).performClick();
		Run.started(info, Login.class);
		info = Robolectric.buildActivity(LoginInfo.class, toInfo).setup().get();
		info.findViewById(R.id.regist).performClick();
		Run.started(info, Regist.class);
	}
}
