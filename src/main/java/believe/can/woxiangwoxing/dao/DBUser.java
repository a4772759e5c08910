/*
 * Keeps user rows in the "user" table (id, name, picture and a value stored under _Psd) and maps
 * them to UserData objects. Reads go through dbCallback with 0 and writes with 1, each inside a
 * DaoCallback whose open result is returned unchanged. addUser and update share fillValues, so
 * both write all four columns.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.UserData;

import java.util.ArrayList;
import java.util.List;

public class DBUser extends BaseDBHelper {
	private static final String USER="user";
	/**
	 * Query callbacks reuse this field. Each query replaces it, and it is closed before the
	 * callback returns.
	 */
	private Cursor cursor = null;
	public DBUser(Context context) {
		super(context);
	}

	/**
	 * 根据id获取用户
	* @Title: findUser 
	* @param id
	* @return UserData    返回类型 
	 */
	public UserData findUser(final String id) {
		return dbCallback(0, new DaoCallback<UserData>() {
			@Override
			public UserData open(SQLiteDatabase db) {
				// The id is passed as a bind argument, so it needs no quoting. Only the first
				// matching row is read.
				cursor = db.query(USER, null, "_Id=?",
						new String[]{id}, null, null,null);
				// Created before the lookup, so an unknown id yields an empty UserData rather than
				// null.
				UserData data=new UserData();
				if(cursor.moveToFirst()){
					data.setId(cursor.getInt(cursor.getColumnIndex("_Id")));
					data.setName(cursor.getString(cursor.getColumnIndex("_Name")));
					data.setPic(cursor.getString(cursor.getColumnIndex("_Pic")));
					data.setPassword(cursor.getString(cursor.getColumnIndex("_Psd")));
				}
				cursor.close();
				return data;
			}
		});
	}
	
	/**
	 * 获取所有的用户
	* @Title: findAll 
	* @return List<UserData>    返回类型 
	 */
	public List<UserData> findAll() {
		return dbCallback(0, new DaoCallback<List<UserData>>() {
			@Override
			public List<UserData> open(SQLiteDatabase db) {
				// Reads every row with all columns. An empty table returns an empty list.
				cursor = db.query(USER, null, null,
						null, null, null,null);
				List<UserData> list=new ArrayList<UserData>();
				while (cursor.moveToNext()) {
					UserData data=new UserData();
					data.setId(cursor.getInt(cursor.getColumnIndex("_Id")));
					data.setName(cursor.getString(cursor.getColumnIndex("_Name")));
					data.setPic(cursor.getString(cursor.getColumnIndex("_Pic")));
					data.setPassword(cursor.getString(cursor.getColumnIndex("_Psd")));
					list.add(data);
				}
				cursor.close();
				return list;
			}
		});
	}

	/**
	 * 
	* @Title: addUser 
	* @param name
	* @param pic
	* @return Integer    返回类型 
	 */
	public Integer addUser(final int id,final String name,final String pic,final String password){
		return dbCallback(1, new DaoCallback<Integer>() {
			@Override
			public Integer open(SQLiteDatabase db) {
				// insert returns the new row id as a long, or -1 on failure. The int cast keeps -1
				// as -1, so callers can still detect a failed insert.
				int i=(int) db.insert(USER, null, fillValues(id,name, pic,password));
				return i;
			}
		});
	}
	
	/**
	 * 删除
	* @Title: delete 
	* @param id
	* @return boolean    返回类型 
	 */
	public boolean delete(final int id){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// Returns false when no row has this id.
				int result=db.delete(USER, "_Id=?", new String[] { id+""  });
				return result>0?true:false;
			}
		});
	}
	
	/**
	 * 
	* @Title: update 
	* @param name
	* @param pic
	* @param password
	* @return boolean    返回类型 
	 */
	public boolean update(final int id,final String name,final String pic,final String password){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// The id goes both into the values and into the where clause, so the row keeps its
				// key. Returns true only when a row changed.
				int i=db.update(USER, fillValues(id,name, pic,password), "_Id=?",new String[] {id+""});
				return i>0?true:false;
			}
		});
	}
	
	
	/**
	 * The password is put under _Psd, the column that findUser and findAll read back into
	 * setPassword.
	 */
	private ContentValues fillValues(final int id,final String name,final String pic,final String password) {
		ContentValues values = new ContentValues();
		values.put("_Id", id);
		values.put("_Name", name);
		values.put("_Pic", pic);
		values.put("_Psd", password);
		return values;
	}
}
