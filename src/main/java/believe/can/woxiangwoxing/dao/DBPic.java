/*
 * Stores picture records in the pic table, split by a 0/1 _Flag column and marked by a 0/1 _Head
 * column. Writers build rows through fillValues, which turns each boolean into 1 or 0, and the
 * delete and update methods match on the same numbers, so pictures saved with flag true are read
 * back with findAllByFlag(1). Every query runs inside dbCallback, reads passing 0 and writes 1,
 * and the cursor field is reassigned by each read.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.Pic;

import java.util.ArrayList;
import java.util.List;

public class DBPic extends BaseDBHelper {
	private final static String TABLE = "pic";
	private Cursor cursor = null;

	public DBPic(Context context) {
		super(context);
	}

	// find By flag
	public List<Pic> findAllByFlag(final int flag) {
		return dbCallback(0, new DaoCallback<List<Pic>>() {
			@Override
			public List<Pic> open(SQLiteDatabase db) {
				cursor = db.query(TABLE, null, "_Flag=?",
						new String[] { flag + "" }, null, null, null);
				List<Pic> pics = new ArrayList<Pic>();
				while (cursor.moveToNext()) {
					Pic pic = new Pic();
					pic.setId(cursor.getLong(cursor.getColumnIndex("_Id")));
					pic.setUrl(cursor.getString(cursor.getColumnIndex("_Pic")));
					// _Head is stored as an integer and only 1 maps to true, so 0 or any other
					// value gives false.
					if (cursor.getInt(cursor.getColumnIndex("_Head")) == 1)
						pic.setIsHead(true);
					else
						pic.setIsHead(false);
					pics.add(pic);
				}
				cursor.close();
				return pics;
			}
		});
	}

	public boolean addAllByFlag(final List<Pic> list, final boolean flag) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				boolean state = true;
				int len = list.size();
				for (int i = 0; i < len; i++) {
					Pic pic = list.get(i);
					// Once one insert fails, state stays false and the short-circuit && skips the
					// insert for every later picture; for three pictures where the second fails,
					// only the first is written and false is returned. An empty list returns true.
					if (state
							&& db.insert(
									TABLE,
									null,
									fillValues(pic.getId(), pic.getUrl(), flag,
											pic.getIsHead())) > 0) {
						state = true;
					} else {
						state = false;
					}
				}
				return state;
			}
		});
	}

	public boolean deleteByFlag(final long id, final boolean flag) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				if (flag == true) {
					return db.delete(TABLE, "_Id=? AND _Flag=?",
							new String[] { id + "", "1" }) > 0 ? true : false;
				} else {
					return db.delete(TABLE, "_Id=? AND _Flag=?",
							new String[] { id + "", "0" }) > 0 ? true : false;
				}
			}
		});

	}

	/**
	 * Rows are selected by id and by the same flag that fillValues writes back, so _Flag never
	 * changes here; _Id is rewritten with the same id and _Pic and _Head take the picture's
	 * values.
	 */
	public boolean updateBgFlag(final Pic pic, final boolean flag) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				if (flag == true) {
					return db.update(
							TABLE,
							fillValues(pic.getId(), pic.getUrl(), flag,
									pic.getIsHead()), "_Id=? AND _Flag=?",
							new String[] { pic.getId() + "", "1" }) > 0 ? true
							: false;
				} else {
					return db.update(
							TABLE,
							fillValues(pic.getId(), pic.getUrl(), flag,
									pic.getIsHead()), "_Id=? AND _Flag=?",
							new String[] { pic.getId() + "", "0" }) > 0 ? true
							: false;
				}
			}
		});
	}

	private ContentValues fillValues(long id, String src, boolean flag,
			boolean head) {
		ContentValues values = new ContentValues();
		values.put("_Id", id);
		values.put("_Pic", src);
		if (flag == true) {
			values.put("_Flag", 1);
		} else {
			values.put("_Flag", 0);
		}
		if (head == true)
			values.put("_Head", 1);
		else
			values.put("_Head", 0);
		return values;
	}
}
