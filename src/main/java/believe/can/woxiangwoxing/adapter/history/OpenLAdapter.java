/*
 * Shows OpenItem records with the guang_open_item_l layout: a formatted time, the accepting party
 * and the sent content, with TextViews cached in a ViewHolder tag. update replaces the backing
 * list and asks the view to redraw. The base class receives only the context.
 */
package believe.can.woxiangwoxing.adapter.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.MyBaseAdapter;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.vo.history.OpenItem;

import java.util.Collection;
import java.util.List;

public class OpenLAdapter extends MyBaseAdapter<OpenItem> {
	private Context c = null;
	private List<OpenItem> list = null;
	private OpenItem item = null;
	public OpenLAdapter(Context c, List<OpenItem> list) {
		super(c);
		this.c = c;
		this.list = list;
	}
	
	public void update(List<OpenItem> list) {
		// Stores the given reference as is, then notifyDataSetChanged triggers fresh getCount and
		// getView calls against it.
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Equivalent to list.size(). A null list throws.
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public OpenItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void addAll(Collection<? extends OpenItem> c) {
		// Only forwards to the base class. Counts here come from the list field.
		super.addAll(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.guang_open_item_l, null);
			view = new ViewHolder();
			view.time = (TextView)convertView.findViewById(R.id.openTime);
			view.people = (TextView)convertView.findViewById(R.id.openPeople);
			view.send = (TextView)convertView.findViewById(R.id.openSend);
			convertView.setTag(view);
		} else {
			view = (ViewHolder)convertView.getTag();
		}
		
		// Overwritten per call, so it holds the latest row only.
		item = getItem(position);
		
		// Converts the stored time with Long.valueOf before passing it to CommonTool.formatTime.
		view.time.setText(CommonTool.formatTime(Long.valueOf(item.getTime())));
		view.people.setText(item.getAccept());
		view.send.setText(item.getSend());

		return convertView;
	}
	
	private class ViewHolder {
		TextView time = null;
		TextView people = null;
		TextView send = null;
	}
}
