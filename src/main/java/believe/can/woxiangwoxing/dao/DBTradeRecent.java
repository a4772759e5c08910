/*
 * Stores and reads rows of the "recent" SQLite table, mapping each row to an ISend holding an id,
 * name, picture, text and a trade flag. Every public method hands a DaoCallback to the inherited
 * dbCallback, passing 0 for the read in findAll and 1 for each write, and returns whatever the
 * callback's open method returns. All writes build their columns through fillValues, which turns
 * the boolean trade flag into 1 or 0. findAll turns it back by treating any non-zero value as
 * true.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.message.ISend;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName:   DBTradeRecent 
* @Description: 最近聊天的表
*
 */
public class DBTradeRecent extends BaseDBHelper {
	private static final String RECENT="recent";
	/**
	 * Query callbacks reuse this field. Each query replaces it, and the callback closes it before
	 * returning.
	 */
	private Cursor cursor = null;
	public DBTradeRecent(Context context) {
		super(context);
	}

	/**
	 * 获取所有的聊天列表
	* @Title: findAll 
	* @return List<ISend>    返回类型 
	 */
	public List<ISend> findAll() {
		return dbCallback(0, new DaoCallback<List<ISend>>() {
			@Override
			public List<ISend> open(SQLiteDatabase db) {
				// Returns all columns and all rows in no set order. An empty table gives an empty
				// list, not null.
				cursor = db.query(RECENT, null, null,
						null, null, null,null);
				List<ISend> list=new ArrayList<ISend>();
				while (cursor.moveToNext()) {
					ISend data=new ISend();
					data.setId(cursor.getInt(cursor.getColumnIndex("_Id")));
					data.setName(cursor.getString(cursor.getColumnIndex("_Name")));
					data.setPic(cursor.getString(cursor.getColumnIndex("_Pic")));
					data.setContent(cursor.getString(cursor.getColumnIndex("_Message")));
					// Any non-zero value counts as true, so 0 maps to false and both 1 and 2 map
					// to true.
					if(cursor.getInt(cursor.getColumnIndex("_InTrade"))==0){
						data.setInTrade(false);
					}else{
						data.setInTrade(true);
					}
					list.add(data);
				}
				cursor.close();
				return list;
			}
		});
	}

	/**
	 * 自身添加 在聊天列表中点击添加
	* @Title: addRecent 
	* @param name
	* @param pic
	* @param message
	* @return boolean    返回类型 
	 */
	public boolean addRecent(final int id,final String name,final String pic,final String message,final boolean isTrade,final long time){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// insert returns the new row id, or -1 on failure, so only a positive id counts as
				// success.
				long result=db.insert(RECENT, null, fillValues(id,name, pic, message,isTrade,time));
				return result>0?true:false;
			}
		});
	}
	
	/**
	 * 从消息列表接口中批量获取多条数据
	* @Title: addAll 
	* @param list
	* @return boolean    返回类型 
	 */
	public boolean addAll(final List<ISend> list){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// Clears the whole table first, so afterwards it holds only the rows from list. An
				// empty list leaves the table empty, and the method returns true whatever each
				// insert returned.
				db.delete(RECENT, null, null);
				int len=list.size();
				for(int i=0;i<len;i++){
					if(list.get(i) instanceof ISend){
						ISend data=new ISend();
						data=list.get(i);
						db.insert(RECENT, null, fillValues(data.getId(),data.getName(),data.getPic(),data.getContent(),data.getInTrade(),data.getTime()));
					}
				}
				return true;
			}
		});
	}
	
	/**
	 * 更新
	* @Title: updateRecent 
	* @param name
	* @param pic
	* @param message
	* @return boolean    返回类型 
	 */
	public boolean updateRecent(final int id,final String name,final String pic,final String message,final boolean isTrade,final long time){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// Matches on _Id and writes the same _Id back. Returns true only when at least one
				// row changed.
				int result=db.update(RECENT, fillValues(id,name, pic, message,isTrade,time), "_Id=?", new String[] { id+"" });
				return result>0?true:false;
			}
		});
	}
	
	/**
	 * 删除
	* @Title: deleteRecent 
	* @param id
	* @return boolean    返回类型 
	 */
	public boolean deleteRecent(final int id){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// delete returns the number of rows removed, so an id with no row gives false.
				int result=db.delete(RECENT, "_Id=?", new String[] { id+""  });
				return result>0?true:false;
			}
		});
	}
	
	/**
	 * Builds the columns shared by addRecent, addAll and updateRecent. For example, (5, "a",
	 * "p.png", "hi", true, 1000) gives _Id 5, _InTrade 1 and _Time 1000, and false would give
	 * _InTrade 0.
	 */
	private ContentValues fillValues(final int id,final String name,final String pic,final String message,final boolean isTrade,final long time) {
		ContentValues values = new ContentValues();
		values.put("_Id", id);
		values.put("_Name", name);
		values.put("_Pic", pic);
		values.put("_Content", message);
		if(isTrade){
			values.put("_InTrade", 1);
		}else{
			values.put("_InTrade", 0);
		}
		values.put("_Time", time);
		return values;
	}
}
