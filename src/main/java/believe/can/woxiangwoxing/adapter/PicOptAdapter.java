/*
 * Builds a small option list of text rows and reports the tapped row's index to one optional
 * listener. `getCount` and `getItem` read the two-entry `str` array. Each row's text and click
 * handler are rebound in `getView`. With no listener set, taps do nothing.
 */
package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;

public class PicOptAdapter extends BaseAdapter {
	private Context context = null;
	private String[] str = new String[] { "相册", "删除图片" };
	private String[] str1 = new String[] { "删除图片" };
	private OnClickWhichListener listener = null;

	/**
	 * Callers get back only the row index, so they must know the order of `str`: 0 is the album
	 * entry and 1 is the delete entry.
	 */
	public interface OnClickWhichListener {
		void onClickWhich(int position);
	}

	private class ViewHolder {
		TextView item = null;
	}

	public PicOptAdapter(Context context) {
		this.context = context;
	}

	public void setListener(OnClickWhichListener listener) {
		this.listener = listener;
	}

	public int getCount() {
		return str.length;
	}

	public Object getItem(int position) {
		return str[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view = null;
		if (convertView == null) {// 判断是否重用view
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pic_opt_item, null);
			view = new ViewHolder();
			view.item = (TextView) convertView.findViewById(R.id.intro);
			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}
		view.item.setText(str[position]);
		// A new click listener is attached on every bind because a reused row may now stand for a
		// different position. The index captured here is the one passed back.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null)
					listener.onClickWhich(position);
			}
		});
		return convertView;
	}
}
