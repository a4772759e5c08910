/*
 * Builds a full-screen report dialog inside a PopupWindow, where four toggle buttons pick fixed
 * reason texts, a text field takes free details, and a grid holds picture paths. The constructor
 * runs findView, init, initPop and setListener in that order, because each step uses the views or
 * lists that the step before it created. onClick flips a per-reason flag and the matching slot of
 * reasons together, and getResult later joins the filled slots with the detail text. The block
 * button passes the stored position to an optional OnClickReportListener, so callers set that
 * position with setPosition before showing.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.AllPics;
import believe.can.woxiangwoxing.adapter.PicsAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReportPopupWindow implements OnClickListener,
		OnItemClickListener {
	private Context context = null;
	private View content = null;
	private View rootView = null;
	private TextView sexButton = null;
	private TextView disturbButton = null;
	private TextView lawButton = null;
	private TextView adsButton = null;
	private TextView cancelButton = null;
	private TextView blockButton = null;
	private PopupWindow pop = null;
	private AutoClearEdit edit = null;
	private GridView views = null;
	private PicsAdapter adapter = null;
	private OnClickReportListener listener = null;
	/**
	 * isChange[i] is true while reason button i is selected, and onClick keeps it in step with
	 * slot i of reasons.
	 */
	private boolean isChange[] = new boolean[4];
	private List<String> pics = null;
	private List<String> reasons = null;
	/**
	 * Handed unchanged to the listener when block is tapped, and stays 0 until setPosition is
	 * called.
	 */
	private int position = 0;

	public ReportPopupWindow(Context context, View view) {
		this.context = context;
		this.content = view;
		findView();
		init();
		initPop();
		setListener();
	}

	public void setPosition(int pos) {
		position = pos;
	}


	/**
	 * Appends each non-empty reason slot plus ";" in button order, then the trimmed details. For
	 * example, with buttons 1 and 3 selected and details " x ", the result is reason1;reason3;x,
	 * and with nothing selected and empty details it is an empty string.
	 */
	public String getResult() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 4; i++) {
			if (!TextUtils.isEmpty(reasons.get(i))) {
				sb.append(reasons.get(i));
				sb.append(";");
			}
		}
		sb.append(edit.getText().toString().trim());
		return sb.toString();
	}
	
	/**
	 * Copies the adapter's items in order into a new list, so the returned list is separate from
	 * the pics list the adapter was built with.
	 */
	public List<String> getPics() {
		List<String> pics = new ArrayList<String>();
		int len = adapter.getCount();
		for (int i = 0; i < len; i++) {
			pics.add(adapter.getItem(i));
		}
		return pics;
	}

	public void setlistener(OnClickReportListener listener) {
		this.listener = listener;
	}

	public void show() {
		// Returns early when the popup is already showing, so repeated calls do not try to show it
		// twice.
		if (rootView == null || pop == null || pop.isShowing()) {
			return;
		}
		pop.showAtLocation(content, Gravity.CENTER, 0, 0);
	}

	private void findView() {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.tongxin_say_bad, null);
		sexButton = (TextView) rootView.findViewById(R.id.b1);
		disturbButton = (TextView) rootView.findViewById(R.id.b2);
		lawButton = (TextView) rootView.findViewById(R.id.b3);
		adsButton = (TextView) rootView.findViewById(R.id.b4);
		cancelButton = (TextView) rootView.findViewById(R.id.cancel);
		blockButton = (TextView) rootView.findViewById(R.id.block);
		edit = (AutoClearEdit) rootView.findViewById(R.id.details);
		views = (GridView) rootView.findViewById(R.id.upPic);
		// The picture grid starts hidden, and nothing in this class makes it visible again.
		views.setVisibility(View.GONE);
	}

	private void init() {
		for (int i = 0; i < 4; i++) {
			isChange[i] = false;
		}
		pics = new ArrayList<String>();
		// The adapter is given both the pics list and the grid it is attached to.
		adapter = new PicsAdapter(context, pics, views);
		views.setAdapter(adapter);
		// one slot per reason button, empty when not selected
		reasons = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			// reasons must hold exactly four entries before onClick or getResult index slots 0 to
			// 3.
			reasons.add(i, "");
		}
	}

	private void initPop() {
		pop = new PopupWindow(context);
		pop.setContentView(rootView);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setAnimationStyle(R.style.popAnim);
		pop.setFocusable(true);
		// Focusable with outside touches off, so the popup takes key input and taps outside it are
		// not passed on.
		pop.setOutsideTouchable(false);
		// ColorDrawable(0) is fully transparent, so only the inflated layout is seen over the
		// screen.
		pop.setBackgroundDrawable(new ColorDrawable(0));
	}

	private void setListener() {
		sexButton.setOnClickListener(this);
		disturbButton.setOnClickListener(this);
		lawButton.setOnClickListener(this);
		adsButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		blockButton.setOnClickListener(this);
		views.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each reason case toggles: an unselected button gets middle_button and its fixed text,
		// and a selected one goes back to large_button_g with an empty slot.
		switch (v.getId()) {
		case R.id.cancel:
			close();
			break;
		case R.id.b1:
			if (isChange[0]) {
				sexButton.setBackgroundResource(R.drawable.large_button_g);
				reasons.set(0, "");
				isChange[0] = false;
			} else {
				sexButton.setBackgroundResource(R.drawable.middle_button);
				reasons.set(0, "\u8272\u60c5");
				isChange[0] = true;
			}
			break;
		case R.id.b2:
			if (isChange[1]) {
				disturbButton.setBackgroundResource(R.drawable.large_button_g);
				reasons.set(1, "");
				isChange[1] = false;
			} else {
				disturbButton.setBackgroundResource(R.drawable.middle_button);
				reasons.set(1, "\u9a9a\u6270");
				isChange[1] = true;
			}
			break;
		case R.id.b3:
			if (isChange[2]) {
				lawButton.setBackgroundResource(R.drawable.large_button_g);
				reasons.set(2, "");
				isChange[2] = false;
			} else {
				lawButton.setBackgroundResource(R.drawable.middle_button);
				reasons.set(2, "\u8fdd\u6cd5");
				isChange[2] = true;
			}
			break;
		case R.id.block:
			if (listener != null) {
				// The popup stays open after block is tapped; whether it closes is up to the
				// listener.
				listener.onClickReport(v, position);
			}
			break;
		// Of the views registered in setListener, only b4 reaches this branch, so it toggles the
		// fourth reason.
		default:
			if (isChange[3]) {
				adsButton.setBackgroundResource(R.drawable.large_button_g);
				reasons.set(3, "");
				isChange[3] = false;
			} else {
				adsButton.setBackgroundResource(R.drawable.middle_button);
				reasons.set(3, "\u5e7f\u544a");
				isChange[3] = true;
			}
			break;
		}
	}

	public void close() {
		// Does nothing when the popup is not showing, so calling close twice is harmless.
		if (rootView == null || pop == null || !pop.isShowing()) {
			return;
		}
		pop.dismiss();
	}

	public interface OnClickReportListener {
		public void onClickReport(View v, int position);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int id, long arg3) {
		Intent intent = new Intent();
		intent.setClass(context, AllPics.class);
		context.startActivity(intent);
	}

}
