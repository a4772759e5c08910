/*
 * Records person ids in the people table and checks whether one is present, each through the
 * inherited dbCallback helper, with 1 passed for the write and 0 for the read.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;

public class DBPeople extends BaseDBHelper {
	private final static String TABLE = "people";
	private Cursor cursor = null;

	public DBPeople(Context context) {
		super(context);
	}

	public boolean addPeople(final int id) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				ContentValues values = new ContentValues();
				values.put("_Idd", id);
				// insert returns the new row id or -1 on error, so any positive id counts as
				// success.
				return db.insert(TABLE, null, values) > 0 ? true : false;
			}
		});

	}

	public boolean findPeople(final int id) {
		return dbCallback(0, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				cursor = db.query(TABLE, null, "_Id=?",
						new String[] { id + "" }, null, null, null);
				int count = cursor.getCount();
				cursor.close();
				// Exactly one matching row gives true; zero rows, or two or more duplicate rows,
				// give false.
				return count == 1 ? true : false;
			}
		});

	}
}
