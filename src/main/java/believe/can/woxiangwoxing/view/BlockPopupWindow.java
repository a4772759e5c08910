/*
 * Full-screen popup, centred over a host view, holding two clear-button edit boxes plus cancel and
 * confirm buttons from tongxin_block_toast. The constructor inflates the layout, configures the
 * popup, then wires both buttons, so the views exist before listeners are set. Cancel dismisses
 * the popup. The confirm click goes to the caller's OnClickBlockListener with the position from
 * setPosition, and this class does not dismiss the popup on that path.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;

/**
 * 注册Popupwindow
 */
public class BlockPopupWindow implements View.OnClickListener {
	/**
	 * 上下文
	 */
	private Context c = null;
	/**
	 * 依赖的view
	 */
	private View content = null;
	/**
	 * 界面view
	 */
	private View v = null;
	
	private AutoClearEdit edit1 = null;
	
	private AutoClearEdit edit2 = null;
	
	private PopupWindow pop = null;
	/**
	 * 取消按钮
	 */
	private TextView no = null;
	/**
	 * 注册按钮
	 */
	private TextView ok = null;
	/**
	 * ok点击监听器
	 */
	private OnClickBlockListener listener = null;
	/**
	 * Position passed back through onClickBlock; it stays 0 until setPosition is called.
	 */
	private int n = 0;

	public BlockPopupWindow(Context c, View content) {
		this.c = c;
		this.content = content;
		findView();
		initPop();
		setListener();
	}
	
	public void setPosition(int n) {
		this.n = n;
	}

	public void setListener(OnClickBlockListener listener) {
		this.listener = listener;
	}

	public void show() {
		// The isShowing check makes a repeated show call do nothing.
		if (v != null && pop != null) {
			if (!pop.isShowing()) {
				pop.showAtLocation(content, Gravity.CENTER, 0, 0);
			}
		}
	}

	/**
	 * 查找view
	 */
	private void findView() {
		v = LayoutInflater.from(c).inflate(R.layout.tongxin_block_toast, null);
		edit1 = (AutoClearEdit) v.findViewById(R.id.tosAuto1);
		edit2 = (AutoClearEdit) v.findViewById(R.id.tosAuto2);
		no = (TextView) v.findViewById(R.id.noBtn);
		ok = (TextView) v.findViewById(R.id.okBtn);
	}

	/**
	 * 初始化popupwindow
	 */
	private void initPop() {
		pop = new PopupWindow(c);
		pop.setContentView(v);
		pop.setWidth(LayoutParams.FILL_PARENT);
		pop.setHeight(LayoutParams.FILL_PARENT);
		pop.setAnimationStyle(R.style.popAnim);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		// A non-null background drawable is set so outside touches can dismiss the popup; the
		// colour is fully transparent.
		pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	/**
	 * 绑定监听器
	 */
	private void setListener() {
		ok.setOnClickListener(this);
		no.setOnClickListener(this);
	}
	
	public AutoClearEdit getEdit1() {
		return edit1;
	}
	
	public AutoClearEdit getEdit2() {
		return edit2;
	}

	/**
	 * 监听接口
	 */
	public static interface OnClickBlockListener {
		void onClickBlock(View v, int n);
	}

	/**
	 * 关闭
	 */
	public void close() {
		if (v != null && pop != null) {
			if (pop.isShowing()) {
				pop.dismiss();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.noBtn:
			this.close();
			break;

		default:
			if (listener != null) {
				listener.onClickBlock(v, this.n);
			}
			break;
		}
	}
}
