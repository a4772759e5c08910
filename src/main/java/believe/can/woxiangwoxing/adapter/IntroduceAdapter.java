/*
 * Shows a list of Pic entries as images, one img layout per row. Local entries whose URL matches
 * certain markers get a fixed drawable, and other local entries are looked up by path in
 * Bimp.tempSelectBitmap. Remote entries are loaded by Universal Image Loader with the list display
 * options from ImageLoaderConfig, and update swaps in a new list and redraws.
 */
package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.img.ImageLoaderConfig;
import believe.can.woxiangwoxing.pics.Bimp;
import believe.can.woxiangwoxing.vo.Pic;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 介绍图片适配器
 * 
 */
public class IntroduceAdapter extends BaseAdapter {
	private Context c = null;
	private List<Pic> list = null;
	private ImageLoader load = null;
	private DisplayImageOptions option = null;
	private String path = null;
	private Bitmap bit = null;

	public IntroduceAdapter(Context c, List<Pic> list) {
		this.c = c;
		this.list = list;
		load = ImageLoader.getInstance();
		option = ImageLoaderConfig.getListOptions();
	}

	public void update(List<Pic> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder view = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.img, null);
		}
		view.pic = (ImageView) convertView.findViewById(R.id.imgs);
		if (list.get(position).getLocal()) {// 本地图片 0/本地路径/网络
			// Cancelling any pending network load for this ImageView stops a recycled row from
			// later showing a remote image over the local one.
			load.cancelDisplayTask(view.pic);
			// The checks run in this order, so a URL containing both drawable and llha gets
			// add_head; the third check needs an exact match, not a substring.
			if (list.get(position).getUrl().contains("drawable")) {// 本地
				view.pic.setImageResource(R.drawable.add_head);
			} else if (list.get(position).getUrl().contains("llha")) {// 本地
				view.pic.setImageResource(R.drawable.add_pic);
			} else if (list.get(position).getUrl().equals("fansi")) {// 本地
				view.pic.setImageResource(R.drawable.user);
			} else {
				// Other local paths are matched against Bimp.tempSelectBitmap by image path. If
				// none matches, the ImageView is left empty.
				view.pic.setImageDrawable(null);
				int len = Bimp.tempSelectBitmap.size();
				for (int i = 0; i < len; i++) {
					if (list.get(position).getUrl()
							.equals(Bimp.tempSelectBitmap.get(i).getImagePath())) {
						view.pic.setImageBitmap(Bimp.tempSelectBitmap.get(i)
								.getBitmap());
						break;
					}
				}
			}
		} else {// 网络
			// Universal Image Loader ties the ImageView to this URL, so an earlier request made
			// for the same recycled view does not overwrite it.
			load.displayImage(list.get(position).getUrl(), view.pic, option);
		}
		return convertView;
	}

	/**
	 * Created fresh in each getView call; only pic is used.
	 */
	private class ViewHolder {
		ImageView pic = null;

	}

}
