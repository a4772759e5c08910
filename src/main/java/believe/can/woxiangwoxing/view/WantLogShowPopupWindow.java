/*
 * Shows a full-screen popup with read-only details taken from a list of strings, which are filled
 * into text views once during construction. The constructor calls findView, then init, initPop and
 * setListener. Showing other data takes a new instance, because init runs only from the
 * constructor. The close text, and touches outside the popup's bounds, dismiss it.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;

import java.util.List;

public class WantLogShowPopupWindow implements OnClickListener {
	private Context context = null;
	private View rootView = null;
	private View content = null;
	private TextView time = null;
	private TextView title = null;
	private TextView lastTime = null;
	private TextView address = null;
	private TextView meetTime = null;
	private TextView close = null;
	private PopupWindow pop = null;
	/**
	 * Read only by init, by position.
	 */
	private List<String> list = null;

	public WantLogShowPopupWindow(Context context, View view,
			List<String> list) {
		this.context = context;
		content = view;
		this.list = list;
		findView();
		init();
		initPop();
		setListener();
	}

	public void open() {
		// Ignores calls while the popup is already showing.
		if (rootView == null || pop == null || pop.isShowing()) {
			return;
		}

		pop.showAtLocation(content, Gravity.CENTER, 0, 0);
	}

	private void findView() {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.want_toast_want_show, null);
		time = (TextView) rootView.findViewById(R.id.wtTime);
		title = (TextView) rootView.findViewById(R.id.wtTitle);
		lastTime = (TextView) rootView.findViewById(R.id.wtLast);
		address = (TextView) rootView.findViewById(R.id.wtIntro);
		meetTime = (TextView) rootView.findViewById(R.id.wtMeetTime);
		close = (TextView) rootView.findViewById(R.id.wtClose);
	}

	/**
	 * list needs at least two entries, time and title. Entries 2, 3 and 5 are optional and fill the
	 * last time, intro and meet time; entry 4 (the address, as WantLogAdapter sends it) has no view.
	 */
	private void init() {
		time.setText(list.get(0));
		title.setText(list.get(1));
		if (list.size() > 2) {
			lastTime.setText(list.get(2));
		}
		if (list.size() > 3) {
			address.setText(list.get(3));
		}
		if (list.size() > 5) {
			meetTime.setText(list.get(5));
		}
	}

	private void initPop() {
		pop = new PopupWindow(context);
		pop.setContentView(rootView);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setAnimationStyle(R.style.popAnim);
		pop.setFocusable(true);
		// With a background set, the platform dismisses an outside-touchable popup when it is
		// touched outside its bounds.
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0));
	}

	private void setListener() {
		close.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the close view is registered, so any click here dismisses the popup if it is
		// showing.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}
}
