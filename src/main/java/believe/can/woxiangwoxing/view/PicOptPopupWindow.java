/*
 * Wraps a full-screen, focusable popup that lists photo options from PicOptAdapter above a close
 * button, centred over a given root view. Item clicks in the adapter come back through
 * onClickWhich and go on to the caller's listener if one is set. Picking an item does not itself
 * dismiss the popup; the close button calls close().
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.PicOptAdapter;

/**
 * 照片拍照-选择 对话框
 * 
 */
public class PicOptPopupWindow implements PicOptAdapter.OnClickWhichListener,// 监听-被点击位置
		View.OnClickListener// 监听-自己
{
	private Context context = null;// 上下文
	private View content = null;// 根布局
	private View v = null;// 里面的内容

	private TextView close = null;// 关闭
	private ListView views = null;// listview数据显示
	private PicOptAdapter adapter = null;// 数据适配器

	private PopupWindow pop = null;// 选择框

	private OnClickWhichListener listener = null;// 监听-选择了哪一个

	/**
	 * 初始化
	 * 
	 * @param context
	 *            上下文
	 * @param content
	 *            根布局
	 */
	public PicOptPopupWindow(Context context, View content) {
		this.context = context;// 上下文
		this.content = content;// 根布局

		// Order matters: initPop() needs the view inflated by findView(), and setListener() needs
		// the close button and adapter that findView() creates.
		findView();
		initPop();
		setListener();
	}

	// 数据列表背景图
	private int[] bgId = new int[] { R.drawable.bg, R.drawable.bg1 };

	/**
	 * 查找特定id控件
	 */
	private void findView() {
		this.v = LayoutInflater.from(context).inflate(R.layout.pic_opt_pop, null);

		this.views = (ListView) v.findViewById(R.id.picOpt);// 数据listview显示
		this.adapter = new PicOptAdapter(context);
		this.views.setAdapter(adapter);

		this.close = (TextView) v.findViewById(R.id.close);// 关闭框
	}

	/**
	 * 初始化PopupWindow
	 */
	private void initPop() {
		this.pop = new PopupWindow(context);// 实例化

		this.pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);// 取满屏宽度
		this.pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);// 取满屏高度
		this.pop.setContentView(v);// 设置要显示的内容
		this.pop.setAnimationStyle(R.style.popAnim);// 设置动画
		this.pop.setFocusable(true);// 设置窗口是否可以获取焦点
		this.pop.setOutsideTouchable(true);// 设置是否可以让外部的触摸、按键响应
		this.pop.setBackgroundDrawable(new ColorDrawable(0));// 设置背景全透明
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		this.close.setOnClickListener(this);// 关闭popUpWindow
		this.adapter.setListener(this);// 条目点击监听
	}

	/**
	 * 设置监听器
	 */
	public void setListener(OnClickWhichListener listener) {
		this.listener = listener;// 被点击条目监听
	}

	/**
	 * 打开
	 */
	public void open() {
		// The isShowing check stops a second open() from showing the same window again.
		if (this.v != null && this.pop != null && !pop.isShowing()) {
			this.pop.showAtLocation(this.content, Gravity.CENTER, 0, 0);// 居中显示
		}
	}

	/**
	 * 关闭
	 */
	public void close() {
		if (this.v != null && this.pop != null && this.pop.isShowing()) {
			this.pop.dismiss();// 关闭popuWindow
		}
	}

	/**
	 * 关闭按钮被点击
	 */
	@Override
	public void onClick(View v) {
		close();
	}

	@Override
	public void onClickWhich(int position) {
		// With no listener registered, the selection is dropped.
		if (this.listener != null) {
			this.listener.onClickWhich(position);
		}
	}

	/**
	 * 监听-哪一条选项被选择了
	 * 
	 */
	public interface OnClickWhichListener {
		/**
		 * 点击了那一条
		 * 
		 * @param position
		 *            那一条
		 */
		public void onClickWhich(int position);
	}
}
