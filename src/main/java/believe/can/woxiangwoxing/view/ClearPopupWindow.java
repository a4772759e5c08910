/*
 * Shows a full-screen popup, anchored at the bottom of the given view's window, that offers four
 * clear actions. The popup content is inflated from a layout. One click handler serves the
 * background and the four rows, and it routes each click by view id. A background tap closes the
 * popup, and a row tap is passed to the matching optional listener. The constructor must find the
 * views before it builds the window and wires the clicks, because both of those steps use the
 * inflated views.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;

public class ClearPopupWindow implements android.view.View.OnClickListener{
	private Context context = null;
	private View content = null;
	private View popupView = null;
	private TextView clear2 = null;
	private TextView clear3 = null;
	private TextView clear4 = null;
	private TextView clear5 = null;
	private LinearLayout bg = null;
	private PopupWindow pop = null;
	
	
	
	/**
	 * Each listener stays null until its setter is called, and a click on a row whose listener is
	 * null is simply ignored.
	 */
	private OnClearWantLsitener listener2 = null;
	private OnClearImgListener listener3 = null;
	private OnClearStoreListener listener4 = null;
	private OnClearOtherListener listener5 = null;
	
	/**
	 * 第二栏的点击事件
	 * @param listener
	 */
	public void setListener2(OnClearWantLsitener listener) {
		this.listener2 = listener;
	}
	/**
	 * 第三栏的点击事件
	 * @param listener2
	 */
	public void setListener3(OnClearImgListener listener2) {
		this.listener3 = listener2;
	}
	/**
	 * 第四栏的点击事件
	 * @param listener2
	 */
	public void setListener4(OnClearStoreListener listener2) {
		this.listener4 = listener2;
	}
	/**
	 * 第五栏的点击事件
	 * @param listener2
	 */
	public void setListener5(OnClearOtherListener listener2) {
		this.listener5 = listener2;
	}
	
	/**
	 * The order matters: findView creates popupView and the rows, initPop installs popupView as
	 * content, and setListener needs the rows to be non-null.
	 */
	public ClearPopupWindow(Context context, View content) {
		this.context = context;
		this.content = content;
		findView();
		initPop();
		setListener();
	}
	
	/**
	 * content only supplies the window token for placement, and the isShowing guard prevents a
	 * second showAtLocation while the popup is already visible.
	 */
	public void show(){
		if(popupView != null && pop != null&&!pop.isShowing()){
			pop.showAtLocation(content, Gravity.BOTTOM, 0, 0);
		}
	}
	
	private void close() {
		if(popupView != null && pop != null&&pop.isShowing()){
			pop.dismiss();
		}
	}
	
	private void findView(){
		// The layout is inflated without a parent, so the popup's size comes from the MATCH_PARENT
		// values set in initPop.
		popupView = LayoutInflater.from(context).inflate(R.layout.shezhi_toast_clear, null);
		bg = (LinearLayout) popupView.findViewById(R.id.bg);
		clear2 = (TextView) popupView.findViewById(R.id.wantLog);
		clear3 = (TextView) popupView.findViewById(R.id.imgLog);
		clear4 = (TextView) popupView.findViewById(R.id.storeLog);
		clear5 = (TextView) popupView.findViewById(R.id.others);
		
	}
	
	private void initPop() {
		pop = new PopupWindow(context);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setContentView(popupView);
		
		pop.setAnimationStyle(R.style.wantPop);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		// A transparent drawable lets the popup react to outside touches while keeping the area
		// behind the rows see-through.
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	private void setListener(){
		bg.setOnClickListener(this);
		clear2.setOnClickListener(this);
		clear3.setOnClickListener(this);
		clear4.setOnClickListener(this);
		clear5.setOnClickListener(this);
	}
	
	public interface OnClearWantLsitener{
		public void onClearWant(View v);
	}
	public interface OnClearImgListener{
		public void onClearImg(View v);
	}
	public interface OnClearStoreListener{
		public void onClearStore(View v);
	}
	public interface OnClearOtherListener{
		public void onClearOther(View v);
	}
	
	@Override
	public void onClick(View v) {
		// Only the background tap dismisses the popup, and a row tap leaves it showing.
		switch(v.getId()){
		case R.id.bg:
			close();
			break;
		case R.id.wantLog:
			if(listener2!=null)
			listener2.onClearWant(v);
			break;
		case R.id.imgLog:
			if(listener3!=null)
			listener3.onClearImg(v);
			break;
		case R.id.storeLog:
			if(listener4!=null)
			listener4.onClearStore(v);
			break;
		// Because only five views register this handler, the default branch is in practice the
		// "others" row.
		default:
			if(listener5!=null)
			listener5.onClearOther(v);
			break;
		}
	}
}
