package believe.can.woxiangwoxing.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Closes a cursor and then its database. Either may be null; BaseDBHelper passes a cursor
 * field that is never set.
 */
public class DBRelease {

	public static void Release(SQLiteDatabase db, Cursor c) {
		if (c != null && !c.isClosed()) {
			c.close();
		}
		if (db != null && db.isOpen()) {
			db.close();
		}
	}
}
