/*
 * Full-screen popup with two tabs, before and unfinish, that share one ListView and swap which
 * adapter feeds it. A tab click swaps the button backgrounds, shows the kill tip only on the
 * unfinish tab and calls the matching listener. The caller then passes new data to update, which
 * refreshes one adapter and sets it on the list. Row actions arrive through the adapters' resend
 * and kill callbacks and are forwarded with their position to optional outer listeners. The
 * constructor calls findView before init and init before setListener, because setListener
 * registers on the adapters that init creates.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.want.WantLogAdapter;
import believe.can.woxiangwoxing.adapter.want.WantLogAdapter.OnResendListener;
import believe.can.woxiangwoxing.adapter.want.WantLogUnfinishAdapter;
import believe.can.woxiangwoxing.adapter.want.WantLogUnfinishAdapter.OnKillListener;
import believe.can.woxiangwoxing.vo.want.WantLogData;
import believe.can.woxiangwoxing.vo.want.WantLogUnfinishData;

import java.util.List;

public class WantLogPopupWindow implements OnClickListener,
		OnResendListener, OnKillListener {
	private Context context = null;
	private View content = null;
	private View rootView = null;
	private TextView before = null;
	private TextView unfinish = null;
	private TextView killTip = null;
	private RelativeLayout backgroundLayout = null;
	private RelativeLayout cancelLayout = null;
	private PopupWindow pop = null;
	private ListView views = null;
	/**
	 * Public, so callers can reach the adapters directly.
	 */
	public WantLogAdapter adapter = null;
	public WantLogUnfinishAdapter adapter1 = null;
	private List<WantLogData> list = null;
	private List<WantLogUnfinishData> list1 = null;

	private OnClickBeforeListener listener1 = null;
	private OnClickUnfinishListener listener2 = null;
	private OnClickResendListener listener3 = null;
	private OnClickKillListener listener4 = null;

	public WantLogPopupWindow(Context context, View view,
			List<WantLogData> data) {
		this.context = context;
		content = view;
		list = data;
		findView();
		initPop();
		init();
		setListener();
	}

	public void setBeforeListener(OnClickBeforeListener listener) {
		listener1 = listener;
	}

	public void setUnfinishListener(OnClickUnfinishListener listener) {
		listener2 = listener;
	}

	public void setResend(OnClickResendListener listener) {
		listener3 = listener;
	}

	public void setKill(OnClickKillListener listener) {
		listener4 = listener;
	}

	/**
	 * onBefore picks one adapter and its list, and the other list argument is not read, so it may
	 * be null.
	 */
	public void update(List<WantLogData> list,
			List<WantLogUnfinishData> list1, boolean onBefore) {
		if (onBefore) {
			adapter.update(list);
			// Setting the adapter again is what switches the shared list to the chosen tab.
			views.setAdapter(adapter);
		} else {
			adapter1.update(list1);
			views.setAdapter(adapter1);
		}
	}

	public void show() {
		// pop is built in the constructor, so only showing is checked here.
		if (rootView == null || pop.isShowing()) {
			return;
		}
		pop.showAtLocation(content, Gravity.CENTER, 0, 0);
	}

	private void findView() {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.want_toast_log, null);
		backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.bg);
		cancelLayout = (RelativeLayout) rootView.findViewById(R.id.cao);
		before = (TextView) rootView.findViewById(R.id.before);
		unfinish = (TextView) rootView.findViewById(R.id.unfinish);
		killTip = (TextView) rootView.findViewById(R.id.tlYin);
		views = (ListView) rootView.findViewById(R.id.tlLog);
	}

	private void init() {
		adapter = new WantLogAdapter(context, content, list);
		views.setAdapter(adapter);
		// The unfinished adapter starts with null data and is not attached until update is called
		// with onBefore false.
		adapter1 = new WantLogUnfinishAdapter(context, null, content);
	}

	private void initPop() {
		pop = new PopupWindow(context);
		pop.setContentView(rootView);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(false);
		pop.setAnimationStyle(R.style.popAnim);

		pop.setBackgroundDrawable(new ColorDrawable(0));
	}

	private void setListener() {
		before.setOnClickListener(this);
		unfinish.setOnClickListener(this);
		adapter.setResendListener(this);
		adapter1.setKillListener(this);
		backgroundLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
	}

	@Override
	public void onResend(int position) {
		// Each row callback is forwarded only when an outer listener has been set.
		if (listener3 != null) {
			listener3.onClickResend(position);
		}
	}

	@Override
	public void onKill(int position) {
		if (listener4 != null) {
			listener4.onClickKill(position);
		}
	}

	@Override
	public void onClick(View v) {
		// Only bg, before and unfinish have cases, so clicks from any other registered view have
		// no effect here.
		switch (v.getId()) {
		case R.id.bg:
			// Tapping the background dismisses the popup without calling any listener.
			if (pop.isShowing()) {
				pop.dismiss();
			}
			break;
		case R.id.before:
			// large_button marks the active tab and large_button_g the inactive one.
			before.setBackgroundResource(R.drawable.large_button);
			unfinish.setBackgroundResource(R.drawable.large_button_g);
			// The kill tip is shown only while the unfinish tab is active.
			if (killTip.getVisibility() == View.VISIBLE) {
				killTip.setVisibility(View.GONE);
			}
			if (listener1 != null) {
				// The popup only signals the tab change, and the caller supplies the data through
				// update.
				listener1.onClickBefore();
			}
			break;
		case R.id.unfinish:
			unfinish.setBackgroundResource(R.drawable.large_button);
			before.setBackgroundResource(R.drawable.large_button_g);
			if (killTip.getVisibility() == View.GONE) {
				killTip.setVisibility(View.VISIBLE);
			}
			if (listener2 != null) {
				listener2.onClickUnfinish();
			}
			break;
		}
	}

	public interface OnClickBeforeListener {
		public void onClickBefore();
	}

	public interface OnClickUnfinishListener {
		public void onClickUnfinish();
	}

	public interface OnClickResendListener {
		public void onClickResend(int position);
	}

	public interface OnClickKillListener {
		public void onClickKill(int position);
	}

}
