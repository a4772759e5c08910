package believe.can.woxiangwoxing.img;

import android.graphics.Bitmap;

import believe.can.woxiangwoxing.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options of the image loader, shared by the lists that show avatars and thumbnails.
 * The loader itself is set up in BaseApplication.
 */
public class ImageLoaderConfig {

	/**
	 * Options for list rows: the default user picture while loading, for an empty url and on
	 * failure; cached in memory and on disk, decoded as RGB_565.
	 */
	public static DisplayImageOptions getListOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user)
				.showImageForEmptyUri(R.drawable.user)
				.showImageOnFail(R.drawable.user)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
