/*
 * Keeps rows in the oppsite table keyed by _Id and converts them to and from OppsiteData. Each
 * method wraps its SQL in an anonymous DaoCallback run by the inherited dbCallback, passing 0 for
 * the query and 1 for inserts and deletes. The callbacks share one cursor field, which findOppsite
 * closes before returning. fillValues writes _Type as 1 or 0, and findOppsite turns it back into a
 * boolean.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.OppsiteData;

import java.util.ArrayList;
import java.util.List;

public class DBOppsite extends BaseDBHelper{
	//数据库表名称
	private static final String TABLE="oppsite";
	//查询结果的游标
	private Cursor cursor=null;
	
	/**
	 * 构造函数
	 * @param mContext 上下文类
	 */
	public DBOppsite(Context mContext){
		super(mContext);
	}
	
	/**
	 * 查找得到一组数据
	 * @param id 信息的id
	 * @return 查找结果的数据组
	 */
	public List<OppsiteData> findOppsite(final int id){
		// Returns all rows whose _Id matches, in whatever order SQLite yields, since no ordering
		// is passed. No match gives an empty list.
		return dbCallback(0, new DaoCallback<List<OppsiteData>>(){

			@Override
			public List<OppsiteData> open(SQLiteDatabase mSqLiteDatabase) {
				//查询结果的游标
				cursor=mSqLiteDatabase.query(
						TABLE, 
						null, 
						"_Id=?", 
						new String[]{id+""}, 
						null, 
						null, 
						null);
				List<OppsiteData> data=new ArrayList<OppsiteData>();
				while(cursor.moveToNext()){
					OppsiteData mOppsiteData=new OppsiteData();
					//填充数据
					mOppsiteData.setId(cursor.getInt(cursor.getColumnIndex("_Id")));
					mOppsiteData.setPic(cursor.getString(cursor.getColumnIndex("_Pic")));
					mOppsiteData.setMessage(cursor.getString(cursor.getColumnIndex("_Message")));
					mOppsiteData.setTime(cursor.getString(cursor.getColumnIndex("_Time")));
					// Only a stored 0 maps to false, and any other _Type value becomes true.
					if(cursor.getInt(cursor.getColumnIndex("_Type"))==0){
						mOppsiteData.setType(false);
					}else{
						mOppsiteData.setType(true);
					}
					data.add(mOppsiteData);
				}
				cursor.close();
				//返回结果
				return data;
			}
			
		});
	}
	
	/**
	 * 向数据库添加一条数据
	 * @param id 信息的id
	 * @param pic 信息的图片
	 * @param message 信息的内容
	 * @param time 信息的时间
	 * @param type 信息的类型
	 * @return 是否添加成功
	 */
	public boolean addOppsite(final int id,final String pic,final String message
			,final String time,final boolean type){
		return dbCallback(1, new DaoCallback<Boolean>(){

			@Override
			public Boolean open(SQLiteDatabase mSqLiteDatabase) {
				// insert returns -1 on failure, so only a positive row id is reported as success.
				long result=mSqLiteDatabase.insert(
						TABLE, 
						null, 
						fillValues(id, pic, message, time, type));
				if(result>0){
					return true;
				}else{
					return false;
				}
			}
			
		});
	}
	
	/**
	 * 添加一组数据操作
	 * @param list 待插入的数据
	 * @return 是否添加成功
	 */
	public boolean addAllOppsite(final List<OppsiteData> list){
		// Inserts items in list order. After the first failed insert, status stays false and the
		// later items are not attempted. An empty list skips the loop and returns true.
		return dbCallback(1, new DaoCallback<Boolean>(){

			@Override
			public Boolean open(SQLiteDatabase mSqLiteDatabase) {
				boolean status=true;
				int len=list.size();
				long result;
				for(int i=0;i<len;i++){
					if(status){
						result=mSqLiteDatabase.insert(
								TABLE, 
								null, 
								fillValues(list.get(i).getId(), list.get(i).getPic(), list.get(i).getMessage(), 
								list.get(i).getTime(), list.get(i).getType()));
						if(result>0){
							status=true;
						}else{
							status=false;
						}
					}
				}
				return status;
			}
			
		});
	}
	
	/**
	 * 删除指定id的数据
	 * @param id 待删除的id值
	 * @return 是否删除
	 */
	public boolean deleteOppsite(final int id){
		return dbCallback(1, new DaoCallback<Boolean>(){

			@Override
			public Boolean open(SQLiteDatabase mSqLiteDatabase) {
				// Deletes every row with this _Id at once and returns true if at least one row was
				// removed.
				int result=mSqLiteDatabase.delete(
						TABLE, 
						"_Id=?", 
						new String[]{id+""});
				if(result>0){
					return true;
				}else{
					return false;
				}
			}
			
		});
	}
	
	/**
	 * 构造数据容器
	 * @param id 信息的id
	 * @param pic 信息的图片
	 * @param message 信息的内容
	 * @param time 信息的时间
	 * @param type 信息的类型
	 * @return 数据容器
	 */
	private ContentValues fillValues(int id,String pic,String message
			,String time,boolean type){
		//数据容器
		ContentValues values=new ContentValues();
		//填充数据
		values.put("_Id", id);
		values.put("_Pic", pic);
		values.put("_Message", message);
		values.put("_Time", time); 
		// Writing 1 or 0 explicitly keeps _Type numeric, matching the getInt comparison against 0
		// in findOppsite.
		if(type){
			values.put("_Type", 1);
		}else{
			values.put("_Type", 0);
		}
		//返回数据容器
		return values;
	}
}
