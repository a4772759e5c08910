/*
 * Renders a two-sided message log. Each OppsiteMessage row shows either the local user's bubble or
 * the other side's, chosen by its direction, and all of the item's messages are joined by newlines
 * into one TextView. Display names come from the constructor: name1 for direction 0, name2
 * otherwise. Views are looked up on every call, and the holder set as the tag is never read back.
 */
package believe.can.woxiangwoxing.adapter.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.MyBaseAdapter;
import believe.can.woxiangwoxing.vo.history.OppsiteMessage;

import java.util.Collection;
import java.util.List;

public class OppsiteAdapter extends MyBaseAdapter<OppsiteMessage> {
	
	private Context c = null;
	private List<OppsiteMessage> list = null;
	private OppsiteMessage item = null;
	/**
	 * Name shown on direction 0 rows, the ones the inline comment marks as sent by me.
	 */
	private String name1 = null;
	/**
	 * Name shown for every other direction value.
	 */
	private String  name2 = null;
	public OppsiteAdapter(Context c, List<OppsiteMessage> list,String name1, String name2) {
		super(c,list);
		this.c = c;
		this.list = list;
		this.name1 = name1;
		this.name2 = name2;
	}

	@Override
	public int getCount() {
		// Both branches yield list.size(). A null list throws.
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public OppsiteMessage getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void addAll(Collection<? extends OppsiteMessage> c) {
		super.addAll(c);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view = new ViewHolder();
		
		// Shared field, overwritten each call.
		item = getItem(position);
		
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.guang_open_log, null);
		}
		
		// A new holder is attached on each call, replacing any earlier tag.
		convertView.setTag(view);
		
		view.name1 = (TextView)convertView.findViewById(R.id.user1);
		view.name2 = (TextView)convertView.findViewById(R.id.user2);
		view.messageI = (TextView)convertView.findViewById(R.id.iMessage);
		view.messageTa = (TextView)convertView.findViewById(R.id.taMessage);
		view.container1 = (RelativeLayout)convertView.findViewById(R.id.container1);
		view.container2 = (RelativeLayout)convertView.findViewById(R.id.container2);
				
		//0代表我传的  1代表对方传的
		if (item.getDirection() == 0) {
			view.container2.setVisibility(View.VISIBLE);
			view.container1.setVisibility(View.GONE);
			view.name1.setText(name1);
			// The text is built by appending. For example, msgs ["a","b","c"] gives "a", then
			// "a\nb", then "a\nb\nc". With an empty list setText is never called, so a recycled
			// row keeps its previous text.
			int len = item.getMsgs().size();
			for (int i=0; i<len; i++) {
				view.messageI.setText(i == 0 ? item.getMsgs().get(i) : view.messageI.getText() + "\n" + item.getMsgs().get(i));
			}
		} else {
			view.container1.setVisibility(View.VISIBLE);
			view.container2.setVisibility(View.GONE);
			view.name2.setText(name2);
			// Same join as above, written into the other side's TextView.
			int len = item.getMsgs().size();
			for (int i=0; i<len; i++) {
				view.messageTa.setText(i == 0 ? item.getMsgs().get(i) : view.messageTa.getText() + "\n" + item.getMsgs().get(i));
			}
		}

		return convertView;
	}
	
	private class ViewHolder {
		TextView name1 = null;
		TextView name2 = null;
		TextView messageI = null;
		TextView messageTa = null;
		RelativeLayout container1 = null;
		RelativeLayout container2 = null;
	}
	
}
