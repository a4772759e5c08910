package believe.can.woxiangwoxing.i;

import static believe.can.woxiangwoxing.Run.started;

import android.app.Activity;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The static pages Relax and Priase; back opens the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class RelaxPriaseTest {

	@Test
	public void backOpensTheMeTab() {
		for (Class<? extends Activity> page : java.util.List.of(Relax.class, Priase.class)) {
			Activity a = Robolectric.buildActivity(page).setup().get();
			a.findViewById(R.id.back).performClick();
			started(a, MenuI.class);
		}
	}
}
