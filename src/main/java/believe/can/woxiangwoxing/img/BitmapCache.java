package believe.can.woxiangwoxing.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import believe.can.woxiangwoxing.tool.MyLog;
import believe.can.woxiangwoxing.tool.ThreadPoolManage;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Thumbnails of local pictures for the picker grids, decoded in the background and kept in memory
 * by picture path.
 */
public class BitmapCache {

	private static final String TAG = "BitmapCache";

	// Longest side, in px, of a picture decoded from the original file.
	private static final int THUMB_SIZE = 256;

	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	private Handler hand = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		/**
		 * params[0] is the source path the bitmap belongs to.
		 */
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	/**
	 * Delivers the picture of sourcePath to callback on the main thread: the thumbnail file when
	 * thumbPath names one, else the original decoded down-sampled.
	 */
	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {
		if (TextUtils.isEmpty(sourcePath)) {
			return;
		}
		Bitmap bitmap = null;
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(sourcePath);
			if (ref != null) {
				bitmap = ref.get();
			}
		}
		if (bitmap != null) {
			callback.imageLoad(iv, bitmap, sourcePath);
			return;
		}
		ThreadPoolManage.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				Bitmap bit = null;
				if (!TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists()) {
					bit = BitmapFactory.decodeFile(thumbPath);
				}
				if (bit == null) {
					try {
						bit = BitmapChange.reSetSize(sourcePath, THUMB_SIZE);
					} catch (IOException e) {
						MyLog.e(TAG, e.getLocalizedMessage(), e);
					}
				}
				if (bit == null) {
					return;
				}
				synchronized (cache) {
					cache.put(sourcePath, new SoftReference<Bitmap>(bit));
				}
				final Bitmap result = bit;
				hand.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoad(iv, result, sourcePath);
					}
				});
			}
		});
	}
}
