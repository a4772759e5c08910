package believe.can.woxiangwoxing.pics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.Toast;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.tool.Share;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Users;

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

	public static class Provider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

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

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A fresh server user, logged in on this device (prefs "MY"): returns its uid. */
	public static int login() {
		Users.User u = new Users.User();
		synchronized (Users.USERS) {
			u.uid = 70000 + Users.USERS.size();
			Users.USERS.put(u.uid, u);
		}
		u.phone = "139" + (10000000 + u.uid);
		new Share(RuntimeEnvironment.getApplication(), "MY").setId(u.uid + "");
		return u.uid;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until cond holds (5 s at most). */
	public static void waitFor(Callable<Boolean> cond) throws Exception {
		for (long end = System.currentTimeMillis() + 5000; !cond.call() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	/** The text of the latest toast (BaseActivity's own view or a plain one), or null. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		TextView v = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.toast);
		return v != null ? v.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** The screen a finished click opened, checked against the expected class. */
	public static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
