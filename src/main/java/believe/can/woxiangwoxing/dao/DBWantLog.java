/*
 * Manages team-up invitation rows in the "want" table, mapped to WantLogData objects, with lookups
 * by _Type, a cap on new rows and removal rules tied to the _Chat flag. addLog counts the type "0"
 * rows before inserting, and fillValues always tags new rows as type "0", so the cap counts the
 * same rows the insert adds to. Both deleteLog overloads read through the shared cursor before
 * deleting. Every method runs through dbCallback, with 0 for the two reads and 1 for the rest.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.want.WantLogData;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName:   DBWantLog 
* @Description: 我想要创建的队友邀请数据表
*
 */
public class DBWantLog extends BaseDBHelper {
	private static final String LOG="want";
	/**
	 * Two days in milliseconds: 1000*60*60*24*2 = 172,800,000. deleteLog(type, newTime) compares
	 * it with newTime minus _Time, so both values must be in milliseconds.
	 */
	private static final long TIMEOUT=1000*60*60*24*2;   //每个组队任务的过期时间
	/**
	 * Each query callback replaces this field and closes it before returning or deleting.
	 */
	private Cursor cursor = null;
	
	public DBWantLog(Context context) {
		super(context);
	}

	/**
	 * 获取所有的组队任务
	* @Title: findAll 
	* @param type    任务类型
	* @return List<WantLogData>    返回类型 
	 */
	public List<WantLogData> findAll(final int type) {
		return dbCallback(0, new DaoCallback<List<WantLogData>>() {
			@Override
			public List<WantLogData> open(SQLiteDatabase db) {
				// The row key is read from "Id", with no leading underscore, the same name the
				// deletes match on. Returns all rows of the given type.
				cursor = db.query(LOG, null, "_Type=?",
						new String[]{type+""}, null, null,null);
				List<WantLogData> list=new ArrayList<WantLogData>();
				while (cursor.moveToNext()) {
					WantLogData data=new WantLogData();
					data.setId(cursor.getInt(cursor.getColumnIndex("Id")));
					data.setTitle(cursor.getString(cursor.getColumnIndex("_Title")));
					data.setTime(cursor.getString(cursor.getColumnIndex("_Time")));
					data.setIntroduce(cursor.getString(cursor.getColumnIndex("_Introduce")));
					data.setAddress(cursor.getString(cursor.getColumnIndex("_Address")));
					data.setMeetTime(cursor.getString(cursor.getColumnIndex("_MeetTime")));
					// A non-zero _Chat becomes true, and 0 becomes false.
					if(cursor.getInt(cursor.getColumnIndex("_Chat"))==0){
						data.setIsChat(false);
					}else{
						data.setIsChat(true);
					}
					list.add(data);
				}
				cursor.close();
				return list;
			}
		});
	}

	/**
	 * 返回组队列表中的数据
	* @Title: findLogByNum 
	* @param type
	* @return List<WantLogData>    返回类型 
	 */
	public List<WantLogData> findLogByNum(final int type) {
		return dbCallback(0, new DaoCallback<List<WantLogData>>() {
			@Override
			public List<WantLogData> open(SQLiteDatabase db) {
				// The last argument is the SQL LIMIT, so at most 25 rows come back, in no set
				// order. Unlike findAll, this method also fills lastTime.
				cursor = db.query(LOG, null, "_Type=?",
						new String[]{type+""}, null, null,null,"25");//获取25条
				List<WantLogData> list=new ArrayList<WantLogData>();
				while (cursor.moveToNext()) {
					WantLogData data=new WantLogData();
					data.setId(cursor.getInt(cursor.getColumnIndex("Id")));
					data.setTitle(cursor.getString(cursor.getColumnIndex("_Title")));
					data.setTime(cursor.getString(cursor.getColumnIndex("_Time")));
					data.setLastTime(cursor.getString(cursor.getColumnIndex("_LastTime")));
					data.setIntroduce(cursor.getString(cursor.getColumnIndex("_Introduce")));
					data.setAddress(cursor.getString(cursor.getColumnIndex("_Address")));
					data.setMeetTime(cursor.getString(cursor.getColumnIndex("_MeetTime")));
					if(cursor.getInt(cursor.getColumnIndex("_Chat"))==0){
						data.setIsChat(false);
					}else{
						data.setIsChat(true);
					}
					list.add(data);
				}
				cursor.close();
				return list;
			}
		});
	}
	
	/**
	 * 删除选定的表中的一条数据
	* @Title: deleteLog 
	* @param id
	* @return boolean    返回类型 
	 */
	public boolean deleteLog(final int id) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				cursor = db.query(LOG, null, "Id=?",
						new String[]{id+""}, null, null,null);
				// Short-circuits: if the id is missing, _Chat is never read. The cursor is closed
				// before any delete, and a _Chat other than 0 keeps the row and returns false.
				boolean deletable=cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("_Chat"))==0;
				cursor.close();
				if(deletable){
					int i=db.delete(LOG, "Id=?", new String[]{id+""});
					if(i>0){
						return true;
					}else{
						return false;
					}
				}else{
					return false;
				}
			}
		});
	}
	
	/**
	 * 删除所有的更新过期的数据
	* @Title: deleteLog 
	* @return boolean    返回类型 
	 */
	public boolean deleteLog(final int type,final long newTime) {
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// Only type 1 is processed. Any other type returns false without touching the
				// table.
				if(type==1){
					cursor = db.query(LOG, null, "_Type=?",
							new String[]{type+""}, null, null,null);
					// Only the first row's _Chat is checked. If it is 1, nothing is deleted and
					// the method returns false.
					if(cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("_Chat"))==1){
						cursor.close();
						return false;
					}else{
						// moveToFirst already stepped onto row one, so rewinding to -1 lets the
						// loop visit that row too.
						cursor.moveToPosition(-1);
						while(cursor.moveToNext()){
							// For example, newTime 200,000,000 with _Time 20,000,000 gives
							// 180,000,000, which is above TIMEOUT, so that row is deleted. A gap
							// of exactly 172,800,000 keeps the row.
							long tempTime=newTime-cursor.getLong(cursor.getColumnIndex("_Time"));
							if(tempTime>TIMEOUT)db.delete(LOG, "Id=?", new String[]{cursor.getInt(cursor.getColumnIndex("Id"))+""});
						}
						cursor.close();
						return true;
					}
				}
				return false;
			}
		});
	}
	
	/**
	 * 添加
	* @Title: addLog 
	* @param title
	* @param time
	* @param introduce
	* @param address
	* @param meetTime    设定文件 
	 */
	public boolean addLog(final String title,final String time,final String lastTime,final String introduce,final String address,final String meetTime,final boolean isChat){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// Counts the rows of type "0", the type fillValues assigns. Once ten or more
				// exist, this method inserts nothing and returns false.
				cursor = db.query(LOG, null, "_Type=?",
						new String[]{"0"}, null, null,null);
				int count=cursor.getCount();
				cursor.close();
				if(count>=10){
					return false;
				}else{
					long result=db.insert(LOG, null, fillValues(title,time,lastTime,introduce,address,meetTime,isChat));
					return result>0?true:false;
				}
			}
		});
	}
	
	/**
	 * Sets _Type to "0" and maps isChat to 1 or 0. No Id is put, so the insert supplies no key.
	 */
	private ContentValues fillValues(String title,String time,String lastTime,String introduce,String address,String meetTime,boolean isChat) {
		ContentValues values = new ContentValues();
		values.put("_Title", title);
		values.put("_Time", time);
		values.put("_LastTime", lastTime);
		values.put("_Introduce", introduce);
		values.put("_Address", address);
		values.put("_MeetTime", meetTime);
		values.put("_Type", "0");
		if(isChat){
			values.put("_Chat", 1);
		}else{
			values.put("_Chat", 0);
		}
		return values;
	}
}
