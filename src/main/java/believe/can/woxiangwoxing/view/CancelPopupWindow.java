/*
 * Full-screen popup over a host view showing one tappable tip text on a background layout from
 * tongxin_cancel_note. The constructor inflates the layout, configures the popup and wires both
 * views to this object. Tapping the text calls the OnCancelListener, which leaves the popup open.
 * Tapping the background, the only other wired view, dismisses it. Outside touches are turned off,
 * and close is private, so the background tap closes it instead.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;

/**
 * 取消备注
 */
public class CancelPopupWindow implements View.OnClickListener {
	/**
	 * 上下文
	 */
	private Context c = null;
	/**
	 * 依赖view
	 */
	private View content = null;
	/**
	 * 内容View
	 */
	private View v = null;
	/**
	 * 关闭界面
	 */
	private LinearLayout bg = null;
	/**
	 * 取消备注
	 */
	private TextView cancel = null;

	private PopupWindow pop = null;

	private OnCancelListener listener = null;

	public CancelPopupWindow(Context c, View content) {
		this.c = c;
		this.content = content;
		findView();
		initPop();
		setListener();
	}

	public void setListener(OnCancelListener listener) {
		this.listener = listener;
	}

	public void show() {
		if (v != null && pop != null) {
			if (!pop.isShowing()) {
				pop.showAtLocation(content, Gravity.CENTER, 0, 0);
			}
		}
	}
	
	public void setTip(String tip) {
		// Replaces the text given in the layout for the cancel view.
		cancel.setText(tip);
	}

	/**
	 * 关闭
	 */
	private void close() {
		if (v != null && pop != null) {
			if (pop.isShowing()) {
				pop.dismiss();
			}
		}
	}

	/**
	 * 查找View
	 */
	private void findView() {
		v = LayoutInflater.from(c).inflate(R.layout.tongxin_cancel_note, null);
		bg = (LinearLayout) v.findViewById(R.id.bg);
		cancel = (TextView) v.findViewById(R.id.cancel);
	}

	/**
	 * 初始化popupWindow
	 */
	private void initPop() {
		pop = new PopupWindow(c);
		pop.setWidth(LayoutParams.FILL_PARENT);
		pop.setHeight(LayoutParams.FILL_PARENT);
		pop.setContentView(v);
		pop.setFocusable(true);
		pop.setOutsideTouchable(false);
		pop.setAnimationStyle(R.style.popAnim);
		pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	/**
	 * 绑定监听器
	 */
	private void setListener() {
		cancel.setOnClickListener(this);
		// Taps on bg reach onClick's default branch and close the popup.
		bg.setOnClickListener(this);
	}

	/**
	 * 监听器接口
	 */
	public static interface OnCancelListener {
		void onCancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			if (listener != null) {
				listener.onCancel();
			}
			break;

		default:
			this.close();
			break;
		}
	}
}
