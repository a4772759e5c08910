/*
 * Reads and writes shop records in the store table: name, address, scope, opening time, phone,
 * pictures and coordinates. fillValues builds the row for both addStore and updateStore and puts
 * no _Id, so callers never set the id column through these writes. findAll returns every row
 * without the phone, while findById also fills it in. Reads pass 0 and writes pass 1 to
 * dbCallback, and the cursor field holds the most recent query.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.store.StoreDetail;

import java.util.ArrayList;
import java.util.List;

public class DBStore extends BaseDBHelper {
	private final static String STORE = "store";
	private Cursor cursor = null;

	public DBStore(Context context) {
		super(context);
	}

	public List<StoreDetail> findAll() {
		return dbCallback(0, new DaoCallback<List<StoreDetail>>() {
			@Override
			public List<StoreDetail> open(SQLiteDatabase db) {
				cursor = db.query(STORE, null, null, null, null, null, null);
				List<StoreDetail> list = new ArrayList<StoreDetail>();
				while (cursor.moveToNext()) {
					StoreDetail store = new StoreDetail();
					store.setId(cursor.getInt(cursor.getColumnIndex("_Id")));
					store.setName(cursor.getString(cursor
							.getColumnIndex("_Name")));
					store.setAddress(cursor.getString(cursor
							.getColumnIndex("_Address")));
					store.setScope(cursor.getString(cursor
							.getColumnIndex("_Scope")));
					store.setTime(cursor.getString(cursor
							.getColumnIndex("_Time")));
					store.setLatitude(cursor.getDouble(cursor
							.getColumnIndex("_Latitude")));
					store.setLongtitude(cursor.getDouble(cursor
							.getColumnIndex("_Longtitude")));
					list.add(store);
				}
				cursor.close();
				return list;
			}
		});
	}

	public StoreDetail findById(final int id) {
		return dbCallback(0, new DaoCallback<StoreDetail>() {
			@Override
			public StoreDetail open(SQLiteDatabase db) {
				cursor = db.query(STORE, null, "_Id=?",
						new String[] { id + "" }, null, null, null);
				// Only the first row matching the id is read; any further rows with that id are
				// ignored.
				cursor.moveToFirst();
				StoreDetail store = new StoreDetail();
				store.setId(cursor.getInt(cursor.getColumnIndex("_Id")));
				store.setName(cursor.getString(cursor.getColumnIndex("_Name")));
				store.setAddress(cursor.getString(cursor
						.getColumnIndex("_Address")));
				store.setScope(cursor.getString(cursor.getColumnIndex("_Scope")));
				store.setTime(cursor.getString(cursor.getColumnIndex("_Time")));
				store.setTel(cursor.getString(cursor.getColumnIndex("_Tel")));
				store.setLatitude(cursor.getDouble(cursor
						.getColumnIndex("_Latitude")));
				store.setLongtitude(cursor.getDouble(cursor
						.getColumnIndex("_Longtitude")));
				cursor.close();
				return store;
			}
		});
	}

	public boolean addStore(final String name, final String address,
			final String scope, final String time, final String tel,
			final String pic, final double latitude, final double longtitude) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// insert gives -1 on failure, so only a positive row id is reported as true.
				return db.insert(
						STORE,
						null,
						fillValues(name, address, scope, time, tel, pic,
								latitude, longtitude)) > 0 ? true : false;
			}
		});

	}

	public boolean updateStore(final int id, final String name,
			final String address, final String scope, final String time,
			final String tel, final String pic, final double latitude,
			final double longtitude) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// All eight columns are overwritten, so a null argument replaces the stored value
				// with null rather than keeping the old one.
				return db.update(
						STORE,
						fillValues(name, address, scope, time, tel, pic,
								latitude, longtitude), "id=?",
						new String[] { id + "" }) > 0 ? true : false;
			}
		});

	}

	public boolean deleteStore(final int id) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// delete returns the number of removed rows, and any positive count is reported as
				// true.
				return db.delete(STORE, "id=?", new String[] { id + "" }) > 0 ? true
						: false;
			}
		});

	}

	private ContentValues fillValues(String name, String address,
			String scope, String time, String tel, String pics,
			double latitude, double longtitude) {
		ContentValues values = new ContentValues();
		values.put("_Name", name);
		values.put("_Address", address);
		values.put("_Scope", scope);
		values.put("_Time", time);
		values.put("_Tel", tel);
		// The pictures string goes into _Pics; neither findAll nor findById copies this column
		// into StoreDetail.
		values.put("_Pics", pics);
		// Coordinates are stored as doubles under _Latitude and _Longtitude, the same names both
		// read methods use.
		values.put("_Latitude", latitude);
		values.put("_Longtitude", longtitude);
		return values;
	}
}
