/*
 * Shows a grid with one ImageView for each drawable resource id in the array given to the
 * constructor. It inflates the img layout only when no recycled row is passed in, and keeps the
 * ImageView it finds in a ViewHolder stored as the row's tag.
 */
package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import believe.can.woxiangwoxing.R;

public class GridAdapter extends BaseAdapter {
	private int[] pics = null;// 显示图片的数组
	private Context c = null;

	public GridAdapter(Context c, int[] pic) {
		this.c = c;
		pics = pic;
	}

	@Override
	public int getCount() {
		return pics.length == 0 ? 0 : pics.length;
	}

	@Override
	public Object getItem(int position) {
		return pics[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view = null;
		// A recycled convertView already carries its ViewHolder as its tag, so findViewById runs
		// only once for each inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.img, null);
			view = new ViewHolder();
			view.pic = (ImageView) convertView.findViewById(R.id.imgs);
			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}
		view.pic.setImageResource(pics[position]);
		return convertView;
	}

	private class ViewHolder {
		ImageView pic = null;

	}

}
