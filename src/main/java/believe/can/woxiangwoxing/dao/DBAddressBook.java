/*
 * Keeps the address table, pairs of a user id and an integer type, through BaseDBHelper's
 * dbCallback. Rows are read into AddressBooks and written from them. Lookups, updates and deletes
 * all match on _Id. fillValues builds the same two-column ContentValues for inserts and updates.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.address.AddressBooks;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录访问屏蔽记录表
 */

public class DBAddressBook extends BaseDBHelper {

	private static final String TABLE = "address";
	private Cursor cursor = null;

	public DBAddressBook(Context context) {
		super(context);
	}

	/**
	 * 查询全部
	 * 
	 * @return
	 */
	public List<AddressBooks> findAll() {
		return dbCallback(0, new DaoCallback<List<AddressBooks>>() {
			@Override
			public List<AddressBooks> open(SQLiteDatabase db) {
				List<AddressBooks> list = new ArrayList<AddressBooks>();
				cursor = db.query(TABLE, null, null, null, null, null, null);
				while (cursor.moveToNext()) {
					AddressBooks ads = new AddressBooks();
					ads.setId(cursor.getInt(cursor.getColumnIndex("_Id")));
					// The _Type column travels in the detail field of AddressBooks.
					ads.setDetail(cursor.getInt(cursor.getColumnIndex("_Type")));
					list.add(ads);
				}
				cursor.close();
				return list;
			}
		});
	}

	/**
	 * 添加通讯录用户
	 * 
	 * @param id
	 * @param type
	 * @return
	 */
	public boolean addAddress(final int id, final int type) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// insert returns the new row id or -1 on failure, so any positive id counts as
				// success.
				return db.insert(TABLE, null, fillValues(id, type)) > 0 ? true
						: false;
			}
		});
	}

	/**
	 * 添加所有通讯录列表
	 * 
	 * @param list
	 */
	public boolean addAllAddress(final List<AddressBooks> list) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				boolean isOk = true;
				int len = list.size();
				for (int i = 0; i < len; i++) {
					// The && short-circuits, so once one insert fails, later elements are not
					// inserted. With rows A, B and C where B fails, only A is stored and false is
					// returned. An empty list returns true.
					isOk = isOk
							&& (db.insert(
									TABLE,
									null,
									fillValues(list.get(i).getId(), list.get(i)
											.getDetail())) > 0 ? true : false);
				}
				return isOk;
			}
		});
	}

	/**
	 * 修改通讯录用户
	 * 
	 * @param id
	 * @param type
	 * @return
	 */
	public boolean updateAddress(final int id, final int type) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// Rewrites both columns, _Id with the same value, in each row whose _Id equals id;
				// returns false when no row matched.
				return db.update(TABLE, fillValues(id, type), "_Id=?",
						new String[] { id + "" }) > 0 ? true : false;
			}
		});
	}

	/**
	 * 删除通讯录用户
	 * 
	 * @param id
	 * @return
	 */
	public boolean deleteAddress(final int id) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// Returns true if at least one row with this _Id was removed.
				return db.delete(TABLE, "_Id=?", new String[] { id + "" }) > 0 ? true
						: false;
			}
		});
	}

	/**
	 * 内容适配器
	 * 
	 * @param id
	 * @param type
	 * @return
	 */
	private ContentValues fillValues(int id, int type) {
		ContentValues value = new ContentValues();
		value.put("_Id", id);
		value.put("_Type", type);
		return value;
	}
}
