/*
 * Reads the device's external image thumbnails from MediaStore through the ContentResolver fetched
 * in the constructor, not through dbCallback. It returns them as a map from image id to thumbnail
 * file path.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import believe.can.woxiangwoxing.base.BaseDBHelper;

import java.util.HashMap;

public class DBThumbnail extends BaseDBHelper{
	
	public DBThumbnail(Context context) {
		super(context);
		cr=context.getContentResolver();
	}
	
	private Cursor cursor=null;
	private ContentResolver cr=null;
	
	private static final String THUMBNAILS_DATA = "_data";
	private static final String THUMBNAILS_IMAGE_ID = "image_id";
	private static final String THUMBNAILS_ID = "_id";
	private static final Uri THUMBNAILS_URI =MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
	
	public HashMap<String,String> findThumbnails(){
		cursor=cr.query(THUMBNAILS_URI, new String[]{THUMBNAILS_ID,THUMBNAILS_IMAGE_ID,THUMBNAILS_DATA}, null, null, null);
		HashMap<String,String> result=new HashMap<String, String>();
		// Keys are the image_id number turned into a string. When two thumbnails share an image
		// id, the later row overwrites the earlier one.
		while(cursor.moveToNext()){
			result.put(cursor.getInt(cursor.getColumnIndex(THUMBNAILS_IMAGE_ID))+"", cursor.getString(cursor.getColumnIndex(THUMBNAILS_DATA)));
		}
		cursor.close();
		return result;
	}
}
