package believe.can.woxiangwoxing.pics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import believe.can.woxiangwoxing.Run;
import believe.can.woxiangwoxing.img.ImageTool;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's gallery for the picker tests: ten small PNG files in two folders, Camera (7) and
 * Screenshots (3), served by a content provider on the MediaStore authority (images and, for the
 * first two pictures, thumbnails; any other media URI answers null). Plus the few lines the picker
 * tests share.
 */
public class Gallery {

	public static final File DIR = new File("target/gallery").getAbsoluteFile();
	public static final int COUNT = 10;

	public static String path(int i) {
		return new File(DIR, "p" + i + ".png").getPath();
	}

	public static String thumb(int i) {
		return new File(DIR, "t" + i + ".png").getPath();
	}

	/** Writes the files once and registers the provider; clears both selections. */
	public static void install() throws Exception {
		DIR.mkdirs();
		for (int i = 0; i < COUNT; i++) {
			for (String f : new String[] { path(i), thumb(i) }) {
				if (!new File(f).exists()) {
					ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", new File(f));
				}
			}
		}
		Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY);
		// AlbumHelper keeps the folders it read for the whole run: read them again from this gallery.
		AlbumHelper.getHelper().init(RuntimeEnvironment.getApplication());
		AlbumHelper.getHelper().getImagesBucketList(true);
		Bimp.tempSelectBitmap.clear();
		ImageTool.select.clear();
	}

	public static class Provider extends Run.Provider {
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			boolean thumbs = uri.equals(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI);
			if (!thumbs && !uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
				return null;
			}
			MatrixCursor c = new MatrixCursor(projection);
			for (int i = 0; i < (thumbs ? 2 : COUNT); i++) {
				Object[] row = new Object[projection.length];
				for (int k = 0; k < projection.length; k++) {
					String col = projection[k];
					boolean camera = i < 7;
					if (col.equals("_id")) {
						row[k] = thumbs ? 100 + i : i + 1;
					} else if (col.equals("image_id")) {
						row[k] = i + 1;
					} else if (col.equals("_data")) {
						row[k] = thumbs ? thumb(i) : path(i);
					} else if (col.equals("bucket_id")) {
						row[k] = camera ? "11" : "22";
					} else if (col.equals("bucket_display_name")) {
						row[k] = camera ? "Camera" : "Screenshots";
					}
				}
				c.addRow(row);
			}
			return c;
		}
	}

	/** Starts the screen and lets it settle. */
	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return a;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
