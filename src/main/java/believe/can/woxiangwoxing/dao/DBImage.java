/*
 * Finds the file path of one image in the external MediaStore image table by its _id, using the
 * content resolver taken from the context at construction.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import believe.can.woxiangwoxing.base.BaseDBHelper;

public class DBImage extends BaseDBHelper {

	private static final String IMAGE_ID = "_id";
	private static final String IMAGE_PATH = "_data";

	private static final Uri IMGAE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	private ContentResolver cr = null;

	private Cursor cursor = null;

	public DBImage(Context context) {
		super(context);
		cr = context.getContentResolver();
	}

	/**
	 * Binds id as a selection argument instead of splicing it into the query, and returns the
	 * _data value of the first match, or null when no image has that id. The cursor is kept in a
	 * field and closed before returning.
	 */
	public String findPath(String id) {
		String path = null;
		cursor = cr.query(IMGAE_URI, new String[] { IMAGE_PATH }, IMAGE_ID + "=?", new String[] { id }, null);
		// the cursor starts before the first row
		if (cursor.moveToFirst()) {
			path = cursor.getString(cursor.getColumnIndex(IMAGE_PATH));
		}
		cursor.close();
		return path;
	}

}
