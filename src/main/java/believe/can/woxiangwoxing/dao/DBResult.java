/*
 * Keeps a list of InTrades entries in the result table: drop clears it, addAll refills it and
 * findAll reads back only the id and title. Each call goes through dbCallback, with 0 for reading
 * and 1 for writing.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.message.InTrades;

import java.util.ArrayList;
import java.util.List;

public class DBResult extends BaseDBHelper {
	private final static String TABLE = "result";
	private Cursor cursor = null;

	public DBResult(Context context) {
		super(context);
	}

	public List<InTrades> findAll() {
		return dbCallback(0, new DaoCallback<List<InTrades>>() {
			@Override
			public List<InTrades> open(SQLiteDatabase db) {
				cursor = db.query(TABLE, null, null, null, null, null, null);
				List<InTrades> inTrades = new ArrayList<InTrades>();
				while (cursor.moveToNext()) {
					InTrades inTrade = new InTrades();
					inTrade.setId(cursor.getLong(cursor.getColumnIndex("_Id")));
					inTrade.setTitle(cursor.getString(cursor
							.getColumnIndex("_Title")));
					inTrades.add(inTrade);
				}
				cursor.close();
				return inTrades;
			}
		});
	}

	public Integer drop() {
		return dbCallback(1, new DaoCallback<Integer>() {
			@Override
			public Integer open(SQLiteDatabase db) {
				// With no where clause every row is removed, and the returned Integer is the count
				// of deleted rows.
				return db.delete(TABLE, null, null);
			}
		});
	}

	public Integer addAll(final List<InTrades> trades) {
		return dbCallback(1, new DaoCallback<Integer>() {
			@Override
			public Integer open(SQLiteDatabase db) {
				int len = trades.size();
				for (int i = 0; i < len; i++) {
					InTrades trade = trades.get(i);
					// Every row is written with _State 0, and findAll never reads that column.
					int state = 0;
					db.insert(
							TABLE,
							null,
							fillValues(trade.getId(), trade.getTitle(),
									state));
				}
				// Insert results are not checked, so 1 comes back for any list, including an empty
				// one.
				return 1;
			}
		});
	}

	public boolean delete(final long id) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				return db.delete(TABLE, "_Id=?", new String[] { id + "" }) > 0 ? true
						: false;
			}
		});
	}

	private ContentValues fillValues(long id, String title, int state) {
		ContentValues value = new ContentValues();
		value.put("_Id", id);
		value.put("_Title", title);
		value.put("_State", state);
		return value;
	}
}
