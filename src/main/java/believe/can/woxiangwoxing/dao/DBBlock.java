/*
 * Stores per-user block flags in the block table, one _Id and an _IsBlock value per row, through
 * BaseDBHelper's dbCallback. findBlock reads a row into Blocks. Add, update and delete return true
 * only when the database reports at least one affected row.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.history.Blocks;

public class DBBlock extends BaseDBHelper {

	private static final String TABLE = "block";
	private Cursor cursor = null;

	public DBBlock(Context context) {
		super(context);
	}

	/**
	 * 查找特定
	 * @param id
	 * @return
	 */
	public Blocks findBlock(final int id) {
		return dbCallback(0, new DaoCallback<Blocks>() {
			@Override
			public Blocks open(SQLiteDatabase db) {
				cursor = db.query(TABLE, null, "_Id=?",
						new String[] { id + "" }, null, null, null);
				// 移到结果的第一行再读取
				cursor.moveToFirst();
				// Reads only the first row the query returns; the caller is expected to pass an id
				// that exists in the table.
				Blocks bl = new Blocks();
				bl.setId(cursor.getInt(cursor.getColumnIndex("_Id")));
				// 0 means not blocked, and any other stored value, not only 1, is treated as
				// blocked.
				if (cursor.getInt(cursor.getColumnIndex("_IsBlock")) == 0) {// 0
																			// 不屏蔽
					bl.setIsBlock(false);
				} else {// 1屏蔽
					bl.setIsBlock(true);
				}
				cursor.close();
				return bl;
			}
		});
	}

	/**
	 * 添加信息
	 * @param id
	 * @param isBlock
	 * @return
	 */
	public boolean addBlock(final int id, final boolean isBlock) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				return db.insert(TABLE, null, fillValues(id, isBlock)) > 0 ? true
						: false;
			}
		});
	}

	/**
	 * 更新信息
	 * @param id
	 * @param isBlock
	 * @return
	 */
	public boolean updateBlock(final int id, final boolean isBlock) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// Matches rows by _Id and rewrites both columns; returns false when no row has
				// that id.
				return db.update(TABLE, fillValues(id, isBlock), "_Id=?",
						new String[] { id + "" }) > 0 ? true : false;
			}
		});
	}

	/**
	 * 删除特定人
	 * @param id
	 * @return
	 */
	public boolean deleteBlock(final int id) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				return db.delete(TABLE, "_Id=?", new String[] { id + "" }) > 0 ? true
						: false;
			}
		});
	}

	/**
	 * 加载BLOCK内容
	 * @param id
	 * @param isBlock
	 * @return
	 */
	private ContentValues fillValues(int id, boolean isBlock) {
		ContentValues value = new ContentValues();
		value.put("_Id", id);
		// A Boolean in ContentValues is stored by SQLite as 1 or 0, which findBlock reads back
		// with getInt.
		value.put("_IsBlock", isBlock);
		return value;
	}
}
