/*
 * Shows a full-screen pager of zoomable images, one per path, starting at a given index, with a
 * current/total counter and a back button that dismisses it. The constructor inflates the layout,
 * builds a PhotoView for each path, sets up the popup and attaches listeners, in that order.
 * show() then displays the popup centred over the reference view. Page changes pass through a
 * Handler that rewrites the counter.
 */
package believe.can.woxiangwoxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.PageAdapter;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.img.ImageTool;

import java.util.ArrayList;
import java.util.List;

/**
 *  查阅图片
 * 
 */
public class PicShowPopupWindow implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private Context context = null;// 上下文
	private View content = null;// 根部局

	private View v = null;// 里边view

	private ImageView back = null;// 返回键

	private ViewPager page = null;// 显示页面
	private PageAdapter adapter = null;// 页面数据适配器
	private TextView now = null;// 显示当前为第几项页面

	private PopupWindow pop = null;// popup
	private List<String> pics = null;// 显示的图片路径列表
	private List<View> views = null;// 存放图片空间列表

	private int current = 0;// 当前为第几项
	private int all = 0;// 总共有多少项

	private String path = null;// 存放图片路径
	private Bitmap bit = null;// 图片

	/**
	 * 初始化
	 * 
	 * @param context
	 *            上下文
	 * @param content
	 *            需要参照的view
	 * @param pics
	 *            图片路径列表
	 * @param current
	 *            当前需要显示的图片
	 */
	public PicShowPopupWindow(Context context, View content, List<String> pics, int current) {
		this.context = context;
		this.content = content;
		this.pics = pics;
		this.current = current;

		// Order matters: init() needs the pager and counter from findView(), and initPop() needs
		// the inflated view.
		findView();
		init();
		initPop();
		setListener();
	}

	/**
	 * 放大图片控件的展示
	 */
	public void show() {
		// A second call is ignored while the popup is already showing.
		if (v != null && pop != null) {
			if (!pop.isShowing()) {
				pop.showAtLocation(content, Gravity.CENTER, 0, 0);
			}
		}
	}

	/**
	 * 查找特定id控件
	 */
	private void findView() {
		v = LayoutInflater.from(context).inflate(R.layout.mood_pics_show, null);
		now = (TextView) v.findViewById(R.id.mood_showNow);
		page = (ViewPager) v.findViewById(R.id.mood_showPic);
		back = (ImageView) v.findViewById(R.id.back);
	}

	/**
	 * 初始化图片一页
	 */
	private void init() {
		views = new ArrayList<View>();
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(//
				LinearLayout.LayoutParams.MATCH_PARENT,// 宽
				LinearLayout.LayoutParams.MATCH_PARENT// 高
		);
		// With an empty list no pages are built, and the counter reads current + 1 over 0.
		all = pics.size();
		for (int i = 0; i < all; i++) {
			final PhotoView img = new PhotoView(context);// 一张图片
			// The cached copy is looked up under the cache directory plus ImageTool.md5 of the
			// path, so each distinct path has its own cache file.
			this.path = Constanst.CACHE_PATH.concat(ImageTool.md5(pics.get(i)));// 缓存目录中的图片路径
			// loadImage may return a bitmap at once; otherwise the callback sets it later on this
			// page's own view, which is why img is final and captured anew on each pass.
			bit = ImageTool.loadImage(path, pics.get(i), new ImageTool.ImageCallback() {
				@Override
				public void loadImage(Bitmap bitmap, String imgPath) {
					img.setImageBitmap(bitmap);
				}
			});
			if (bit != null) {
				img.setImageBitmap(bit);
			}
			img.setLayoutParams(p);
			views.add(img);
		}
		adapter = new PageAdapter(views);
		page.setAdapter(adapter);
		// Example: current 2 with five paths opens the third image and shows 3/5.
		page.setCurrentItem(current);
		now.setText(new StringBuilder(String.valueOf(current + 1)).append("/").append(all).toString());
	}

	/**
	 * 初始化PopupWindow
	 */
	private void initPop() {
		pop = new PopupWindow(context);

		pop.setContentView(v);// 设置要显示的view
		pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);// 取满屏宽
		pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);// 取满屏高

		pop.setAnimationStyle(R.style.popPic);// 弹出动画
		pop.setFocusable(true);// 设置PopupWindow可获得焦点
		pop.setOutsideTouchable(false);// 设置PopupWindow外部不可触摸
		pop.setBackgroundDrawable(new ColorDrawable(0));// 设置背景全透明
	}

	/**
	 * 设置各个控件的监听
	 */
	private void setListener() {
		page.setOnPageChangeListener(this);// 页面滑动事件监听
		back.setOnClickListener(this);// 关闭PopupWindow监听
	}

	/**
	 * 点击之后关闭图片放大查阅窗口
	 */
	@Override
	public void onClick(View v) {
		if (this.v != null && pop != null) {
			if (pop.isShowing()) {
				pop.dismiss();
			}
		}
	}

	/**
	 * page状态改变事件
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * page正在滑动事件
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * page滑动选中某页事件
	 */
	@Override
	public void onPageSelected(int arg0) {
		current = arg0;
		// The page index travels as the message's what field, and the handler shows what + 1 over
		// the total; for example, page 0 of 4 reads 1/4.
		hand.sendEmptyMessage(current);
	}

	/**
	 * 显示当前为第几个图片的捕获器
	 * 
	 */
	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {
		// The Handler is created when this object is constructed, so it runs on the constructing
		// thread's Looper and the counter text is updated there.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			now.setText(new StringBuilder(String.valueOf(msg.what + 1)).append("/").append(all).toString());
		}
	};

}
