/*
 * Binds ISend records to xiaoxi_message_item1 rows with avatar, name and content. When the
 * constructor flag is true, it adds a status line whose colours depend on whether the record is in
 * a trade. The default text colours of the time and content views are read from the first inflated
 * row. Those colours are reused to undo the grey set on waiting rows, because rows get recycled.
 * setData replaces the list and refreshes, and getView reads that list on each call.
 */
package believe.can.woxiangwoxing.adapter.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.MyBaseAdapter;
import believe.can.woxiangwoxing.img.ImageLoaderConfig;
import believe.can.woxiangwoxing.vo.message.ISend;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.List;

/**
 * 
 * 首页-消息-我交易的列表的适配器
 * 
 */
public class ISendAdapter extends MyBaseAdapter<ISend> {
	
	private Context c = null;
	private List<ISend> list = null;
	private ISend item = null;
	private String path = null;
	private Bitmap bit = null;
	/**
	 * Constructor flag; only true shows and colours the detail label, and false leaves both label
	 * and content in the layout's colours.
	 */
	private boolean type = false;
	private ImageLoader load = null;
	private DisplayImageOptions option = null;
	private ColorStateList detailColor = null;
	private ColorStateList contentColor = null;
	
	/**
	 * @param context 接口传递过来的上下文信息
	 * @param list1 接口传递过来包括头像，姓名，时间，内容等的数据信息
	 * @param t 接口判断我发起还是对方发起
	 */
	public ISendAdapter(Context context, List<ISend> list1,boolean t) {
		super(context, list1);	
		c =context;
		list = list1;
		type = t;
		load = ImageLoader.getInstance();
		option = ImageLoaderConfig.getListOptions();
	}
	
	/**
	 * 适配器信息更新
	 * 
	 * @param list1 传入的待更新信息
	 */
	public void setData(List<ISend> list1)
	{
		// Unlike GAAdapter.update, a null list is accepted here and shows zero rows through
		// getCount.
		list = list1;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list == null ? 0: list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public ISend getItem(int position) {
		return list.get(position);
	}

	@Override
	public void addAll(Collection<? extends ISend> collection) {
		super.addAll(collection);
	}
	
	private class ViewHolder
	{
		ImageView pic = null;
		TextView name = null;
		TextView content = null;
		TextView detail = null;
	}
	
	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder view = new ViewHolder();
		item = getItem(position);
		if(v == null)
		{
			v = LayoutInflater.from(c).inflate(R.layout.xiaoxi_message_item1, null);
			// Captured only once, from a freshly inflated row, so they hold the layout's own
			// colours before any grey has been applied.
			if(detailColor == null)
			{
				detailColor = ((TextView)v.findViewById(R.id.msgTime)).getTextColors();
				contentColor = ((TextView)v.findViewById(R.id.msgContent)).getTextColors();
			}
		}
		// Tagged with the record id rather than the holder, so the holder is rebuilt with
		// findViewById on each bind.
		v.setTag(item.getId());
		
		view.pic = (ImageView)v.findViewById(R.id.msgImg);
		view.name = (TextView)v.findViewById(R.id.msgName);
		view.content = (TextView)v.findViewById(R.id.msgContent);
		view.detail = (TextView)v.findViewById(R.id.msgTime);
		
		// Stops a pending load for the recycled row's previous item before this row's image is
		// set.
		load.cancelDisplayTask(view.pic);
		if(item.getPic().equals("drawable"))
		{
			view.pic.setImageResource(R.drawable.user);
		}
		else
		{
			load.displayImage(item.getPic(), view.pic, option);
		}
		view.name.setText(item.getName());
		view.content.setText(item.getContent());
		
		// Both branches set both colours, so a recycled row that was grey is restored when its new
		// record is in a trade.
		if(type)
		{
			if(item.getInTrade())
			{
				view.detail.setText("交往中");
				view.detail.setTextColor(detailColor);
				view.content.setTextColor(contentColor);
			}
			else
			{
				// Waiting rows grey out both the label and the content text. The in-trade branch
				// restores the layout's original colours.
				view.detail.setText("等待中");
				view.detail.setTextColor(c.getResources().getColor(R.color.lightgray));
				view.content.setTextColor(c.getResources().getColor(R.color.lightgray));
			}
			
			view.detail.setVisibility(View.VISIBLE);
		}

		return v;
	}

}
