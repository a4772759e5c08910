/*
 * Keeps sent items in the send table, saving each item's id and content as _Id and _Title. findAll
 * rebuilds ISend objects from those columns and gives every one a picture taken from the Share
 * built on the "MY" name in the constructor. Reads pass 0 and writes pass 1 to dbCallback.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.vo.message.ISend;

import java.util.ArrayList;
import java.util.List;

public class DBSend extends BaseDBHelper {
	private final static String TABLE = "send";
	private Cursor cursor = null;
	private Share sp = null;

	public DBSend(Context context) {
		super(context);
		sp = new Share(context, "MY");
	}

	public List<ISend> findAll() {
		return dbCallback(0, new DaoCallback<List<ISend>>() {
			@Override
			public List<ISend> open(SQLiteDatabase db) {
				cursor = db.query(TABLE, null, null, null, null, null, null);
				List<ISend> sends = new ArrayList<ISend>();
				while (cursor.moveToNext()) {
					ISend send = new ISend();
					send.setContent(cursor.getString(cursor
							.getColumnIndex("_Title")));
					send.setSendId(cursor.getLong(cursor.getColumnIndex("_Id")));
					// The picture is not stored per row; getImage is called for each row, so all
					// results carry whatever it returns at read time.
					send.setPic(sp.getImage());
					sends.add(send);
				}
				cursor.close();
				return sends;
			}
		});
	}

	public Integer drop() {
		return dbCallback(1, new DaoCallback<Integer>() {
			@Override
			public Integer open(SQLiteDatabase db) {
				return db.delete(TABLE, null, null);
			}
		});
	}

	public boolean delete(final int id) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				return db.delete(TABLE, "_Idd=?", new String[] { id + "" }) > 0 ? true
						: false;
			}
		});
	}

	public boolean addAll(final List<ISend> list) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				boolean state = true;
				int len = list.size();
				for (int i = 0; i < len; i++) {
					ISend send = list.get(i);
					// The first failed insert leaves state false and the short-circuit && skips
					// every later insert; an empty list yields true.
					if (state
							&& db.insert(TABLE, null,
									fillValues(send.getSendId(), send.getContent())) > 0) {
						state = true;
					} else {
						state = false;
					}
				}
				return state;
			}
		});
	}

	private ContentValues fillValues(long id, String title) {
		ContentValues value = new ContentValues();
		value.put("_Id", id);
		value.put("_Title", title);
		return value;
	}

}
