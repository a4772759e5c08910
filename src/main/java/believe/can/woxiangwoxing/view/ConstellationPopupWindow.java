/*
 * Shows a full-screen list of twelve constellations with two tabs: Chinese names with
 * lunar-calendar ranges, and Greek signs with solar-calendar ranges. A tab click refills the same
 * list in place and notifies the adapter, and tapping the background dismisses the popup. Tapping
 * a row stores its name, readable through getConstellation, and calls the OnClickConListener. The
 * popup stays open; the caller closes it with disappear.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.ConstellationAdapter;
import believe.can.woxiangwoxing.vo.ConstellationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 星座选择界面
 */
public class ConstellationPopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Context context = null;
	private View content = null;
	
	private View rootView = null;
	private RelativeLayout bg = null;
	private ListView views = null;
	private ConstellationAdapter adapter = null;
	private List<ConstellationItem> list = null;
	
	private PopupWindow pop = null;
	
	private TextView tip = null;
	private TextView chinese = null;
	private TextView greece = null;
	
	private String result = null;
	
	private OnClickConListener listener = null;
	
	/** 星座名称：中华星座与希腊星座 */
	private String[][] constellation = {{"星纪", "玄枵", "娵訾", "降娄", "大梁", "实沈", "鹑首", "鹑火", "鹑尾", "寿星", "大火", "析木"},
			{"白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座","摩羯座","水瓶座","双鱼座"}};
	
	/** 各星座对应的日期范围 */
	private String[][] time = {{"12月7日-1月5日", "1月6日-2月3日", "2月4日-3月5日", "3月6日-4月4日", "4月5日-5月5日", "5月6日-6月5日",
		"6月6日-7月6日", "7月7日-8月7日", "8月8日-9月7日", "9月8日-10月7日", "10月8日-11月8日", "11月9日-12月6日"},
		{"3月21日~4月19日", "4月20日～5月20日", "5月21日～6月21日", "6月22日～7月22日", "7月23日～8月22日", "8月23日～9月22日",
		"9月23日～10月23日", "10月24日～11月22日", "11月23日～12月21日", "12月22日～1月19日", "1月20日～2月18日", "2月19日～3月20日"}};
	
	/** 回调接口 */
	public interface OnClickConListener {
		/**
		 * Called after result is set, so getConstellation inside the callback already returns the
		 * tapped name.
		 */
		public void onClickCon();
	}
	
	/**
	 * The Chinese tab's data is loaded first, since init uses type 0.
	 */
	public ConstellationPopupWindow(Context context, View content) {
		this.context = context;
		this.content = content;
		findView();
		init();
		initPop();
		setListener();
	}
	
	public void setListener(OnClickConListener listener) {
		this.listener = listener;
	}
	
	private void findView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.wo_select_cons, null);
		tip = (TextView) rootView.findViewById(R.id.tip);
		chinese = (TextView) rootView.findViewById(R.id.chinese);
		bg = (RelativeLayout) rootView.findViewById(R.id.bg);
		greece = (TextView) rootView.findViewById(R.id.greece);
		views = (ListView) rootView.findViewById(R.id.constellations);
	}
	
	private void init() {
		list = new ArrayList<ConstellationItem>();
		list = initData(0);
		adapter = new ConstellationAdapter(context, list);
		views.setAdapter(adapter);
	}
	
	/**
	 * 初始化数据
	 * @param type 0为中华星座，其他为希腊星座
	 */
	private List<ConstellationItem> initData(int type) {
		// type is used directly as a row index, so only 0 and 1 are valid. Each call builds
		// exactly 12 items; 0 labels them 农历 and any other value labels them 阳历.
		List<ConstellationItem> list = new ArrayList<ConstellationItem>();
		for(int i=0; i<12; i++) {
			ConstellationItem item = new ConstellationItem();
			item.setName(constellation[type][i]);
			item.setTime(time[type][i]);
			if (type == 0) {
				item.setType("农历");
			}
			else {
				item.setType("阳历");
			}
			list.add(item);
		}
		return list;
	}
	
	private void initPop() {
		pop = new PopupWindow(context);
		pop.setContentView(rootView);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		// The popup fills its parent in both directions. The transparent background lets
		// PopupWindow handle outside touches.
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setAnimationStyle(R.style.popAnim);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
	
	private void setListener() {
		chinese.setOnClickListener(this);
		greece.setOnClickListener(this);
		views.setOnItemClickListener(this);
		bg.setOnClickListener(this);
	}
	
	public String getConstellation() {
		// Null until a row has been tapped.
		return result;
	}
	
	public void show() {
		if (rootView != null && pop != null 
				&& !pop.isShowing()) {
			pop.showAtLocation(content, Gravity.CENTER, 0,0);
		}
	}
	
	public void disappear() {
		if (rootView != null && pop != null 
				&& pop.isShowing()) {
			pop.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.chinese:	// 中华
			tip.setText(context.getResources().getString(R.string.select_cons_tip2));
			chinese.setBackgroundResource(R.drawable.large_button_y);
			greece.setBackgroundResource(R.drawable.large_button_n);
			// The list is cleared and refilled rather than replaced, so it stays the same object
			// that was handed to the adapter.
			list.clear();
			list.addAll(initData(0));
			break;
		// The popup is dismissed, but notifyDataSetChanged still runs after the switch.
		case R.id.bg: 
			disappear();
			break;
		// Any click that is not on chinese or bg ends up here; the only other view wired to this
		// listener is greece.
		default:	// 希腊
			tip.setText(context.getResources().getString(R.string.select_cons_tip1));
			greece.setBackgroundResource(R.drawable.large_button_y);
			chinese.setBackgroundResource(R.drawable.large_button_n);
			list.clear();
			list.addAll(initData(1));
			break;
		}
		// 数据适配器通知更新
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the adapter's current data, so the name comes from whichever tab is
		// active.
		result = adapter.getItem(position).getName();
		if (listener != null) {
			listener.onClickCon();
		}
	}
	
}
