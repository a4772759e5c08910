package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Marquee text that keeps running without focus (the layout sets singleLine and
 * ellipsize="marquee").
 */
public class AlwaysRunText extends TextView {

	public AlwaysRunText(Context context) {
		super(context);
	}

	public AlwaysRunText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
