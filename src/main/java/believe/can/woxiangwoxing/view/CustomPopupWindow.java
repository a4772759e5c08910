/*
 * Shows a list of strings in a full-screen popup at the top of the anchor's window. The list gets
 * a layout animation picked at random when the popup is built. Row clicks arrive from PopAdapter
 * through onClickWhich and are passed by position to an OnClickItemListener. Clicks on the
 * background layout go to an OnClickCloseListener. The popup never dismisses itself, so callers
 * call close from those callbacks.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.PopAdapter;
import believe.can.woxiangwoxing.tool.Animations;

import java.util.List;
import java.util.Random;

/**
 * 通用弹出框
 */
public class CustomPopupWindow implements PopAdapter.OnClickWhichListener, View.OnClickListener {

	private Context context = null;
	private PopupWindow pop = null;
	
	/** 内容区域 */
	private View content = null;
	/** pop弹出位置 */
	private View anchor = null;
	
	/** 背景区域 */
	private RelativeLayout bg = null;
	/** 弹出内容区域 */
	private ListView views = null;
	
	/** 数据填充器 */
	private PopAdapter adapter = null;
	
	/** 回调接口 */
	private OnClickItemListener listener = null;
	/**
	 * Optional; when it is unset, background clicks do nothing.
	 */
	private OnClickCloseListener listener1 = null;
	
	/** 数据集合 */
	private List<String> list = null;
	
	/**
	 * 点击条目的回调方法，返回第几条
	 */
	public interface OnClickItemListener {
		public void onClickItem(int position);
	}
	
	/**
	 * 点击背景区域的回调
	 */
	public interface OnClickCloseListener {
		public void onClickClose();
	}
	
	public CustomPopupWindow(Context context, View anchor, 
			List<String> list) {
		this.context = context;
		this.anchor = anchor;
		// The list is handed to PopAdapter in init, which runs after findView has inflated the
		// layout.
		this.list = list;
		findView();
		init();
		initPopupWindow();
		setListener();
	}
	
	/**
	 * 设置点击条目的回调方法
	 */
	public void setListener(OnClickItemListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 设置点击背景区域的回调
	 */
	public void setCloseListener(OnClickCloseListener listener) {
		this.listener1 = listener;
	}
	
	/**
	 * 更新操作
	 */
	public void update(List<String> list) {
		this.list = list;
		adapter.notifyDataSetChanged();
		views.setAdapter(adapter);
	}
	
	/**
	 * 找到组件
	 */
	private void findView() {
		content = LayoutInflater.from(context).inflate(R.layout.pop, null);
		views = (ListView) content.findViewById(R.id.pop);
		bg = (RelativeLayout) content.findViewById(R.id.popup);
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		// The adapter is built with the application context rather than the context that was
		// passed in.
		adapter = new PopAdapter(context.getApplicationContext(), list);
		views.setAdapter(adapter);
		// nextInt(99) yields 0 to 98, and % 9 folds that to 0 to 8; for example, 47 % 9 = 2. The
		// result is the index passed to Animations.getAnimation.
		views.setLayoutAnimation(Animations.getAnimation(new Random().nextInt(99)%9));
	}
	
	/**
	 * 初始化pop
	 */
	private void initPopupWindow() {
		pop = new PopupWindow(context);
		pop.setContentView(content);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setAnimationStyle(R.style.popAnimation);
		pop.setFocusable(true);
		pop.setOutsideTouchable(false);
		pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
	
	/**
	 * 打开弹出框
	 */
	public void open() {
		if (content != null && pop != null 
				&& !pop.isShowing()) {
			// Gravity.TOP with zero offsets places the popup at the top of the anchor's window.
			pop.showAtLocation(anchor, Gravity.TOP, 0,0);
		}
	}
	
	/**
	 * 关闭弹出框
	 */
	public void close() {
		if (content != null && pop != null 
				&& pop.isShowing()) {
			pop.dismiss();
		}
	}
	
	private void setListener() {
		// This object listens to both the adapter and the background, and the two callbacks below
		// route each kind of click.
		adapter.setListener(this);
		bg.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (listener1 != null) {
			listener1.onClickClose();
		}
	}
	
	@Override
	public void onClickWhich(int position) {
		// The adapter's position is passed on unchanged, and only when a listener is set.
		if (listener != null) {
			listener.onClickItem(position);
		}
	}
	
}
