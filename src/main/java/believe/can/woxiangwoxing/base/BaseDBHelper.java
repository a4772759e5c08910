/*
 * Runs a DaoCallback inside an SQLite transaction on a readable or writable database chosen by a
 * flag, then ends the transaction and releases the database together with c.
 */
package believe.can.woxiangwoxing.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.dao.DBHelper;
import believe.can.woxiangwoxing.dao.DBRelease;

/**
 * 数据库操作抽象类
 */
public class BaseDBHelper {
	
	private DBHelper dbHelper=null;
	/**
	 * Public so callback code can store its cursor here; it is passed to DBRelease.Release with
	 * the database after each dbCallback.
	 */
	public Cursor c=null;		
	public BaseDBHelper(Context context){
		dbHelper=new DBHelper(context);
	}
	
	protected<T> T dbCallback(int flag,DaoCallback<T> back){
		T t=null;
		SQLiteDatabase liteDB=null;
		// 0 gives readable, 1 writable; any other flag leaves liteDB null, so back is never called
		// and null is returned.
		switch(flag){
		case 0:
			liteDB=dbHelper.getReadableDatabase();
			break;
		case 1:
			liteDB=dbHelper.getWritableDatabase();
			break;
		}		
		if(liteDB!=null){
			try{
				liteDB.beginTransaction();
				t=back.open(liteDB);
				liteDB.setTransactionSuccessful();	
			}catch (Exception e) {
				// The finally block still runs; setTransactionSuccessful was skipped, so
				// endTransaction rolls the work back.
				return null;
			}finally{
				liteDB.endTransaction();
				DBRelease.Release(liteDB, c);
			}					
		}
		return t;
	}
	
	public interface DaoCallback<T>
	{
	    /**
	     * Call进行数据库操作
	     * @param db
	     * @return
	     */
	    T open(SQLiteDatabase db);
	}
}
