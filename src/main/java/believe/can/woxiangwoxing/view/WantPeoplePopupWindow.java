/*
 * Shows a full-screen popup anchored at the bottom that lets the user page through WantsLocation
 * needs in a ViewPager, with one inflated item layout per entry. The constructor inflates the
 * container and builds one page per entry, filling parallel widget arrays indexed by page. It then
 * wraps the container in a PopupWindow and registers itself as the pager's page listener. Each
 * page's text and click handlers are bound by update: page 0 at once, other pages when selected,
 * through a Handler message carrying the page index. Clicks go to an OnAcceptAndFocusListener with
 * the entry index, and the shared field last holds the current page for the arrow buttons.
 */
package believe.can.woxiangwoxing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.PicsAdapter;
import believe.can.woxiangwoxing.adapter.WSPageAdapter;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.tool.ToastInfo;
import believe.can.woxiangwoxing.vo.want.WantsLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求弹出框
 *
 */
public class WantPeoplePopupWindow implements ViewPager.OnPageChangeListener{
	private Context context = null;//得到上下文
	private View content = null;//得到view
	private View inflatedView = null;//装入的view
	/**
	 * All the public widget arrays are parallel: slot i holds the widget from page i's layout,
	 * sized to the entry count in initView and filled in createView.
	 */
	public TextView[] time = null;//还剩多少分钟完成
	public TextView[] dis = null;//距您有多远
	public TextView[] hint = null;//密码提示
	public TextView[] check = null;//验证密码
	public TextView[] title = null;//需求的标题
	public TextView[] distance = null;//距您距离
	public TextView[] lNum = null;//亮
	public TextView[] bNum = null;//黑
	public TextView[] name = null;//名字
	public TextView[] accept = null;//接受需求
	public TextView[] report = null;//举报
	public TextView[] focus = null;//关注
	public Button[] open = null;//打开
	public Button[] show = null;//查看需求详情
	public ImageView[] sex = null;//性别
	public ImageView[] close = null;//关闭
	public ImageView[] delete = null;//删除
	public ImageView[] left = null;//左+
	public ImageView[] right = null;//右+
	public EditText[] psd = null;//密码
	public GridView[] pics = null;//图片
	public PicsAdapter adapter2 = null;//图片适配
	public ViewPager page = null;//显示需求
	private WSPageAdapter adapter = null;//适配器
	/**
	 * The accept handler reads yin1's visibility to tell whether a password item has been opened
	 * yet, and update hides yin4 for items without a password.
	 */
	public LinearLayout[] yin1 = null;//第一部隐层 初始为有密码界面
	public LinearLayout[] yin2 = null;//第二部隐层
	public LinearLayout[] yin3 = null;//第三部隐层
	public RelativeLayout[] yin4 = null;//第四部 密码层
	private PopupWindow pop = null;//弹框
	private OnAcceptAndFocusListener listener = null;//接受点击事件
	private List<WantsLocation> map = null;//得到数据数据集合
	private List<View> list = null;//展示需求集合
	public boolean[] isShow = null;//判断是否显示
	/**
	 * Index of the page last selected; the left and right arrows step from it and clamp it to the
	 * list bounds.
	 */
	private int last = 0;//上一个需求
	private int len = 0;//需求的个数
	private Share share = null;
	/**
     * 接收消息，修改当前下标
     */
    @SuppressLint("HandlerLeak")
	private Handler hand = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// msg.what is the selected page index from onPageSelected. It is used as both the data
			// index and the widget slot, then stored in last so the arrows continue from the
			// visible page.
			update(msg.what, msg.what);
			last = msg.what;
		}
    	
    };
	/**
	 * The order matters: init needs the pager found by findView, initPop needs the inflated
	 * container, and setListener needs the pager. The list must hold at least one entry, because
	 * init binds entry 0.
	 */
	public WantPeoplePopupWindow(Context context, View content, List<WantsLocation> map){
		this.context = context;
		this.content = content;
		this.map = map;
		findView();
		init();
		initPop();
		setListener();
		// share is read only by the close handler, which can fire only after construction, so
		// creating it last is enough.
		share = new Share(context, "MY");
	}
	/**
	 * 设置监听事件
	 * @param listener
	 */
	public void setListener(OnAcceptAndFocusListener listener){
		this.listener = listener;
	}
	/**
	 * 刷新数据
	 * @param list
	 */
	public void refresh(List<WantsLocation> list){
		// Only the data list is swapped and the popup updated; the pages and widget arrays built
		// in init are kept, and later update calls read the new list by the same indexes.
		map = list;
		pop.update();
	}
	/**
	 * 重新绘制
	 */
	public void restore(){
		// Dismissing first means the popup is shown afresh at the bottom even if it was already
		// visible.
		if(pop.isShowing()){
			pop.dismiss();
		}
		pop.showAtLocation(content, Gravity.BOTTOM, 0, 0);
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
	 * 得到页面中的控件
	 */
	private void findView(){
		// The container holds the ViewPager; the per-entry pages are inflated separately in
		// createView.
		inflatedView = LayoutInflater.from(context).inflate(R.layout.want_toast_psd, null);
		page = (ViewPager)inflatedView.findViewById(R.id.showWants);
	}
	/**
	 * 添加View
	 * @param len
	 * @return
	 */
	private View createView(int len){
		// len here is the page slot, and each widget found is stored in slot len of its array, so
		// initView must have sized the arrays first.
		View v = LayoutInflater.from(context).inflate(R.layout.want_toast_psd_item, null);
		time[len] = (TextView)v.findViewById(R.id.wpTime);
		dis[len] = (TextView)v.findViewById(R.id.show);
		hint[len] = (TextView)v.findViewById(R.id.wpHint);
		check[len] = (TextView)v.findViewById(R.id.hints);
		title[len] = (TextView)v.findViewById(R.id.tpWant);
		lNum[len] = (TextView)v.findViewById(R.id.tpLight);
		bNum[len] = (TextView)v.findViewById(R.id.tpBlack);
		name[len] = (TextView)v.findViewById(R.id.tpNick);
		distance[len] = (TextView)v.findViewById(R.id.tpDistance);
		accept[len] = (TextView)v.findViewById(R.id.tpAccept);
		open[len] = (Button)v.findViewById(R.id.wpOk);
		show[len] = (Button)v.findViewById(R.id.showInfo);
		close[len] = (ImageView)v.findViewById(R.id.close);
		delete[len] = (ImageView)v.findViewById(R.id.clear);
		sex[len] = (ImageView)v.findViewById(R.id.tpSex);
		psd[len] = (EditText)v.findViewById(R.id.psd);
		report[len] = (TextView)v.findViewById(R.id.wpReport);
		focus[len] = (TextView)v.findViewById(R.id.wpNote);
		yin1[len] = (LinearLayout)v.findViewById(R.id.wpyin1);
		yin2[len] = (LinearLayout)v.findViewById(R.id.wpYin2);
		yin3[len] = (LinearLayout)v.findViewById(R.id.tpYin);
		yin4[len] = (RelativeLayout)v.findViewById(R.id.nn);
		pics[len] = (GridView)v.findViewById(R.id.tPics);
		left[len] = (ImageView)v.findViewById(R.id.wtLeft);
		right[len] = (ImageView)v.findViewById(R.id.wtRight);
		return v;
	}
	/**
	 * 初始化弹框
	 */
	private void initPop(){
		pop = new PopupWindow(context);
		pop.setContentView(inflatedView);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setAnimationStyle(R.style.wantPop);//设置动画
		// Focusable so the password EditText on each page can take keyboard input.
		pop.setFocusable(true);
		pop.setOutsideTouchable(false);
		pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
	/**
	 * 初始化
	 */
	private void initView(int len){
		time = new TextView[len];
		dis = new TextView[len];
		hint = new TextView[len];
		check = new TextView[len];
		title = new TextView[len];
		distance = new TextView[len];
		lNum = new TextView[len];
		bNum = new TextView[len];
		name = new TextView[len];
		accept = new TextView[len];
		report = new TextView[len];
		focus = new TextView[len];
		open = new Button[len];
		show = new Button[len];
		sex = new ImageView[len];
		close = new ImageView[len];
		delete = new ImageView[len];
		left = new ImageView[len];
		right = new ImageView[len];
		psd = new EditText[len];
		pics = new GridView[len];
		yin1 = new LinearLayout[len];
		yin2 = new LinearLayout[len];
		yin3 = new LinearLayout[len];
		yin4 = new RelativeLayout[len];
	}
	/**
	 * 释放内存
	 */
	private void release(){
		// Drops every widget array; the close handler calls this just before dismissing the popup.
		time = null;
		dis = null;
		hint = null;
		check = null;
		title = null;
		distance = null;
		lNum = null;
		bNum = null;
		name = null;
		accept = null;
		report = null;
		focus = null;
		open = null;
		show = null;
		sex = null;
		close = null;
		delete = null;
		left = null;
		right = null;
		psd = null;
		pics = null;
		yin1 = null;
		yin2 = null;
		yin3 = null;
		yin4 = null;
	}
	/**
	 * 初始化相关实例
	 */
	private void init(){
		// One page per entry: 3 entries give arrays of length 3 and pages 0 to 2.
		len = map.size();
		int i = 0;
		initView(len);
		isShow = new boolean[len];
		for(i = 0; i < len; ++i){
			isShow[i] = false;
		}
		list = new ArrayList<View>();
		for(i = 0; i < len; ++i){
			list.add(createView(i));
		}
		adapter = new WSPageAdapter(context, list);
		page.setAdapter(adapter);
		// Page 0 is bound directly, since the page listener is only registered afterwards by
		// setListener.
		update(0, 0);
	}
	/**
	 * 更新数据
	 */
	private void update(final int n, final int len){
		// n indexes the data list and len the widget slot, and every caller passes the same value.
		// An empty time hides the countdown view; otherwise its text is set.
		if(TextUtils.isEmpty(map.get(n).getTime())){
			time[len].setVisibility(View.GONE);
		} else {
			time[len].setText(map.get(n).getTime());
		}
		// dis is made visible only for password-protected items.
		if(map.get(n).getPsd()){
			dis[len].setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(map.get(n).getHint())){
			hint[len].setText("密码提示：" + map.get(n).getHint());
		} else {
			hint[len].setVisibility(View.GONE);
		}
		if(map.get(n).getPsd()){
			// update runs again each time a page is selected, so the previous watcher is kept in
			// the EditText's tag and removed first; without this every revisit would add another
			// watcher.
			TextWatcher old = (TextWatcher) psd[len].getTag();
			if(old != null){
				psd[len].removeTextChangedListener(old);
			}
			TextWatcher watcher = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// The clear icon shows only while the trimmed password is non-empty, so typing
					// only spaces leaves it hidden.
					if(TextUtils.isEmpty(psd[len].getText().toString().trim())){
						delete[len].setVisibility(View.GONE);
					} else {
						delete[len].setVisibility(View.VISIBLE);
					}
				}
			};
			psd[len].setTag(watcher);
			psd[len].addTextChangedListener(watcher);
		} else {
			// Items without a password hide the whole password layer.
			yin4[len].setVisibility(View.GONE);
		}
		// setOnClickListener replaces any earlier listener, so rebinding on each selection leaves
		// one handler per widget.
		close[len].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The arrays are released and the popup dismissed only while it is showing, but
				// the open flag in Share is cleared whenever the popup exists.
				if(inflatedView != null && pop != null){
					if(pop.isShowing()){
						release();
						pop.dismiss();    
					}
					share.setOpen(false);
				}
			}
		});
		show[len].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onClickShow(content, n, len);
				}
			}
		});
		accept[len].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Items without a password go straight to the listener. For a protected item, a
				// visible yin1 layer means the password has not been opened yet, so a toast is
				// shown instead.
				if(!map.get(n).getPsd()){
					if(listener != null){
						listener.onAccept(content, n, len);
					}
				} else {
					if(yin1[len].getVisibility() == View.VISIBLE){
						ToastInfo.toast(context, "请先打开密码哦！");
					} else {
						if(listener != null){
							listener.onAccept(content, n, len);
						}
					}
				}
			}
		});
		open[len].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// check runs first and shows its own warning, so the listener hears only of an
				// open attempt with a non-empty password or on an item without one.
				if(check(n, len) && listener != null){
					listener.onClickOpen(content, n, len);
				}
			}
		});
		report[len].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onReport(content, n, len);
				}
			}
		});
		delete[len].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				psd[len].setText("");
			}
		});
		focus[len].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onFocus(v, n, len);
				}
			}
		});
		left[len].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Steps from the shared last index rather than n, clamped at 0: with last 0 it
				// stays 0 and the first page stays selected.
				-- last;
				if(last <= 0){
					last = 0;
				}
				page.setCurrentItem(last);
			}
		});
		right[len].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clamped to the final index: with 3 entries and last 2, last becomes 3 and then
				// back to 2. The bound comes from map.size(), which refresh can change.
				++ last;
				if(last > map.size() - 1){
					last = map.size() - 1;
				}
				page.setCurrentItem(last);
			}
		});
	}
	/**
	 * 设置页面监听事件
	 */
	private void setListener(){
		page.setOnPageChangeListener(this);
	}
	/**
	 * 判断密码是否为空
	 * @param n
	 * @return
	 */
	private boolean check(int n, int len){
		// Returns true for items without a password. For a protected item, an empty trimmed input
		// shakes the field, shows a toast and returns false.
		boolean isOk = true;
		if(map.get(n).getPsd()){
			if(TextUtils.isEmpty(psd[len].getText().toString().trim())){
				psd[len].startAnimation(CommonTool.setAnimation());
				ToastInfo.toast(context, "亲，密码不能为空哦");
				isOk = false;
			}
		}
		return isOk;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Binding is posted to the Handler with the selected index rather than done inline, so
		// update runs on a later pass of the main message loop.
		hand.sendEmptyMessage(arg0);
	}
	/**
	 * 接受需求监听
	 *
	 */
	public interface OnAcceptAndFocusListener{
		/**
		 * 接收
		 * @param pos
		 * @param len
		 */
		public void onAccept(View v, int pos, int len);
		/**
		 * 关注
		 * @param pos
		 * @param len
		 */
		public void onFocus(View v, int pos, int len);
		/**
		 * 举报
		 * @param pos
		 * @param len
		 */
		public void onReport(View v, int pos, int len);
		/**
		 * 查看详情
		 * @param pos
		 * @param len
		 */
		public void onClickShow(View v, int pos, int len);
		/**
		 * 打开保密信息
		 * @param pos
		 * @param len
		 */
		public void onClickOpen(View v, int pos, int len);
	}
}
