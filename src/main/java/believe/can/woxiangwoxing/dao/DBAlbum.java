/*
 * Lists the audio albums on external storage from the platform media provider through a
 * ContentResolver, not through the app's own tables. findAlbum queries six album columns and turns
 * each row into a map of strings keyed id, album, art, key, artist and num, in the cursor's order.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import believe.can.woxiangwoxing.base.BaseDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBAlbum extends BaseDBHelper {

	private static final String ALBUMS_ID = "_id";
	private static final String ALBUMS_ALBUM = "album";
	private static final String ALBUMS_ART = "album_art";
	private static final String ALBUMS_KEY = "album_key";
	private static final String ALBUMS_ARTIST = "artist";
	private static final String ALBUMS_NUM_OF_SONGS = "numsongs";
	private static final Uri ALBUM_URI = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;

	/**
	 * Taken from the context in the constructor and reused by every findAlbum call.
	 */
	private ContentResolver contentResolver = null;
	private Cursor cursor = null;

	public DBAlbum(Context context) {
		super(context);
		this.contentResolver = context.getContentResolver();
	}

	public List<HashMap<String, String>> findAlbum() {
		// Null selection and sort order ask for all albums in the provider's default order.
		cursor = contentResolver.query(ALBUM_URI, new String[] { ALBUMS_ID,
				ALBUMS_ALBUM, ALBUMS_ART, ALBUMS_KEY, ALBUMS_ARTIST,
				ALBUMS_NUM_OF_SONGS }, null, null, null);
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			// Integer columns become strings by concatenation, so an id of 12 is stored as "12".
			map.put("id", cursor.getInt(cursor.getColumnIndex(ALBUMS_ID)) + "");
			map.put("album", cursor.getString(cursor.getColumnIndex(ALBUMS_ALBUM)));
			// getString yields null for an empty column, so art can map to null.
			map.put("art", cursor.getString(cursor.getColumnIndex(ALBUMS_ART)));
			map.put("key", cursor.getString(cursor.getColumnIndex(ALBUMS_KEY)));
			map.put("artist",
					cursor.getString(cursor.getColumnIndex(ALBUMS_ARTIST)));
			map.put("num",
					cursor.getInt(cursor.getColumnIndex(ALBUMS_NUM_OF_SONGS))
							+ "");
			list.add(map);
		}
		cursor.close();
		return list;
	}
}
