/*
 * Binds log entries to rows of a shared log-item layout, showing each entry's title and time with
 * the kill button hidden. update swaps in a new list and redraws; the resend button reports the
 * row position to an OnResendListener if one is set. Tapping elsewhere on a row opens a
 * WantLogShowPopupWindow anchored to the constructor's view.
 */
package believe.can.woxiangwoxing.adapter.want;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.MyBaseAdapter;
import believe.can.woxiangwoxing.view.WantLogShowPopupWindow;
import believe.can.woxiangwoxing.vo.want.WantLogData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WantLogAdapter extends MyBaseAdapter<WantLogData>{
	private Context c=null;
	private View vi=null;
	private List<WantLogData> list=null;
	private WantLogData item=null;
	private OnResendListener listener=null;
	
	public WantLogAdapter(Context c, View v,List<WantLogData> list) {
		super(c, list);
		this.c=c;
		this.vi=v;
		this.list=list;
	}
	
	/**
	 * Replaces the backing list rather than appending, so getCount, getItem and later row taps all
	 * read the new list.
	 */
	public void update(List<WantLogData> list){
		this.list=list;
		notifyDataSetChanged();
	}
	
	public void setResendListener(OnResendListener listener){
		this.listener=listener;
	}
	
	@Override
	public int getCount() {
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public WantLogData getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public void addAll(Collection<? extends WantLogData> c) {
		super.addAll(c);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Overwritten on every bind; the click handlers below do not use it and instead look up
		// the entry by position when tapped.
		item=getItem(position);
		ViewHolder view=null;
		// A recycled row keeps its holder in the tag, so the four view lookups happen only once
		// per inflated view.
		if(convertView==null){
			convertView=LayoutInflater.from(c).inflate(R.layout.want_toast_log_item, null);
			view=new ViewHolder();
			view.title=(TextView) convertView.findViewById(R.id.tlTitle);
			view.time=(TextView) convertView.findViewById(R.id.tlTime);
			view.kill=(TextView) convertView.findViewById(R.id.kills);
			view.ok=(TextView) convertView.findViewById(R.id.resends);
			convertView.setTag(view);
		}else{
			view=(ViewHolder) convertView.getTag();
		}
		view.title.setText(item.getTitle());
		view.time.setText(item.getTime());
		view.kill.setVisibility(View.GONE);
		// Handlers are reattached on every bind so a recycled row reports its current position,
		// not the one it was first built for.
		view.ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onResend(position);
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The popup gets six strings in this order: time, title, last time, introduce,
				// address, meet time.
				List<String> l=new ArrayList<String>();
				l.add(list.get(position).getTime());
				l.add(list.get(position).getTitle());
				l.add(list.get(position).getLastTime());
				l.add(list.get(position).getIntroduce());
				l.add(list.get(position).getAddress());
				l.add(list.get(position).getMeetTime());
				WantLogShowPopupWindow pop=new WantLogShowPopupWindow(c, vi,l);
				pop.open();
			}
		});
		return convertView;
	}
	
	public interface OnResendListener{
		void onResend(int position);
	}
	
	private class ViewHolder{
		TextView title=null;
		TextView time=null;
		TextView kill=null;
		TextView ok=null;
	}
}
