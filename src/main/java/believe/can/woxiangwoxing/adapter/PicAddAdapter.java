/*
 * Feeds a picture grid straight from the shared `Bimp.tempSelectBitmap` list and adds one extra
 * cell at the end as the add button. There is no list field, so the grid reflects whatever that
 * shared list holds when it redraws. `refresh` tells the hosting activity to update and then
 * redraws.
 */
package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.i.MoodWrite;
import believe.can.woxiangwoxing.pics.Bimp;
import believe.can.woxiangwoxing.store.S_StoreAdd;

public class PicAddAdapter extends BaseAdapter {
	private Context context = null;

	public PicAddAdapter(Context context) {
		this.context = context;
	}

	/**
	 * `type` true means the host is S_StoreAdd and false means MoodWrite; the activity must be of
	 * the chosen class or the cast fails. The host updates before `notifyDataSetChanged` redraws
	 * the grid.
	 */
	public void refresh(BaseActivity activity,boolean type) {
		if(type)
			((S_StoreAdd) activity).update();
		else
			((MoodWrite)activity).update();
		notifyDataSetChanged();
	}

	public int getCount() {
		// One more than the number of selected bitmaps. For example, 3 bitmaps give 4 cells, with
		// index 3 as the add button; an empty selection gives only the add cell.
		return Bimp.tempSelectBitmap.size() + 1;
	}

	public String getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.img,
					null);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.imgs);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The index equal to the bitmap count is the extra add cell. Every lower index maps
		// directly to a selected bitmap.
		if (position == Bimp.tempSelectBitmap.size()) {
			holder.pic.setImageResource(R.drawable.add_img);
		} else {
			holder.pic.setImageBitmap(Bimp.tempSelectBitmap.get(position)
					.getBitmap());
		}
		return convertView;
	}
	private class ViewHolder{
		ImageView pic=null;
	}
	
}
