/*
 * Reads and writes the accept table through BaseDBHelper's dbCallback, mapping each row to a
 * Trades object. Each public method wraps its SQL in a DaoCallback and returns what open produces.
 * The query passes 0 as the first argument to dbCallback, and the changes pass 1. The cursor is
 * held in a field and closed before findAll returns its list.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.message.Trades;

import java.util.ArrayList;
import java.util.List;

/**
 * 接受者数据表
 */
public class DBAccept extends BaseDBHelper {

	private static final String TABLE = "accept";
	private Cursor cursor = null;

	public DBAccept(Context context) {
		super(context);
	}

	/**
	 * 查询全部
	 * 
	 * @return
	 */
	public List<Trades> findAll() {
		return dbCallback(0, new DaoCallback<List<Trades>>() {
			@Override
			public List<Trades> open(SQLiteDatabase db) {
				cursor = db.query(TABLE, null, null, null, null, null, null);
				List<Trades> list = new ArrayList<Trades>();
				while (cursor.moveToNext()) {
					Trades trd = new Trades();
					// The columns pair up as _Id for the send id, _Idd for the Trades id and
					// _Title for the content text; fillValues writes them in the same pairing.
					trd.setSendId(cursor.getInt(cursor.getColumnIndex("_Id")));
					trd.setId((long) cursor.getLong(cursor
							.getColumnIndex("_Idd")));
					trd.setName(cursor.getString(cursor.getColumnIndex("_Name")));
					trd.setPic(cursor.getString(cursor.getColumnIndex("_Pic")));
					trd.setContent(cursor.getString(cursor
							.getColumnIndex("_Title")));
					list.add(trd);
				}
				cursor.close();
				return list;
			}
		});
	}

	/**
	 * 删除全表
	 * 
	 * @return
	 */
	public Integer drop() {
		return dbCallback(1, new DaoCallback<Integer>() {
			@Override
			public Integer open(SQLiteDatabase db) {
				// A null where clause deletes every row; the returned count is how many rows were
				// removed.
				return db.delete(TABLE, null, null);
			}
		});
	}

	/**
	 * 删除某条
	 * 
	 * @return
	 */
	public boolean delete(final int id) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// Matches on _Idd, the Trades id, not on _Id; the int is bound as a string
				// argument, and true means at least one row went.
				return db.delete(TABLE, "_Idd=?",
						new String[] { id + "" }) > 0 ? true : false;
			}
		});
	}

	/**
	 * 添加数据
	 * 
	 * @param list
	 * @return
	 */
	public boolean addAll(final List<Trades> list) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				boolean isOk = true;
				int len = list.size();
				for (int i = 0; i < len; i++) {
					Trades trd = list.get(i);
					// The && short-circuits, so inserts stop after the first failure. For three
					// rows where the second insert returns -1, the third is never inserted, the
					// first stays in the table and false is returned. An empty list returns true.
					isOk = isOk
							&& (db.insert(
									TABLE,
									null,
									fillValues(trd.getSendId(), trd.getId(),
											trd.getName(), trd.getPic(),
											trd.getContent())) > 0 ? true
									: false);
				}
				return isOk;
			}
		});
	}

	private ContentValues fillValues(int sendId, long id, String name,
			String pic, String title) {
		ContentValues values = new ContentValues();
		values.put("_Id", sendId);
		values.put("_Idd", id);
		values.put("_Name", name);
		values.put("_Pic", pic);
		values.put("_Title", title);
		return values;
	}
}
