package believe.can.woxiangwoxing.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.dao.DBHelper;
import believe.can.woxiangwoxing.dao.DBRelease;
import believe.can.woxiangwoxing.tool.MyLog;
import believe.can.woxiangwoxing.util.DaoCallback;

/**
 * 数据库操作父类
 *
 */
public class BaseDao {

	public static final String BaseDao_TAG="BaseDao";
	
	protected DBHelper con=null;
	protected Cursor c=null;
	
	public BaseDao(Context context){
		con=new DBHelper(context);
	}
	
	/**
	 * The callback runs in a transaction, which is ended in every case. Only a NullPointerException
	 * from the callback is logged; any exception gives null. The database and c are released in
	 * every case.
	 */
	protected <T> T callback(int flag,DaoCallback<T> back){
		T back_t=null;
		SQLiteDatabase liteDB=null;
		try{
			switch (flag) {
			case 0:
				liteDB=con.getReadableDatabase();//获得可读数据库
				break;
			case 1:
				liteDB=con.getWritableDatabase();//获得可写数据库
				break;
			}
			try{
					liteDB.beginTransaction();
					back_t=back.invoke(liteDB);
					liteDB.setTransactionSuccessful();
				}catch (NullPointerException e) {
					back_t=null;
					MyLog.d(BaseDao_TAG, e.getLocalizedMessage());
				}finally{
					liteDB.endTransaction();
				}
			} 
			catch (Exception e) { 
				// Any other exception from the callback also leaves null; the transaction is
				// ended above.
			}
			finally{
				DBRelease.Release(liteDB, c);
			}			
		return back_t;
	}
}
