package believe.can.woxiangwoxing.pics;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's pictures from the media store, one ImageBucket per folder.
 */
public class AlbumHelper {

	private static final AlbumHelper helper = new AlbumHelper();

	private ContentResolver cr = null;

	// The folders as last read; null until the first read.
	private List<ImageBucket> buckets = null;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		return helper;
	}

	public void init(Context context) {
		cr = context.getContentResolver();
	}

	/**
	 * The folders in media store order, each with all its pictures. Read again when refresh is
	 * true or nothing was read yet.
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || buckets == null) {
			buildBuckets();
		}
		return buckets;
	}

	private void buildBuckets() {
		HashMap<String, String> thumbs = findThumbnails();
		LinkedHashMap<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				item.imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				item.thumbnailPath = thumbs.get(item.imageId);
				String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
				ImageBucket bucket = map.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
					bucket.imageList = new ArrayList<ImageItem>();
					map.put(bucketId, bucket);
				}
				bucket.imageList.add(item);
				bucket.count = bucket.imageList.size();
			}
			cursor.close();
		}
		buckets = new ArrayList<ImageBucket>(map.values());
	}

	/**
	 * Thumbnail file paths by picture id.
	 */
	private HashMap<String, String> findThumbnails() {
		HashMap<String, String> result = new HashMap<String, String>();
		Cursor cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				result.put(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID)),
						cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA)));
			}
			cursor.close();
		}
		return result;
	}
}
