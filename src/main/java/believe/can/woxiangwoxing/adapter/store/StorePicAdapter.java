/*
 * Shows the photos held in the static Bimp.tempSelectBitmap list, with an add placeholder when
 * that list is empty. getCount returns 1 for an empty list, so position 0 then equals the size of
 * 0 and gets the placeholder. With three photos the count is 3, and positions 0 to 2 show the
 * stored bitmaps.
 */
package believe.can.woxiangwoxing.adapter.store;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.pics.Bimp;
import believe.can.woxiangwoxing.store.S_StoreAdd;

/**
 * 添加的照片的adapter
 */
public class StorePicAdapter extends BaseAdapter
{
	private Activity activity=null;
	public StorePicAdapter(Activity activity)
	{
		this.activity = activity;
	}
	/**
	 * Requires the hosting activity to be an S_StoreAdd, or the cast throws ClassCastException.
	 */
	public void refresh()
	{
		((S_StoreAdd)activity).update();
	}
	@Override
	public int getCount()
	{
		if(Bimp.tempSelectBitmap.size()==0)
			return 1;
		else
			return Bimp.tempSelectBitmap.size();
	}
	@Override
	public Object getItem(int position)
	{
		return null;
	}
	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder=null;
		if(convertView==null)
		{
			convertView=LayoutInflater.from(activity).inflate(R.layout.img, null);
			holder=new ViewHolder();
			holder.pic=(ImageView) convertView.findViewById(R.id.imgs);
			
			convertView.setTag(holder);
		}else
			holder=(ViewHolder) convertView.getTag();

		// Matches only when the list is empty and position is 0.
		if(position==Bimp.tempSelectBitmap.size())
			holder.pic.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.add_img_no));
		else
			holder.pic.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());

		return convertView;
	}
	private class ViewHolder
	{
		ImageView pic=null;
	}
}
