/*
 * Shows a popup at the bottom with one ViewPager page per StoreDetail. Each page gives the store's
 * name, a text block with business scope, hours and phone, and a grid of picture thumbnails. The
 * constructor inflates the container, sizes the widget arrays to the list, builds the pages and
 * binds page 0, then wraps everything in a PopupWindow and listens for page changes. Selecting a
 * page posts its index to a Handler, which binds that page's data and stores the index in last.
 * The arrows on each page move to the neighbouring page, and the close icon drops the arrays and
 * dismisses the popup.
 */
package believe.can.woxiangwoxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.PicsAdapter;
import believe.can.woxiangwoxing.adapter.WSPageAdapter;
import believe.can.woxiangwoxing.vo.Pic;
import believe.can.woxiangwoxing.vo.store.StoreDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示商铺详情
 *
 */
public class WantStorePopupWindow implements ViewPager.OnPageChangeListener{
	private Context context = null;//上下文
	private View content = null;//view
	private View inflatedView = null;//装在View
	/**
	 * These arrays start with three slots, but initView replaces them with arrays sized to the
	 * store list before any page is built; slot i belongs to page i.
	 */
	public TextView[] name = new TextView[3];//商铺名
	public TextView[] sale = new TextView[3];//优惠
	public ImageView[] close = new ImageView[3];//关闭弹框
	public ImageView[] left = new ImageView[3];//左+
	public ImageView[] right = new ImageView[3];//右+
	private ViewPager page = null;//左右滑动
	private WSPageAdapter adapter1 = null;//适配器
	private PopupWindow pop = null;//弹框
	public NoScrollGridView[] views = new NoScrollGridView[3];//缩略图
	public PicsAdapter adapter = null;//缩略图适配器
	private List<StoreDetail> map = null;//填充数据
	private List<View> list = null;//view的集合
	private int len = 0;
	private int last = 0;//保存当前显示的商铺
	/**
     * 接收消息，修改当前下标
     */
    @SuppressLint("HandlerLeak")
	private Handler hand = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// The page index serves as both the data index and the widget slot.
			update(msg.what, msg.what);
			last = msg.what;
		}
    	
    };
	public WantStorePopupWindow(Context context, View content, List<StoreDetail> map){
		this.context = context;
		this.content = content;
		this.map = map;
		findView();
		init();
		initPop();
		setListener();
	}
	/**
	 * 刷新
	 */
	public void refresh(List<StoreDetail> list){
		// Only the data list changes; the pages built in init stay, and later selections bind from
		// the new list by the same index.
		map = list;
		pop.update();
	}
	/**
	 * 显示
	 */
	public void show(){
		if(inflatedView != null && pop != null && !pop.isShowing()){
			pop.showAtLocation(content, Gravity.BOTTOM, 0, 0);
		}
	}
	/**
	 * 寻找控件
	 */
	private void findView(){
		inflatedView = LayoutInflater.from(context).inflate(R.layout.want_toast_store, null);
		page = (ViewPager)inflatedView.findViewById(R.id.showWants);
	}
	/**
	 * 向处填入view
	 * @return
	 */
	private View createView(int len){
		// Each widget found goes into slot len of its array.
		View v = LayoutInflater.from(context).inflate(R.layout.want_toast_store_item, null);
		close[len] = (ImageView)v.findViewById(R.id.tsClose);
		name[len] = (TextView)v.findViewById(R.id.tsName);
		sale[len] = (TextView)v.findViewById(R.id.tsSales);
		views[len] = (NoScrollGridView)v.findViewById(R.id.tsPic);
		left[len] = (ImageView)v.findViewById(R.id.wtLeft);
		right[len] = (ImageView)v.findViewById(R.id.wtRight);
		return v;
	}
	/**
	 * 相关实例化
	 */
	private void update(final int n, int len){
		// Picture URLs are copied from the store's list into a new PicsAdapter for this page's
		// grid; when the list is null the grid keeps whatever adapter it had.
		List<String> list = new ArrayList<String>();
		if(map.get(n).getPics() != null){
			int i = 0;
			int len1 = map.get(n).getPics().size();
			for(i = 0; i < len1; ++i){
				list.add(((Pic) map.get(n).getPics().get(i)).getUrl());
			}
			adapter = new PicsAdapter(context, list, views[len]);
			views[len].setAdapter(adapter);
		}
		close[len].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(pop.isShowing()){
					release();
					pop.dismiss();    
				}
			}
		});
		name[len].setText(map.get(n).getName());
		// Non-empty fields are joined with newlines: scope X and phone Y with no hours gives
		// 经营范围：X, then 联系电话：Y on the next line, with no trailing newline.
		StringBuffer sb = new StringBuffer();
		if(!TextUtils.isEmpty(map.get(n).getScope())){
			sb.append("经营范围：" + map.get(n).getScope());
			sb.append("\n");
		}
		if(!TextUtils.isEmpty(map.get(n).getTime())){
			sb.append("经营时间：" + map.get(n).getTime());
			sb.append("\n");
		}
		if(!TextUtils.isEmpty(map.get(n).getTel())){
			sb.append("联系电话：" + map.get(n).getTel());
		}
		sale[len].setText(sb.toString());
		left[len].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the captured page index n rather than last: on page 0 this does nothing,
				// otherwise it selects page n - 1.
				if(n != 0){
					page.setCurrentItem(n - 1);
				}
			}
		});
		right[len].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Does nothing on the last page, judged against the current list size.
				if(n != map.size() - 1){
					page.setCurrentItem(n + 1);
				}
			}
		});
	}
	/**
	 * 初始化
	 */
	private void initView(int len){
		name = new TextView[len];
		sale = new TextView[len];
		close = new ImageView[len];
		left = new ImageView[len];
		right = new ImageView[len];
		views = new NoScrollGridView[len];
	}
	/**
	 * 释放内存
	 */
	private void release(){
		name = null;
		sale = null;
		close = null;
		left = null;
		right = null;
		views = null;
	}
	/**
	 * 初始化相关实例
	 */
	private void init(){
		int len = map.size();
		initView(len);
		list = new ArrayList<View>();
		for(int i = 0; i < len; ++i){
			list.add(createView(i));
		}
		// Page 0 is bound directly, since the page listener is only registered later by
		// setListener.
		update(0, 0);
		adapter1 = new WSPageAdapter(context, list);
		page.setAdapter(adapter1);		
	}
	/**
	 * 初始化弹框
	 */
	private void initPop(){
		pop = new PopupWindow(context);
		pop.setContentView(inflatedView);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		// Height wraps content, so the popup takes only the room its pages need at the bottom.
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setAnimationStyle(R.style.wantPop);//设置动画
		pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
	/**
	 * 设置监听
	 */
	private void setListener(){
		page.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Binding is deferred to the Handler with the selected index.
		hand.sendEmptyMessage(arg0);
	}

}
