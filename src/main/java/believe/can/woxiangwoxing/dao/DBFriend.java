/*
 * Stores friends in the friend table as an _Id and an _IsOn flag through BaseDBHelper's
 * dbCallback. fillValues writes the flag as 1 or 0, and findAll maps 1 back to true. Ids are
 * passed in as strings for writes and for matching, while findAll reads _Id with getInt.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.FriendData;

import java.util.ArrayList;
import java.util.List;

public class DBFriend extends BaseDBHelper {

	private static final String FRIENDS = "friend";
	private Cursor cursor = null;

	public DBFriend(Context context) {
		super(context);
	}

	/**
	 * 查找全部好友
	 * @return
	 */
	public List<FriendData> findAll() {
		return dbCallback(0, new DaoCallback<List<FriendData>>() {
			@Override
			public List<FriendData> open(SQLiteDatabase db) {
				cursor = db.query(FRIENDS, null, null, null, null, null, null);
				List<FriendData> list = new ArrayList<FriendData>();
				while (cursor.moveToNext()) {
					FriendData friend = new FriendData();
					friend.setId(cursor.getInt(cursor.getColumnIndex("_Id")));
					// 1添加为好友都不可见状态
					if (cursor.getInt(cursor.getColumnIndex("_IsOn")) == 1) {
						friend.setIsOn(true);
					} else {
						friend.setIsOn(false);
					}
					list.add(friend);
				}
				cursor.close();
				return list;
			}
		});
	}

	/**
	 * 添加一个好友
	 * @param id
	 * @param isOn
	 * @return
	 */
	public boolean addFriend(final String id, final boolean isOn) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// insert returns -1 on failure, so success means a positive row id.
				return db.insert(FRIENDS, null, fillValues(id, isOn)) > 0 ? true
						: false;
			}
		});
	}

	/**
	 * 更新一个好友
	 * @param id
	 * @return
	 */
	public boolean updateFriend(final String id, final boolean isOn) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// The string id is bound directly as the _Id argument; returns false if no row
				// matched.
				return db.update(FRIENDS, fillValues(id, isOn), "_Id=?",
						new String[] { id }) > 0 ? true : false;
			}
		});
	}

	/**
	 * 删除好友
	 * @param id
	 * @return
	 */
	public boolean deleteFriend(final String id) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				return db.delete(FRIENDS, "_Id=?", new String[] { id }) > 0 ? true
						: false;
			}
		});
	}

	private ContentValues fillValues(String id, boolean isOn) {
		ContentValues values = new ContentValues();
		values.put("_Id", id);
		// Writes the flag as the integer 1 or 0 so the comparison with 1 in findAll holds.
		if (isOn) {
			values.put("_IsOn", 1);
		} else {
			values.put("_IsOn", 0);
		}
		return values;
	}
}
