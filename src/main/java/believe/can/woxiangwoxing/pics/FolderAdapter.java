/*
 * Lists the image buckets held in AllAlbumPic.albums, one row per bucket showing its first picture
 * as a cover, its name and its picture count. Covers load through BitmapCache. The callback sets a
 * bitmap only while the ImageView's tag still equals the requested path, so a recycled row does
 * not show a stale cover. Tapping a cover shows that row's choose mark and reports the position to
 * the registered listener.
 */
package believe.can.woxiangwoxing.pics;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.img.BitmapCache;

/**
 * 文件夹名称与封面
 */
public class FolderAdapter extends BaseAdapter {

	private Context c = null;

	private BitmapCache cache = null;

	private OnClickWhichListener listener = null;

	public interface OnClickWhichListener {
		public void onClickWhich(int i);
	}

	private static class ViewHolder {
		public ImageView pic = null;
		public ImageView choose = null;
		public TextView name = null;
		public TextView num = null;
	}

	public FolderAdapter(Context c) {
		this.c = c;
		cache = new BitmapCache();
	}

	public void setListener(OnClickWhichListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// The count is read live from the static list, so that list must be filled before this
		// adapter is attached.
		return AllAlbumPic.albums.size() == 0 ? 0 : AllAlbumPic.albums.size();
	}

	@Override
	public Object getItem(int position) {
		return AllAlbumPic.albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		// A fresh holder is built on every call and the views are looked up again, even on a
		// recycled row.
		final ViewHolder view = new ViewHolder();
		String path;
		if (v == null) {
			v = LayoutInflater.from(c).inflate(R.layout.album_item, null);
		}
		view.pic = (ImageView) v.findViewById(R.id.file_image);
		view.choose = (ImageView) v.findViewById(R.id.choose_back);
		view.name = (TextView) v.findViewById(R.id.name);
		view.num = (TextView) v.findViewById(R.id.filenum);

		view.pic.setAdjustViewBounds(true);
		view.pic.setScaleType(ImageView.ScaleType.FIT_XY);
		v.setTag(view);

		// The cover is the bucket's first picture. A bucket with no image list gets the default
		// marker path instead.
		if (AllAlbumPic.albums.get(position).imageList != null) {
			path = AllAlbumPic.albums.get(position).imageList.get(0).imagePath;
			view.name.setText(AllAlbumPic.albums.get(position).bucketName);
			view.num.setText("" + AllAlbumPic.albums.get(position).count);
		} else {
			path = "android_hybrid_camera_default";
		}

		// Any path containing the default marker shows the bundled drawable rather than loading a
		// file.
		if (path.contains("android_hybrid_camera_default")) {
			view.pic.setImageResource(R.drawable.psb);
		} else {
			ImageItem item = AllAlbumPic.albums.get(position).imageList.get(0);
			// The tag is set before the request so the callback can check that the view still
			// wants this picture.
			view.pic.setTag(item.imagePath);
			cache.displayBmp(view.pic, item.thumbnailPath, item.imagePath,
					callback);
		}

		view.pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This only shows the mark on the tapped row; nothing here hides it on other rows.
				view.choose.setVisibility(View.VISIBLE);
				if (listener != null) {
					listener.onClickWhich(position);
				}

			}
		});

		return v;
	}

	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {

		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap,
				Object... params) {

			if (imageView != null && bitmap != null) {

				String url = (String) params[0];

				if (url != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}

		}
	};
}
