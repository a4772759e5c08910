/*
 * Keeps a local copy of Trades records in the get table, running each DaoCallback's open through
 * BaseDBHelper's dbCallback. findAll rebuilds Trades from rows, while addAll and addGet write
 * through fillValues, so column names must match on both sides. Each row carries two identifiers:
 * _Id holds the Trades send id and _Idd holds its long id.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.message.Trades;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: DBGet
 * @Description: 存入本地数据库的解决方案表
 */
public class DBGet extends BaseDBHelper{
	private static final String TABLE="get";
	/**
	 * Holds the cursor of the findAll query, which closes it before returning.
	 */
	private Cursor cursor=null;
	
	public DBGet(Context context) {
		super(context);
	}


	/**
	 * @Title: findAll
	 * @Description: 查询所有解决方案
	 * @return List<Trades>    返回类型
	 */ 
	public List<Trades> findAll(){
		return dbCallback(0, new DaoCallback<List<Trades>>() {
			@Override
			public List<Trades> open(SQLiteDatabase db) {
				// Reads every column of every row in no fixed order.
				cursor=db.query(TABLE, null, null, null, null, null, null);
				List<Trades> list=new ArrayList<Trades>();
				while (cursor.moveToNext()) {
					Trades t=new Trades();
					t.setSendId(cursor.getInt(cursor.getColumnIndex("_Id")));
					t.setId(cursor.getLong(cursor.getColumnIndex("_Idd")));
					t.setName(cursor.getString(cursor.getColumnIndex("_Name")));
					t.setPic(cursor.getString(cursor.getColumnIndex("_Pic")));
					// The _Title column is read into content, mirroring addAll, which writes
					// getContent into _Title.
					t.setContent(cursor.getString(cursor.getColumnIndex("_Title")));
					list.add(t);
				}
				cursor.close();
				return list;
			}
		});
	}
	
	/**
	 * @Title: drop
	 * @Description: 清空表
	 * @return Integer    返回类型
	 */ 
	public Integer drop(){
		return dbCallback(1, new DaoCallback<Integer>() {
			@Override
			public Integer open(SQLiteDatabase db) {
				// A null where clause deletes every row, and the count removed is returned: 0 for
				// an empty table.
				return db.delete(TABLE,null,null);
			}
		});
	}
	
	/**
	 * @Title: delete
	 * @Description: 删除指定的解决方案
	 * @return boolean    返回类型
	 */ 
	public boolean delete(final long id){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// Matches on _Idd, the long Trades id, not on the send id in _Id.
				if(db.delete(TABLE,"_Idd=?",new String[]{""+id})>0){
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * @Title: addAll
	 * @Description: 存入解决方案
	 * @return boolean    返回类型
	 */ 
	public boolean addAll(final List<Trades> list){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				boolean b=true;
				int l=list.size();
				// After the first failed insert, b is false and the short-circuit skips every
				// remaining insert; with 4 items and a failure on the first, none of the other 3
				// are written and false is returned. An empty list returns true.
				for(int i=0;i<l;i++){
					Trades t=list.get(i);
					if(b&&db.insert(TABLE, null, fillValues(t.getSendId(), t.getId(), t.getName(), t.getPic(), t.getContent()))>0){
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
	 * @Title: addGet
	 * @Description: 存入单个解决方案
	 * @return boolean    返回类型
	 */ 
	public boolean addGet(final int id,final long idd,final String name,final String pic,final String title){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// insert returns -1 on failure, so only a positive row id means success.
				if(db.insert(TABLE, null, fillValues(id, idd, name, pic, title))>0){
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * The argument order is send id, long id, name, pic and title; addAll passes getContent as the
	 * title.
	 */
	private ContentValues fillValues(int id,long idd,String name,String pic,String title){
		ContentValues value=new ContentValues();
		value.put("_Id", id);
		value.put("_Idd", idd);
		value.put("_Name", name);
		value.put("_Pic", pic);
		value.put("_Title", title);
		return value;
	}
}
