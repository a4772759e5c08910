package believe.can.woxiangwoxing.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.zhuce.Regist;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The request signature: sorted key+value pairs with the timestamp, then the token, digested as MD5 hex. */
@RunWith(RobolectricTestRunner.class)
public class SigningTest {

	@Test
	public void digestIsLowerCaseMd5Hex() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonTool.digest("abc"));
	}

	@Test
	public void fillValuesSignsTheSortedPairsWithTheToken() {
		BaseActivity screen = Robolectric.buildActivity(Regist.class).setup().get();
		new Share(screen, "MY").setToken("tok");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", "7");
		map.put("lat", "32.0");
		screen.fillValues(map);
		String ts = map.get("timestamp");
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(ts)) <= 1);
		assertEquals(CommonTool.digest("lat32.0timestamp" + ts + "uid7tok"), map.get("sign"));
	}
}
