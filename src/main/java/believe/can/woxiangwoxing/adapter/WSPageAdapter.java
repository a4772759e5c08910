package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * The card pages of the want and store popups, one page per view.
 */
public class WSPageAdapter extends PageAdapter {

	/**
	 * The context is not needed.
	 */
	public WSPageAdapter(Context c, List<View> views) {
		super(views);
	}
}
