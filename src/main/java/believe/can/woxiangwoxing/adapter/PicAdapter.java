/*
 * Feeds a grid of picture cells for S_StoreAdd. Each cell is a placeholder "add" image, a locally
 * chosen bitmap taken from `Bimp.tempSelectBitmap`, or a remote URL loaded through ImageLoader.
 * `getView` picks the source from the list size, the position and each Pic's `getLocal` flag.
 * `refresh` replaces the list, redraws and then calls the activity's `update`, so the activity
 * passed in must be an S_StoreAdd.
 */
package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.base.MyBaseAdapter;
import believe.can.woxiangwoxing.img.ImageLoaderConfig;
import believe.can.woxiangwoxing.pics.Bimp;
import believe.can.woxiangwoxing.store.S_StoreAdd;
import believe.can.woxiangwoxing.tool.ToastInfo;
import believe.can.woxiangwoxing.vo.Pic;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PicAdapter extends MyBaseAdapter<Pic> {
	private Context context = null;
	private List<Pic> list = null;
	private ImageLoader load = null;
	private DisplayImageOptions option = null;
	private String path = null;
	private Bitmap bit = null;

	public PicAdapter(Context context, List<Pic> list) {
		super(context, list);
		this.context = context;
		this.list = list;
		load = ImageLoader.getInstance();
		option = ImageLoaderConfig.getListOptions();
	}

	public void update(List<Pic> list) {
		this.list = list;
		PicAdapter.this.notifyDataSetChanged();
	}

	/**
	 * The cast throws ClassCastException if the activity is not an S_StoreAdd. The `type` flag is
	 * not read.
	 */
	public void refresh(List<Pic> list, BaseActivity activity, boolean type) {
		this.list = list;
		notifyDataSetChanged();
		((S_StoreAdd) activity).update();
	}

	public int getCount() {
		return list.size() == 0 ? 0 : list.size();
	}

	public long getItemId(int position) {
		return position;
	}

	public Pic getItem(int position) {
		return list.get(position);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view=new ViewHolder();
		if (convertView == null) {// 判断是否重用view
			convertView = LayoutInflater.from(context).inflate(R.layout.img,
					null);
		}
		view.pic = (ImageView) convertView.findViewById(R.id.imgs);
		convertView.setTag(view);
		
		// With a single entry, a URL containing "drawable" stands for the add button, so the
		// add_img resource is shown in place of a network load.
		if (list.size() == 1 ) {
			if (list.get(position).getUrl().contains("drawable"))
				view.pic.setImageResource(R.drawable.add_img);
			else
				load.displayImage(list.get(position).getUrl(), view.pic, option);
		} else if (position<list.size()-1||list.size()>=6) {
			// Reached when the position is not the last one, or for every position when there are 6 or more entries.
			// For example, with 4 entries, positions 0 to 2 land here.
			if (list.get(position).getLocal()) {
				// A local entry has no URL to load; its bitmap is found by matching its URL
				// against each selected bitmap's image path. The first match is shown and the loop
				// stops there.
				int len = Bimp.tempSelectBitmap.size();
				for (int i = 0; i < len; i++) {
					if (list.get(position).getUrl()
							.equals(Bimp.tempSelectBitmap.get(i).getImagePath())) {
						view.pic.setImageBitmap(Bimp.tempSelectBitmap.get(i)
								.getBitmap());
						break;
					}
				}
			} else
				load.displayImage(list.get(position).getUrl(), view.pic, option);
		} else if (position == list.size() - 1) {
			view.pic.setImageResource(R.drawable.add_img);
		}
		
		
		return convertView;
	}
	
	private class ViewHolder{
		ImageView pic=null;
	}
}
