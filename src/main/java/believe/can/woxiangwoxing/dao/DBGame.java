/*
 * Stores and reads rows of the game table by handing a DaoCallback to BaseDBHelper's dbCallback,
 * whose open method runs against the SQLiteDatabase it is given. Reads turn each row into a
 * GameData, mapping the integer _Type column to a boolean. Writes go through fillValues, which
 * turns that boolean back into 1 or 0, so the read check and the write encoding must stay in step.
 * Both query methods share the cursor field, and each reassigns and closes it within its own call.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.GameData;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户之间题目回答历史的表
 * @ClassName: DBGame
 */
public class DBGame extends BaseDBHelper{
	private static final String TABLE="game";
	/**
	 * Holds the cursor of the latest query; findAll and findByNum each assign it and close it
	 * before returning their list.
	 */
	private Cursor cursor=null;
	
	public DBGame(Context context) {
		super(context);
	}
	

	/**
	 * @Title: findAll
	 * @Description: 查询所有历史记录
	 * @return List<GameData>    返回类型
	 */ 
	public List<GameData> findAll(){
		return dbCallback(0, new DaoCallback<List<GameData>>() {
			@Override
			public List<GameData> open(SQLiteDatabase db) {
				// All nulls select every column of every row with no filter, grouping or ordering.
				cursor=db.query(TABLE, null, null, null, null, null, null);
				List<GameData> list=new ArrayList<GameData>();
				while (cursor.moveToNext()) {
					GameData gd=new GameData();
					gd.setId(cursor.getInt(cursor.getColumnIndex("_Id")));
					gd.setMessage(cursor.getInt(cursor.getColumnIndex("_Message")));
					gd.setTime(cursor.getString(cursor.getColumnIndex("_Time")));
					gd.setPic(cursor.getString(cursor.getColumnIndex("_Pic")));
					// Only 0 reads as false and any other value as true; fillValues writes 1 for
					// true, so a stored 1 gives setType(true).
					if(cursor.getInt(cursor.getColumnIndex("_Type"))==0){
						gd.setType(false);
					}else {
						gd.setType(true);
					}
					list.add(gd);
				}
				cursor.close();
				return list;
			}
		});
	}
	
	/**
	 * @Title: findByNum
	 * @Description: 查询至多20条历史记录
	 * @return List<GameData>    返回类型
	 */ 
	public List<GameData> findByNum(){
		return dbCallback(0, new DaoCallback<List<GameData>>() {
			@Override
			public List<GameData> open(SQLiteDatabase db) {
				// The eighth argument is the LIMIT, so at most 20 rows come back; with no orderBy,
				// the query does not fix which 20.
				cursor=db.query(TABLE, null, null, null, null, null, null,"20");
				List<GameData> list=new ArrayList<GameData>();
				while (cursor.moveToNext()) {
					GameData gd=new GameData();
					gd.setId(cursor.getInt(cursor.getColumnIndex("_Id")));
					gd.setMessage(cursor.getInt(cursor.getColumnIndex("_Message")));
					gd.setTime(cursor.getString(cursor.getColumnIndex("_Time")));
					gd.setPic(cursor.getString(cursor.getColumnIndex("_Pic")));
					if(cursor.getInt(cursor.getColumnIndex("_Type"))==0){
						gd.setType(false);
					}else {
						gd.setType(true);
					}
					list.add(gd);
				}
				cursor.close();
				return list;
			}
		});
	}
	
	/**
	 * @Title: addGame
	 * @Description: 添加一条历史记录
	 * @return boolean    返回类型
	 */ 
	public boolean addGame(final int id,final String pic,final int message,final String time,final boolean type){
		return dbCallback(0, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a
				// positive id counts as success.
				if(db.insert(TABLE, null, fillValues(id, pic, message, time, type))>0){
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * @Title: addAllGame
	 * @Description: 添加所有的历史记录
	 * @return boolean    返回类型
	 */ 
	public boolean addAllGame(final List<GameData> list){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				boolean b=true;
				int l=list.size();
				// Once an insert fails, b stays false and the b&& short-circuit skips insert for
				// every later item; with 5 items and a failure on the second, items 3 to 5 are
				// never written and false is returned, while an empty list returns true.
				for(int i=0;i<l;i++){
					if(b&&db.insert(TABLE, null, fillValues(list.get(i).getId(), list.get(i).getPic(), list.get(i).getMessage(), list.get(i).getTime(), list.get(i).getType()))>0){
						b=true;
					}else {
						b=false;
					}
				}
				return b;
			}
		});
	}
	
	/**
	 * @Title: deleteGame
	 * @Description: 删除历史记录
	 * @return boolean    返回类型
	 */ 
	public boolean deleteGame(final int id){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// The int id is turned into a string for the ? placeholder; the method reports
				// true only if at least one row matched.
				if(db.delete(TABLE,"_Id=?",new String[]{""+id})>0){
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * _Id is written from the caller's id, so the caller supplies the row key rather than leaving
	 * it for the table to assign.
	 */
	private ContentValues fillValues(int id,String pic,int message,String time,boolean type){
		ContentValues value=new ContentValues();
		value.put("_Id", id);
		value.put("_Pic", pic);
		value.put("_Message", message);
		value.put("_Time", time);
		// Stores the boolean as 1 or 0, the encoding the query methods decode.
		if(type){
			value.put("_Type", 1);
		}else {
			value.put("_Type", 0);
		}
		return value;
	}
}
