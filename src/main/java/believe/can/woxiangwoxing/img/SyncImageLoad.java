package believe.can.woxiangwoxing.img;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import believe.can.woxiangwoxing.tool.MyLog;
import believe.can.woxiangwoxing.tool.StreamRelease;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads list pictures from the network in the background. While locked (the list is scrolling)
 * loads wait; once unlocked only the rows inside the load limit are loaded.
 */
public class SyncImageLoad {

	private static final String TAG = "SyncImageLoad";

	private final Object lock = new Object();
	private boolean allowLoad = true;
	// No limit until setLoadLimit is called.
	private boolean limited = false;
	private int start = 0;
	private int end = 0;

	private Handler hand = new Handler(Looper.getMainLooper());

	public interface OnImageLoadListener {
		void onImageLoad(Integer key, Drawable d);

		void onError(Integer key);
	}

	/**
	 * Only keys from start to end (inclusive) are loaded from now on.
	 */
	public void setLoadLimit(int start, int end) {
		synchronized (lock) {
			this.start = start;
			this.end = end;
			limited = true;
		}
	}

	public void lock() {
		synchronized (lock) {
			allowLoad = false;
		}
	}

	public void unlock() {
		synchronized (lock) {
			allowLoad = true;
			lock.notifyAll();
		}
	}

	/**
	 * Loads url on its own thread and reports to listener on the main thread.
	 */
	public void loadImage(final Integer key, final String url, final OnImageLoadListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					while (!allowLoad) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							return;
						}
					}
					if (limited && (key < start || key > end)) {
						return;
					}
				}
				final Drawable d = load(url);
				hand.post(new Runnable() {
					@Override
					public void run() {
						if (d == null) {
							listener.onError(key);
						} else {
							listener.onImageLoad(key, d);
						}
					}
				});
			}
		}).start();
	}

	private Drawable load(String url) {
		InputStream in = null;
		try {
			in = new URL(url).openStream();
			return Drawable.createFromStream(in, url);
		} catch (IOException e) {
			MyLog.e(TAG, e.getLocalizedMessage(), e);
			return null;
		} finally {
			StreamRelease.Release(in);
		}
	}
}
