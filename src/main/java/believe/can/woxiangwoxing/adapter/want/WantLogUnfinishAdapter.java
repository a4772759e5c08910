/*
 * Same row binding as the resend log adapter but for unfinished entries: the resend button is
 * hidden and the kill button reports the tapped position to an OnKillListener, if one is set.
 * update replaces the list and redraws. Tapping a row opens a WantLogShowPopupWindow anchored to
 * the constructor's view with only the entry's time and title.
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
import believe.can.woxiangwoxing.vo.want.WantLogUnfinishData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WantLogUnfinishAdapter extends MyBaseAdapter<WantLogUnfinishData>{
	private Context c=null;
	private View vi=null;
	private List<WantLogUnfinishData> list=null;
	private WantLogUnfinishData item=null;
	private OnKillListener listener=null;
	
	/**
	 * The argument order differs from the other log adapter: list comes before the anchor view.
	 */
	public WantLogUnfinishAdapter(Context c,List<WantLogUnfinishData> list, View vi) {
		super(c, list);
		this.c=c;
		this.list=list;
		this.vi=vi;
	}
	
	public void update(List<WantLogUnfinishData> list){
		this.list=list;
		notifyDataSetChanged();
	}
	
	public void setKillListener(OnKillListener listener){
		this.listener=listener;
	}

	@Override
	public int getCount() {
		// A null list shows no rows instead of failing.
		return list==null?0:list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void addAll(Collection<? extends WantLogUnfinishData> c) {
		super.addAll(c);
	}

	@Override
	public WantLogUnfinishData getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		item=getItem(position);
		ViewHolder view=null;
		// Views are inflated once and their holder cached in the tag; recycled rows reuse it.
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
		// The kill button is left at its layout visibility; only the resend one is hidden.
		view.ok.setVisibility(View.GONE);
		view.kill.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a listener the tap is ignored.
				if(listener!=null){
					listener.onKill(position);
				}
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The popup gets two strings, time then title, read from the list current at tap
				// time.
				List<String> l=new ArrayList<String>();
				l.add(list.get(position).getTime());
				l.add(list.get(position).getTitle());
				WantLogShowPopupWindow pop=new WantLogShowPopupWindow(c, vi, l);
				pop.open();
			}
		});
		return convertView;
	}
	
	public interface OnKillListener{
		void onKill(int position);
	}
	
	private class ViewHolder{
		TextView title=null;
		TextView time=null;
		TextView kill=null;
		TextView ok=null;
	}
}
