/*
 * Binds a list of Trades to rows of the xiaoxi_accept_i_item layout, showing avatar, name and
 * content, plus a status label when the constructor was given 2. Data comes in through the
 * constructor or update, and getView reads the current list field on each call. Avatars load
 * through the shared ImageLoader with the list options, except the literal "drawable", which shows
 * the bundled user image.
 */
package believe.can.woxiangwoxing.adapter.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.MyBaseAdapter;
import believe.can.woxiangwoxing.img.ImageLoaderConfig;
import believe.can.woxiangwoxing.vo.message.Trades;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.List;

/**
 * 
 * 首页-消息-我接受的和我发起的两个列表的适配器
 * 
 */
public class GAAdapter extends MyBaseAdapter<Trades> {
	
	private Context c = null;
	private List<Trades> list = null;
	private Trades item = null;
	private String path = null;
	private Bitmap bit = null;
	private ImageLoader load = null;
	private DisplayImageOptions option = null;
	/**
	 * Layout mode from the constructor; only the value 2 turns on the status label in getView.
	 */
	private int n = 0;
	
	/**
	 * @param context 接口传递过来的上下文信息
	 * @param list1 接口传递过来包括头像，姓名，时间，内容和状态的数据信息
	 * @param number 接口传递过来区分当前数据需要套用的布局信息
	 */
	public GAAdapter(Context context, List<Trades> list1, int number) {
		super(context, list1);	
		c =context;
		list = list1;
		n = number;
		load = ImageLoader.getInstance();
		option = ImageLoaderConfig.getListOptions();
	}
	/**
	 * 适配器信息更新
	 * 
	 * @param list1 传入的待更新信息
	 */
	public void update(List<Trades> list1){
		// A null list is ignored, so the previous data and row count stay in place.
		if(list1 != null)
		{
			list = list1;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// Counts from this field, not the superclass, so the constructor and update decide how
		// many rows appear; null gives zero.
		return list == null ? 0: list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public Trades getItem(int position) {
		return list.get(position);
	}
	@Override
	public void addAll(Collection<? extends Trades> collection) {
		super.addAll(collection);
	}
	
	private class ViewHolder
	{
		ImageView pic = null;
		TextView name = null;
		TextView content = null;
		TextView status = null;
	}
	
	/**
	 * 每次移动都会调用，在这里获取需要套用的资源，以及给对应的值
	 */
	@Override
	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(int position, View v, ViewGroup parent) {
		// A new holder is filled on every call and never stored, so recycled rows are looked up
		// again with findViewById.
		ViewHolder view = new ViewHolder();
		item = getItem(position);
		if(v == null)
		{
			v = LayoutInflater.from(c).inflate(R.layout.xiaoxi_accept_i_item, null);
		}
		// The row's tag is the trade id rather than a holder, so code holding a row view can read
		// the id back from it.
		v.setTag(item.getId());
		
		view.pic = (ImageView)v.findViewById(R.id.aiImg);
		view.name = (TextView)v.findViewById(R.id.aiName);
		view.content = (TextView)v.findViewById(R.id.aiCon);
		view.status = (TextView)v.findViewById(R.id.status);
		
		// Cancelling first keeps a pending load for the recycled row's previous item from landing
		// on this image.
		load.cancelDisplayTask(view.pic);
		if(item.getPic().equals("drawable"))
		{
			view.pic.setImageResource(R.drawable.user);
		}
		else
		{
			load.displayImage(item.getPic(), view.pic, option);
		}
		
		if(!TextUtils.isEmpty(item.getName()))
		{
			view.name.setText(item.getName());
			view.name.setVisibility(View.VISIBLE);
		}
		else
		{
			view.name.setVisibility(View.GONE);
		}
		view.content.setText(item.getContent());
		
		// Status is only ever made visible here; in other modes it keeps the visibility the layout
		// gives it.
		if(n == 2)// 2标识是我发起的消息，需要获取内容和状态
		{
			if(item.getGetId() > 0)// 有对方的交易ID就证明对方已经选择了我，反向思维
			{
				view.status.setText("选择了你");
				
			}
			else// 反之，等待对方的处理
			{
				view.status.setText("等待中");
				
			}
			view.status.setVisibility(View.VISIBLE);
		}
		
		return v;
	}

}
