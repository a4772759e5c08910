/*
 * A full-screen, centred popup dialog with a title, a message, a tip line, an optional edit field,
 * and OK and No buttons. Callers set the text, the hint and which parts are hidden through the
 * setters, then call open. Button clicks go to two separate listeners. Neither button dismisses
 * the popup, so a listener must call close.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;

/**
 * 弹出框
 */
public class CustomDialog implements View.OnClickListener {

	private Context context = null;
	private View content = null;
	
	/** 根布局 */
	private View rootView = null;
	/** 标题 */
	private TextView title = null;
	/** 信息 */
	private TextView message = null;
	/** 提示 */
	private TextView tip = null;
	private TextView ok = null;
	private TextView no = null;
	/** 编辑框区域 */
	private LinearLayout yin = null;
	/** 编辑框 */
	private EditText edit = null;
	
	private PopupWindow pop = null;
	
	private OnOkClickListener listener = null;
	private OnNoClickListener listener1 = null;
	
	/**
	 * Invoked only for clicks on the OK button.
	 */
	public interface OnOkClickListener {
		public void onOkClick();
	}
	
	/**
	 * Invoked for every other click this class receives; given setListener, that is the No button.
	 */
	public interface OnNoClickListener {
		public void onNoClick();
	}
	
	public CustomDialog(Context context, View content) {
		this.context = context;
		this.content = content;
		findView();
		initPop();
		setListener();
	}
	
	private void findView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
		title = (TextView) rootView.findViewById(R.id.titles);
		message = (TextView) rootView.findViewById(R.id.messages);
		tip = (TextView) rootView.findViewById(R.id.tip);
		no = (TextView) rootView.findViewById(R.id.noBtn);
		ok = (TextView) rootView.findViewById(R.id.okBtn);
		yin = (LinearLayout) rootView.findViewById(R.id.yin);
		edit = (EditText) rootView.findViewById(R.id.tosReason);
	}
	
	private void initPop() {
		pop = new PopupWindow(context);
		pop.setContentView(rootView);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setAnimationStyle(R.style.popAnim);
		pop.setFocusable(true);
		// Unlike the two list popups, this one turns outside touches off.
		pop.setOutsideTouchable(false);
		pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
	
	private void setListener() {
		ok.setOnClickListener(this);
		no.setOnClickListener(this);
	}
	
	public void setTitle(String title) {
		this.title.setText(title);
	}
	
	public void setMessage(String message) {
		this.message.setText(message);
	}
	
	/**
	 * 隐藏编辑框区域
	 */
	public void hideEdit() {
		// The edit area stays visible unless this is called, so a dialog without input calls it
		// before open.
		yin.setVisibility(View.GONE);
	}
	
	/**
	 * 设置编辑框提示语
	 */
	public void setHint(String hint) {
		edit.setHint(hint);
	}
	
	public void setOk(String ok) {
		this.ok.setText(ok);
	}
	
	public void setNo(String no) {
		this.no.setText(no);
	}
	
	public void setOkListener(OnOkClickListener listener) {
		this.listener = listener;
	}
	
	public void setNoListener(OnNoClickListener listener) {
		this.listener1 = listener;
	}
	
	public void hideNo() {
		no.setVisibility(View.GONE);
	}

	public void hideTip() {
		tip.setVisibility(View.GONE);
	}
	
	public void open() {
		if (rootView != null && pop != null 
				&& !pop.isShowing()) {
			// Centred in the content view's window. A call made while it is already showing does
			// nothing.
			pop.showAtLocation(content, Gravity.CENTER, 0,0);
		}
	}
	
	public void close() {
		if (rootView != null && pop != null 
				&& pop.isShowing()) {
			pop.dismiss();
		}
	}
	
	public String getText() {
		// Returns the trimmed input, so whitespace-only input comes back as an empty string.
		return edit.getText().toString().trim();
	}
	
	public EditText getEdit() {
		return edit;
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.okBtn:
			if (listener != null) {
				listener.onOkClick();
			}
			break;
		// Any id other than okBtn reaches this branch.
		default:
			if (listener1 != null) {
				listener1.onNoClick();
			}
			break;
		}
	}

}
