/*
 * Shows a grid of images from a list of URL strings through the shared ImageLoader.
 * BaseImageAdapter is also given the GridView, and calls `onLoadOk` when an image at a position
 * has loaded. `onLoadOk` then searches that grid for a child tagged with the position and sets the
 * drawable. `update` swaps the list and redraws.
 */
package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseImageAdapter;
import believe.can.woxiangwoxing.img.ImageLoaderConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.List;

public class PicsAdapter extends BaseImageAdapter<String> {
	private Context context = null;
	private List<String> list = null;
	private GridView views=null;
	private String path = null;
	private Bitmap bit = null;
	private ImageLoader load = null;
	private DisplayImageOptions option = null;

	/**
	 * The same list and grid are handed both to the parent and to this class's own fields, so both
	 * work on one list object until `update` replaces the local reference.
	 */
	public PicsAdapter(Context context, List<String> list,GridView views) {
		super(context,list,views);
		this.context = context;
		this.list = list;
		this.views = views;
		load = ImageLoader.getInstance();
		option = ImageLoaderConfig.getListOptions();
	}

	public void update(List<String> list) {
		this.list = list;
		PicsAdapter.this.notifyDataSetChanged();
	}

	/**
	 * Returns the list size, which is 0 for an empty list.
	 */
	public int getCount() {
		return list.size() == 0 ? 0 : list.size();
	}

	public String getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public void addAll(Collection<? extends String> collection) {
		super.addAll(collection);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view = new ViewHolder();
		if (convertView == null) {// 判断是否重用view
			convertView = LayoutInflater.from(context).inflate(
					R.layout.img, null);
		}
		view.pic = (ImageView) convertView.findViewById(R.id.imgs);
		// The holder is stored under the key R.layout.img with the keyed `setTag` overload, so the
		// plain tag that `findViewWithTag` compares stays untouched.
		convertView.setTag(R.layout.img, view);
		// The URL at this position is handed to ImageLoader each time the cell is bound, so a
		// reused cell is given the new position's image.
		load.displayImage(list.get(position), view.pic, option);
		return convertView;
	}

	/**
	 * 当position处的图片加载成功, 则执行这个方法
	 */
	@Override
	public void onLoadOk(Integer position, Drawable drawable) {
		// 1.在views中查找有木有tag为position的view
		View v = views.findViewWithTag(position);
		// A null result means no child of the grid has that tag, for example because the cell
		// scrolled off screen, and the loaded drawable is dropped.
		if (v != null) {
			// 找到了, 把这个view上的imageview找到, 然后把drawable设置上去
			ImageView img = (ImageView) v.findViewById(R.id.imgs);
			img.setImageDrawable(drawable);
		}

	}
	
	private class ViewHolder{
		ImageView pic=null;
	}
	
	
}
