package believe.can.woxiangwoxing.pics;

import java.util.ArrayList;

/**
 * The photo selection shared by the pics picker and the screens that upload the photos.
 */
public class Bimp {

	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
