/*
 * Backs a popup menu of text rows. Each tap goes to an optional listener with the row index. When
 * the menu was built with exactly four entries, tapping the first row flips its label between the
 * "mark" and "unmark" texts. The change is made in place in the list, so the caller's list sees it
 * too.
 */
package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;

import java.util.List;

public class PopAdapter extends BaseAdapter {
	private Context context = null;
	private List<String> list = null;
	/**
	 * Taken once in the constructor, so the four-entry check keeps the original size even if the
	 * list changes later.
	 */
	private int len = 0;

	public PopAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		len = list.size();
	}

	public int getCount() {
		return list.size() == 0 ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private OnClickWhichListener listener = null;

	public interface OnClickWhichListener {
		void onClickWhich(int position);
	}

	public void setListener(OnClickWhichListener listener) {
		this.listener = listener;
	}

	private class ViewHolder {
		TextView item = null;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view = null;
		if (convertView == null) {// 判断是否重用view
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pop_item, null);
			view = new ViewHolder();
			view.item = (TextView) convertView.findViewById(R.id.item);
			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}

		view.item.setText(list.get(position));

		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The toggle applies only to row 0 of a four-entry menu. `replace` on a label
				// equal to one text yields exactly the other text, and redrawing shows the new
				// label. The listener runs after the toggle and still receives position 0.
				if (PopAdapter.this.len == 4 && position == 0) {
					if (list.get(position).equals("标记一下"))
						list.set(position, list.get(position).replace("标记一下", "取消标记"));
					else
						list.set(position, list.get(position).replace("取消标记", "标记一下"));
					PopAdapter.this.notifyDataSetChanged();
				}

				if (listener != null)
					listener.onClickWhich(position);
			}
		});

		return convertView;
	}

}
