/*
 * Backs a grid of album images from the list `all`, showing as checked those rows whose item is
 * also in the `selecte` list. Thumbnails load through BitmapCache, and the callback sets a bitmap
 * only if the ImageView's tag still names the same path, since recycled rows can be rebound to
 * other images before loading ends. Taps on a row's toggle go through ToggleClickListener, which
 * reads the position from the view tag and forwards it to the registered OnItemClickListener. The
 * adapter only reads the selection; the listener's owner changes it and then refreshes the grid.
 */
package believe.can.woxiangwoxing.pics;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.img.BitmapCache;

import java.util.ArrayList;

public class AlbumGridViewAdapter extends BaseAdapter {
	private Context c = null;
	private ArrayList<ImageItem> all = null;
	private ArrayList<ImageItem> selecte = null;
	private BitmapCache cache = null;

	public AlbumGridViewAdapter(Context c, ArrayList<ImageItem> all,ArrayList<ImageItem> selecte) {
		this.c = c;
		this.all = all;
		this.selecte = selecte;
		cache = new BitmapCache();
	}

	@Override
	public int getCount() {
		return (all.size() == 0) ? (0):(all.size());
	}

	@Override
	public Object getItem(int position) {
		return all.get(position);
	}

	@Override 
	public long getItemId(int position) {
		// Ids are not used by this grid; every position reports 0.
		return 0;
	}
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder view = null;
		// A fresh row is inflated once and its children cached in a ViewHolder stored as the
		// view's tag; recycled rows take the else branch and skip the lookups.
		if (v == null) {
			view = new ViewHolder();
			v = LayoutInflater.from(c).inflate(R.layout.pic_pics_item, null);
			view.pic = (ImageView) v.findViewById(R.id.pic);
			view.pic.setScaleType(ImageView.ScaleType.FIT_XY);
			view.bg = (ToggleButton) v.findViewById(R.id.bg);
			view.choose = (Button) v.findViewById(R.id.choose);
			v.setTag(view);

		} else {
			view = (ViewHolder) v.getTag();
		}
		// A position past the end of the list falls back to the placeholder value, so it shows the
		// default image rather than loading anything.
		String scane = (all!=null&&all.size()>position)?(all.get(position).imagePath):("camera_default");
		if (scane.contains("camera_default")) { // 占位条目显示默认图片
			view.pic.setImageResource(R.drawable.user);
		} else {
			ImageItem smallPath = all.get(position);
			// The path is set as the tag before the load starts; the callback compares against it,
			// so a late bitmap for a row since rebound to another image is dropped.
			view.pic.setTag(smallPath.imagePath);
			cache.displayBmp(view.pic, smallPath.thumbnailPath,
					smallPath.imagePath, callback);
		}
		// Positions go in tags because the click listener reads the position from the clicked
		// view, not from a captured value.
		view.bg.setTag(position);
		view.choose.setTag(position);
		view.bg.setOnClickListener(new ToggleClickListener(view.choose));
		// Checked state and choose-button visibility are set again on every bind, because a
		// recycled row still carries the previous row's state.
		if (selecte.contains(all.get((position)))) {
			((ViewHolder) v.getTag()).bg.setChecked(true);
			view.choose.setVisibility(View.VISIBLE);
		} else {
			((ViewHolder) v.getTag()).bg.setChecked(false);
			view.choose.setVisibility(View.GONE);
		}
		return v;
	}
	
	/**
	 * The bitmap is applied only when the first extra parameter equals the ImageView's current
	 * tag; a null bitmap, a null view or a mismatched path leaves the view as it is.
	 */
	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap,
				Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if(url!=null && url.equals((String) imageView.getTag())) {
					((ImageView) imageView).setImageBitmap(bitmap);
				} 
			}
		}
	};
	
	private static class ViewHolder{
		public ImageView pic = null;
		public ToggleButton bg = null;
		public Button choose = null;
	} 
	
	
	
	/**
	 * Reports the toggle, its position, its new checked state and that row's choose button, so the
	 * owner can update the selection and the button together.
	 */
	public interface OnItemClickListener {
		public void onItemClick(ToggleButton			view,int					position,
								boolean					isChecked,Button					chooseBt);
	}

	private OnItemClickListener listener;
	public void setOnItemClickListener(OnItemClickListener l) {
		this.listener = l;
	}
	private class ToggleClickListener implements View.OnClickListener  {
		public Button chooseBt;
		public ToggleClickListener() {
		}

		public ToggleClickListener(Button choosebt) {
			this.chooseBt = choosebt;
		}
		@Override
		public void onClick(View view) {
			if (view instanceof ToggleButton) {
				ToggleButton toggleButton = (ToggleButton) view;
				int position = (Integer) toggleButton.getTag();
				// Clicks are ignored when no listener is set or when the tagged position is no
				// longer inside the list.
				if (all != null && listener != null && position < all.size()) {
					listener.onItemClick((ToggleButton) toggleButton, position,
							toggleButton.isChecked(), chooseBt);
				}
			}
		}

	}
}
