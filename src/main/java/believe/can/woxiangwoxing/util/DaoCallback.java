/*
 * Callback given an SQLiteDatabase that returns a result of type T.
 */
package believe.can.woxiangwoxing.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * 
 * 数据库操作回调,用于异步访问数据库
 */
public interface DaoCallback<T> {
	public T invoke(SQLiteDatabase db);
}
