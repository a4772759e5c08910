package believe.can.woxiangwoxing.pics;

import android.graphics.Bitmap;

import believe.can.woxiangwoxing.img.BitmapChange;

import java.io.IOException;

/**
 * One picture of the device's media store.
 */
public class ImageItem {

	public String imageId;
	/**
	 * Null when the media store has no thumbnail for the picture.
	 */
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;

	private Bitmap bitmap = null;

	public String getImagePath() {
		return imagePath;
	}

	/**
	 * The picture scaled to fit 1000 px, decoded once and then kept. Null if the file cannot be
	 * read, and tried again on the next call.
	 */
	public Bitmap getBitmap() {
		if (bitmap == null) {
			try {
				bitmap = BitmapChange.reSetSize(imagePath, 1000);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
