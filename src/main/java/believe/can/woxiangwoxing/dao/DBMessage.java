/*
 * Stores chat message rows in the message table, keyed by the _Id column, and maps them to
 * ChatMessage lists. Each public method passes an anonymous DaoCallback to the inherited
 * dbCallback. The two queries pass 0 and every insert or delete passes 1, and each method returns
 * whatever open produced. All callbacks reuse the single cursor field, and each query closes it
 * before returning. fillValues builds the row that both finders read back column by column.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class DBMessage extends BaseDBHelper{
	
	//普通数据表
	private static final String MESSAGE="message";
	//消息数据表游标
	private Cursor cursor=null;
	/**
	 * 构造函数
	 * @param mContext 上下文
	 */
	public DBMessage(Context mContext){
		super(mContext);
	}
	
	/**
	 * 返回所有数据
	 * @param id 用户Id
	 * @return 获得的数据组
	 */
	public List<ChatMessage> findAll(final int id){
		// Returns every row with this _Id in ascending _Time order. An unknown id or an empty
		// table gives an empty list rather than null.
		return dbCallback(0, new DaoCallback<List<ChatMessage>>(){
			
			@Override
			public List<ChatMessage> open(SQLiteDatabase mSqLiteDatabase) {
				// 获取游标
				cursor=mSqLiteDatabase.query(
						MESSAGE,
						null,
						"_Id=?",
						new String[]{""+id},
						null,
						null,
						"_Time asc");
				List<ChatMessage> data=new ArrayList<ChatMessage>();
				while(cursor.moveToNext()){
					
					ChatMessage mChatMessage=new ChatMessage();
					//填充数据
					mChatMessage.setId(cursor.getInt(cursor.getColumnIndex("_Id")));
					mChatMessage.setPic(cursor.getString(cursor.getColumnIndex("_Pic")));
					mChatMessage.setMessage(cursor.getString(cursor.getColumnIndex("_Message")));
					mChatMessage.setTiem(cursor.getString(cursor.getColumnIndex("_Time")));
					//判断是否为对面
					if(cursor.getInt(cursor.getColumnIndex("_Type"))==0){
						// Only a stored 0 becomes false, and any other _Type value reads as true.
						mChatMessage.setType(false);
					}else{
						mChatMessage.setType(true);
					}
					//向传回的数据中添加当前数据
					data.add(mChatMessage);
				}
				cursor.close();
				return data;
			}
			
		});
	}
	
	/**
	 * 返回最多25条消息
	 * @param id 用户Id
	 * @return 返回查询得到的消息数组
	 */
	public List<ChatMessage> findMessageByNum(final int id){
		// Uses the same mapping as findAll but caps the result at 25 rows. Because the order is
		// ascending, the cap keeps the earliest rows: 30 stored messages give the first 25, and
		// the 5 latest are left out.
		return dbCallback(0, new DaoCallback<List<ChatMessage>>(){

			@Override
			public List<ChatMessage> open(SQLiteDatabase mSqLiteDatabase) {
				//查询数据库
				cursor=mSqLiteDatabase.query(
						MESSAGE,
						null,
						"_Id=?",
						new String[]{""+id},
						null,
						null,
						"_Time asc",
						"25");
				//创建数据集
				List<ChatMessage> data=new ArrayList<ChatMessage>();
				while(cursor.moveToNext()){
					ChatMessage mChatMessage=new ChatMessage();
					//填充数据
					mChatMessage.setId(cursor.getInt(cursor.getColumnIndex("_Id")));
					mChatMessage.setPic(cursor.getString(cursor.getColumnIndex("_Pic")));
					mChatMessage.setMessage(cursor.getString(cursor.getColumnIndex("_Message")));
					mChatMessage.setTiem(cursor.getString(cursor.getColumnIndex("_Time")));
					//判断是否为对面
					if(cursor.getInt(cursor.getColumnIndex("_Type"))==0){
						mChatMessage.setType(false);
					}else{
						mChatMessage.setType(true);
					}
					//向传回的数据中添加当前数据
					data.add(mChatMessage);
				}
				cursor.close();
				return data;
			}
			
		});
	}
	
	/**
	 * 向数据库添加数据
	 * @param id 用户Id
	 * @param pic 用户头像
	 * @param message 消息内容
	 * @param time 发送时间
	 * @param type 消息的类型
	 * @return 返回是否添加成功
	 */
	public boolean addMessage(final int id,final String pic,final String message,final String time,final boolean type){
		return dbCallback(1, new DaoCallback<Boolean>(){

			@Override
			public Boolean open(SQLiteDatabase mSqLiteDatabase) {
				//数据达到99条时删除Id为0的消息
				cursor=mSqLiteDatabase.query(
						MESSAGE,
						null,
						null,
						null,
						null,
						null,
						null);
				// The count covers the whole table, not just this id. Once it reaches 99, every
				// row with _Id 0 is removed, even if none exist. The insert below runs whether or
				// not that delete removed anything.
				if(cursor.getCount()>=99){
					int result=mSqLiteDatabase.delete(MESSAGE, "_Id=?", new String[]{"0"});
				}
				cursor.close();
				//添加至数据库
				long result=mSqLiteDatabase
						.insert(MESSAGE, null, fillValues(id, pic, message, time, type));
				// SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a
				// positive id counts as success.
				if(result>0){
					return true;
				}else{
					return false;
				}
			}
			
		});
	}
	
	/**
	 * 向数据库添加一组数据
	 * @param list 要添加的数据组
	 * @return  是否添加成功
	 */
	public boolean addAllMessage(final List<ChatMessage> list){
		// Inserts items in list order. Once one insert fails, end stays false and the remaining
		// items are skipped, so the result is false. An empty list inserts nothing and returns
		// true.
		return dbCallback(1, new DaoCallback<Boolean>(){

			@Override
			public Boolean open(SQLiteDatabase mSqLiteDatabase) {

				int len=list.size();
				long result;
				boolean end=true;
				//对列表添加数据
				for(int i=0;i<len;i++){
					if(end){
						//向数据库添加数据
						result=mSqLiteDatabase.insert(
							MESSAGE,
							null,
							fillValues(list.get(i).getId(),list.get(i).getPic(),list.get(i).getMessage(),list.get(i).getTime(),list.get(i).getType()));
						//判断是否添加成功
						if(result>0){
							end=true;
						}else{
							end=false;
						}
					}
				}
				return end;
			}
			
		});
	}
	
	/**
	 * 删除指定消息
	 * @param id 用户Id
	 * @return 是否删除成功
	 */
	public boolean deleteMessage(final int id){
		// Removes every row with this _Id, not a single message, and reports true only if at least
		// one row was deleted.
		return dbCallback(1, new DaoCallback<Boolean>(){

			@Override
			public Boolean open(SQLiteDatabase mSqLiteDatabase) {
				//执行删除操作
				int result=mSqLiteDatabase.delete(MESSAGE, "_Id=?", new String[]{""+id});
				//判断删除是否成功
				if(result>0){
					return true;
				}else{
					return false;
				}
			}
			
		});
	}
	
	/**
	 * 删除全部数据
	 * @return 是否删除成功
	 */
	public boolean deleteAll(){
		return dbCallback(1, new DaoCallback<Boolean>(){

			@Override
			public Boolean open(SQLiteDatabase mSqLiteDatabase) {

				// A null where clause deletes all rows, so an already empty table gives 0 and
				// therefore false.
				int result=mSqLiteDatabase.delete(MESSAGE, null, null);
				if(result>0){					
					return true;
				}else{
					return false;
				}
			}
			
		});
	}
	
	/**
	 * 创建用于添加数据的容器
	 * @param id 用户Id
	 * @param pic 用户头像
	 * @param message 消息内容
	 * @param time 发送时间
	 * @param type 是否为对面
	 * @return 返回数据容器
	 */
	private ContentValues fillValues(int id,String pic,String message,String time,boolean type){
		// Shared by addMessage and addAllMessage, so both write the same five columns that findAll
		// and findMessageByNum read.
		ContentValues values=new ContentValues();
		values.put("_Id", id);
		values.put("_Pic", pic);
		values.put("_Message",message);
		values.put("_Time", time);
		//消息的类型
		if(type){
			// _Type is put as a Boolean here, while the finders read it with getInt and compare
			// against 0.
			values.put("_Type", true);
		}else{
			values.put("_Type", false);
		}
		return values;
	}
}
