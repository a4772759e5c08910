package believe.can.woxiangwoxing.view;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Emoticon panel helper of MoodDialog. Only its constructor is used, and it does nothing.
 */
public class FaceView {

	public FaceView(Activity activity, LinearLayout panel, EditText input) {
	}
}
