package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * One full-size picture of a preview pager.
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context) {
		super(context);
	}
}
