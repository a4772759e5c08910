/*
 * Full-screen PopupWindow holding a list that animates in and out. When the popup is hidden, show
 * and setPositionShow show it and post OPEN_ANIM to the handler, which builds a new PopAdapter
 * from the public list and plays the down animation. When it is showing, they start the close path
 * instead. startClose plays the up animation and posts CLOSE_ANIM after time milliseconds, and the
 * handler then dismisses the popup and clears isDismissing. Callers must fill list before showing,
 * because startOpen reads its size.
 */
package believe.can.woxiangwoxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.PopAdapter;

import java.util.List;

public class Ta extends View implements OnClickListener,
		OnKeyListener {
	private static final int OPEN_ANIM = 1;
	private static final int CLOSE_ANIM = 2;
	private Context context = null;
	private PopupWindow pop = null;
	private View rootView = null;
	public ListView views = null;
	private PopAdapter adapter = null;
	public List<String> list = null;
	private RelativeLayout layout = null;
	private Animation open = null;
	private Animation close = null;
	/**
	 * Delay before the popup is dismissed; it is set in startOpen and is 0 until the first open.
	 */
	private int time = 0;

	/**
	 * Set by a back press and cleared once the delayed dismiss runs, so repeated back presses
	 * start only one close.
	 */
	private boolean isDismissing = false;

	public Ta(Context context) {
		super(context);
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.pop, null);
		layout = (RelativeLayout) rootView.findViewById(R.id.popup);
		views = (ListView) rootView.findViewById(R.id.pop);
		// list is still null at this point, so this adapter is replaced in startOpen once list has
		// been filled.
		adapter = new PopAdapter(context, list);
		pop = new PopupWindow(rootView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layout.setOnClickListener(this);
		views.setFocusable(false);
		views.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		views.setAdapter(adapter);
		this.setFocusableInTouchMode(true);
		// Back presses are caught through the list's key listener.
		views.setOnKeyListener(this);
	}

	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			super.handleMessage(msg);
			switch (msg.what) {
			case Ta.OPEN_ANIM:
				startOpen();
				break;
			// Covers CLOSE_ANIM. It clears isDismissing after dismissing so that a later back
			// press can close the popup again.
			default:
				if (pop != null) {
					pop.dismiss();
				}
				isDismissing = false;
				break;
			}
		};
	};

	private void startOpen() {
		// Allows 200 ms per item plus 100, capped at 1500. For example, 3 items give 700 and 8
		// items give 1700, which is capped to 1500. startClose waits this long before dismissing.
		time = list.size() * 200 + 100;
		if (time > 1500)
			time = 1500;
		adapter = new PopAdapter(context, list);
		views.setAdapter(adapter);
		open = AnimationUtils.loadAnimation(context, R.anim.down);
		views.startAnimation(open);

	}

	private void startClose() {
		close = AnimationUtils.loadAnimation(context, R.anim.up);
		views.startAnimation(close);
		// Dismissal is delayed so the up animation can play before the popup goes.
		hand.sendEmptyMessageDelayed(Ta.CLOSE_ANIM, time);
	}

	@Override
	public boolean onKey(final View v, int keyCode, final KeyEvent event) {
		if (!isDismissing) {
			if (keyCode == KeyEvent.KEYCODE_BACK && pop.isShowing()) {
				isDismissing = true;
				startClose();
			}
		}
		// Returns false so the key event still reaches other handlers.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Taps on the layout around the list close the popup, and other ids are ignored.
		case R.id.popup:
			startClose();
			break;
		default:
			break;
		}
	}

	public void setPosition(int left, int top, int right, int bottom) {
		// The padding of the outer layout sets where the list sits inside the full-screen popup.
		layout.setPadding(left, top, right, bottom);
	}

	public void setPositionShow() {
		try {
			if (pop != null && rootView != null) {
				if (pop.isShowing()) {
					startClose();
				} else {
					pop.setFocusable(true);
					pop.showAtLocation(rootView, Gravity.FILL, 0, 0);
					hand.sendEmptyMessage(Ta.OPEN_ANIM);
				}
			}
		} catch (Exception e) {
			// After any exception, close starts the animated close only if the popup is showing.
			close();
			e.printStackTrace();
		}
	}

	public void show() {
		try {
			if (pop != null && rootView != null) {
				if (pop.isShowing()) {
					startClose();
				} else {
					pop.setFocusable(true);
					pop.showAtLocation(rootView, Gravity.FILL, 0, 0);
					hand.sendEmptyMessage(Ta.OPEN_ANIM);
				}
			}
		} catch (Exception e) {
			close();
			e.printStackTrace();
		}
	}

	public boolean getIsShow() {
		// pop is always created in the constructor, so it is not checked for null here.
		return pop.isShowing();
	}

	public void close() {
		if (pop != null && pop.isShowing()) {
			startClose();
		}
	}

}
