/*
 * Groups the images in the external MediaStore into folders keyed by bucket_id; each bucket holds
 * the folder's name, its image count and ImageItems with id, path and thumbnail path. The
 * constructor loads the thumbnail map once through DBThumbnail. buildImageBucket queries the
 * images and rebuilds the buckets, and findImageBucket returns them as a list, building first when
 * asked to refresh or when no build has finished. The isOk flag and bucketList are the state those
 * two calls share.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.ImageBucket;
import believe.can.woxiangwoxing.vo.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DBImageBucket extends BaseDBHelper {

	/* bucket */
	private static final String BUCKET_ID = "_id";
	private static final String BUCKET_BUCKET_ID = "bucket_id";
	private static final String BUCKET_PICASA_ID = "picasa_id";// Picassa标识，一般为空
	private static final String BUCKET_DATA = "_data";
	private static final String BUCKET_NAME = "_display_name";// 图像的名称
	private static final String BUCKET_TITLE = "title";// 图像的标题，不一定有值
	private static final String BUCKET_SIZE = "_size";// 图像文件的大小
	private static final String BUCKET_BUCKET_NAME = "bucket_display_name";// 图像所属文件夹的名称

	private static final Uri BUCKET_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	private ContentResolver cr = null;

	private Cursor cursor = null;

	/**
	 * Thumbnail paths keyed by image id, read once in the constructor; a rebuild reuses this map.
	 */
	private HashMap<String, String> thum = null;

	private HashMap<String, ImageBucket> bucketList = null;

	private boolean isOk = false;

	public DBImageBucket(Context context) {
		super(context);
		cr = context.getContentResolver();
		thum = new DBThumbnail(context).findThumbnails();
	}

	public void buildImageBucket() {

		cursor = cr.query(BUCKET_URI, new String[] { BUCKET_ID, BUCKET_BUCKET_ID, BUCKET_PICASA_ID, BUCKET_DATA, BUCKET_NAME, BUCKET_TITLE,
				BUCKET_SIZE, BUCKET_BUCKET_NAME }, null, null, null);

		// A fresh map on each build, so lists returned earlier keep the old bucket objects and
		// this rebuild does not change them.
		bucketList = new HashMap<String, ImageBucket>();

		ImageItem item = null;
		ImageBucket bucket = null;

		while (cursor.moveToNext()) {

			item = new ImageItem();
			item.setId(cursor.getString(cursor.getColumnIndex(BUCKET_ID)));
			item.setPath(cursor.getString(cursor.getColumnIndex(BUCKET_DATA)));
			// HashMap.get returns null for an image id with no thumbnail entry, which leaves that
			// item's thumbnail path null.
			item.setThumPath(thum.get(cursor.getString(cursor.getColumnIndex(BUCKET_ID))));

			// The first row of a folder makes its bucket; each row adds its image to it, and count
			// is the folder's number of images.
			bucket = bucketList.get(cursor.getString(cursor.getColumnIndex(BUCKET_BUCKET_ID)));
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.setName(cursor.getString(cursor.getColumnIndex(BUCKET_BUCKET_NAME)));
				bucket.setImageItems(new ArrayList<ImageItem>());
				bucketList.put(cursor.getString(cursor.getColumnIndex(BUCKET_BUCKET_ID)), bucket);
			}
			bucket.getImageItems().add(item);
			bucket.setCount(bucket.getImageItems().size());

		}
		cursor.close();
		isOk = true;
	}

	public List<ImageBucket> findImageBucket(boolean refresh) {
		// Equal to refresh || !isOk: the first call with false builds, and later calls with false
		// reuse the last build.
		if (refresh || (!refresh && !isOk)) {
			buildImageBucket();
		}
		List<ImageBucket> list = new ArrayList<ImageBucket>();
		// Copies the buckets in HashMap iteration order, which follows neither folder name nor
		// query order.
		Iterator<Map.Entry<String, ImageBucket>> it = bucketList.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, ImageBucket> entry = it.next();
			list.add(entry.getValue());
		}
		return list;
	}
}
