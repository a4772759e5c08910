/*
 * Shows a centered full-screen popup form for entering a need: title, time limit, address, meeting
 * time, password and password hint, each an AutoClearEdit from the inflated layout. The
 * constructor inflates the form, wraps it in a PopupWindow and makes this object the click
 * listener of the confirm and cancel buttons. Cancel closes the popup, while confirm goes to an
 * OnClickOkListener that reads the fields through the getters. Every getter returns trimmed text
 * except the title getter, which returns the widget itself.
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

/**
 * 填写需求的弹框
 *
 */
public class WantPopupWindow implements OnClickListener{
	private Context context = null;//得到上下文
	private View content = null;//得到控件
	private View rootView = null;//自定义弹框
	private AutoClearEdit title = null;//标题
	private AutoClearEdit lastTime = null;//限时
	private AutoClearEdit address = null;//地址
	private AutoClearEdit meetTime = null;//会面时间
	private AutoClearEdit psd = null;//会面密码
	private AutoClearEdit tip = null;//验证密码提示
	private TextView ok = null;//确定按钮
	private TextView no = null;//取消按钮
	private PopupWindow pop = null;//弹框
	private OnClickOkListener listener = null;//监听事件
	public WantPopupWindow(Context context, View content){
		this.context = context;
		this.content = content;
		findView();
		initPop();
		setListener();
	}
	/**
	 * 设置点击事件的监听
	 * @param listener
	 */
	public void setOkListener(OnClickOkListener listener){
		this.listener = listener;
	}
	/**
	 * 得到标题
	 * @return
	 */
	public AutoClearEdit getTitle(){
		// Unlike the other getters this hands back the widget, so the caller can read or change
		// the title field directly.
		return this.title;
	}
	/**
	 * 得到限时
	 * @return
	 */
	public String getLastTime(){
		// Surrounding whitespace is trimmed, so a field holding only spaces yields an empty
		// string.
		return lastTime.getText().toString().trim();
	}
	/**
	 * 得到会面地址
	 * @return
	 */
	public String getAddress(){
		return address.getText().toString().trim();
	}
	/**
	 * 得到会面时间
	 * @return
	 */
	public String getMeetTime(){
		return meetTime.getText().toString().trim();
	}
	/**
	 * 得到密码
	 * @return
	 */
	public String getPsd(){
		return psd.getText().toString().trim();
	}
	/**
	 * 得到密码提示
	 * @return
	 */
	public String getTip(){
		return tip.getText().toString().trim();
	}
	/**
	 * 得到相关的控件
	 */
	private void findView(){
		rootView = LayoutInflater.from(context).inflate(R.layout.want_toast_want, null);
		title = (AutoClearEdit)rootView.findViewById(R.id.want);
		lastTime = (AutoClearEdit)rootView.findViewById(R.id.lasting);
		address = (AutoClearEdit)rootView.findViewById(R.id.addre);
		meetTime = (AutoClearEdit)rootView.findViewById(R.id.meetTime);
		psd = (AutoClearEdit)rootView.findViewById(R.id.addPsd);
		tip = (AutoClearEdit)rootView.findViewById(R.id.hints);
		ok = (TextView)rootView.findViewById(R.id.okBtn);
		no = (TextView)rootView.findViewById(R.id.noBtn);
	}
	/**
	 * 初始化弹框
	 */
	private void initPop(){
		pop = new PopupWindow(context);
		pop.setContentView(rootView);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setFocusable(true);
		// With a background drawable set, touches outside the popup can dismiss it.
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
		pop.setAnimationStyle(R.style.popAnim);//设置动画  
	}
	/**
	 * 弹出窗
	 */
	public void show(){
		// Guarded so a second show call while the popup is visible does nothing.
		if(rootView != null && pop != null && !pop.isShowing()){
			pop.showAtLocation(content, Gravity.CENTER, 0, 0);
		}
	}
	/**
	 * 关闭窗
	 */
	public void close(){
		if(rootView != null && pop != null && pop.isShowing()){
			pop.dismiss();
		}
	}
	/**
	 * 设置点击事件
	 */
	private void setListener(){
		ok.setOnClickListener(this);
		no.setOnClickListener(this);
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Only the two buttons are registered, so any id other than noBtn is the confirm button.
		// Confirm leaves the popup open, so closing it is up to the listener or caller.
		switch(v.getId()){
			case R.id.noBtn :  //说明点击了取消这个键
				close();
				break ;
			default :    //点击了确定这个键
				if(listener != null){
					listener.onClickOk(v);
				}
		}
	}
	/**
	 * 点击确定按钮的监听
	 *
	 */
	public interface OnClickOkListener{
		/**
		 * 点击确定按钮
		 */
		public void onClickOk(View v);
	}
	/**
	 * 点击取消按钮的监听
	 *
	 */
	public interface OnClickNoListener{
		/**
		 * 点击取消按钮
		 */
		public void onClickNo();
	}
}
