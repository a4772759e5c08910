/*
 * Binds InTrades to xiaoxi_message_item2 rows, each showing the title and which side still has to
 * confirm. Unlike the other adapters here, it keeps the ViewHolder in the row's tag, so views are
 * looked up only on inflation. The side is decided by comparing the id from the "MY" Share with
 * the record's sender id.
 */
package believe.can.woxiangwoxing.adapter.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.MyBaseAdapter;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.vo.message.InTrades;

import java.util.Collection;
import java.util.List;

/**
 * 
 * 首页-消息-交往中的列表的适配器
 *
 */
public class InTradeAdapter extends MyBaseAdapter<InTrades> {
	
	private Context c = null;
	private List<InTrades> list = null;
	private InTrades item = null;
	private Share sp = null;

	/**
	 * @param context 接口传递过来的上下文信息
	 * @param list1 接口传递过来包括交易标题，状态等的应用交往的数据信息
	 */
	public InTradeAdapter(Context context, List<InTrades> list1) {
		// Only the context goes to the superclass; rows are read from the list field.
		super(context);
		c = context;
		list = list1;
		sp = new Share(c, "MY");
	}
	
	/**
	 * 适配器信息更新
	 * 
	 * @param list1 传入的待更新信息
	 */
	public void update(List<InTrades> list1){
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
	public InTrades getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public void addAll(Collection<? extends InTrades> collection) {
		super.addAll(collection);
	}
	
	private class ViewHolder
	{
		TextView detail = null;
		TextView state = null;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder view = null;
		if(v == null)
		{
			v = LayoutInflater.from(c).inflate(R.layout.xiaoxi_message_item2, null);
			view = new ViewHolder();
			view.detail = (TextView)v.findViewById(R.id.detail);
			view.state = (TextView)v.findViewById(R.id.state);
			
			v.setTag(view);
		}
		else
		{
			// Recycled rows carry a holder because this method inflates every row and tags each
			// one with its holder.
			view = (ViewHolder) v.getTag();
		}
		
		item = getItem(position);
		
		view.detail.setText("鹅毛："+item.getTitle());// 显示鹅毛的信息给用户提示
		
		// 当前是我发起的
		if(sp.getId().equals(String.valueOf(item.getSendId())))
		{
			// 判断双方的确认情况
			if(item.getAl() >= 0 && item.getUAl() == -1)
			{
				view.state.setText("等待对方确认");
			}
			else
			{
				view.state.setText("等待我确认");
			}
		}
		// 对方发起的消息
		else
		{
			// 同上，判断
			if(item.getAl() >= 0 && item.getUAl() == -1)
			{
				// The same test gives the opposite text here, because the other party sent this
				// record.
				view.state.setText("等待我确认");
			}
			else
			{
				view.state.setText("等待对方确认");
			}
		}
		
		return v;
	}

}
