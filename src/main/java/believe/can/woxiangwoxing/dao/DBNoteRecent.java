package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.address.AddressNote;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the recent-conversation list in the note table. Rows are looked up, updated and deleted by
 * _Id, and _Num carries the count of new messages.
 */
public class DBNoteRecent extends BaseDBHelper{
	
	// 消息通信列表的数据表名称
	private static final String NOTE="note";
	// 查询得到的结果
	private Cursor cursor=null;
	
	/**
	 * 构造函数
	 * @param mContext 上下文
	 */
	public DBNoteRecent(Context mContext){
		super(mContext);
	}
	
	/**
	 * 返回全部数据
	 * @return 查询的全部结果
	 */
	public List<AddressNote> findAll(){
		// No filter or order is given, so every row comes back in whatever order SQLite returns.
		// An empty table gives an empty list.
		return dbCallback(0, new DaoCallback<List<AddressNote>>(){

			@Override
			public List<AddressNote> open(SQLiteDatabase mSqLiteDatabase) {
				// 返回数据表
				cursor=mSqLiteDatabase.query(
						NOTE,
						null,
						null,
						null,
						null,
						null,
						null);
				List<AddressNote> data=new ArrayList<AddressNote>();
				while(cursor.moveToNext()){
					AddressNote mAddressNote=new AddressNote();
					mAddressNote.setId(cursor.getInt(cursor.getColumnIndex("_Id")));
					mAddressNote.setName(cursor.getString(cursor.getColumnIndex("_Name")));
					mAddressNote.setPic(cursor.getString(cursor.getColumnIndex("_Pic")));
					mAddressNote.setNum(cursor.getInt(cursor.getColumnIndex("_Num")));
					mAddressNote.setType(cursor.getInt(cursor.getColumnIndex("_Type")));
					mAddressNote.setMessage(cursor.getString(cursor.getColumnIndex("_Message")));
					data.add(mAddressNote);
				}
				cursor.close();
				return data;
			}
			
		});
	}
	
	/**
	 * 添加数据
	 * @param id 用户id
	 * @param name 用户名称
	 * @param pic 用户头像
	 * @param num 新到消息数
	 * @param type 消息类型
	 * @param message 消息记录
	 * @return 是否操作成功
	 */
	public boolean addNote(final int id,final String name,final String pic,final int num,final int type,final String message){
		return dbCallback(1, new DaoCallback<Boolean>(){

			@Override
			public Boolean open(SQLiteDatabase mSqLiteDatabase) {
				long result=mSqLiteDatabase.insert(
						NOTE, 
						null,
						fillValues(id, name,pic,num,type,message));
				// insert gives the new row id, or -1 on failure. Only a positive id counts as
				// success.
				if(result>0){
					return true;
				}else{
					return false;
				}
			}
			
		});
	}
	
	/**
	 * 添加一组数据
	 * @param list 要添加的数据组
	 * @return 是否操作成功
	 */
	public boolean addAllNote(final List<AddressNote> list){
		return dbCallback(1, new DaoCallback<Boolean>(){

			@Override
			public Boolean open(SQLiteDatabase mSqLiteDatabase) {
				boolean is=true;
				// 添加一组数据
				long result;
				int len=list.size();
				AddressNote mAddressNote;
				for(int i=0;i<len;i++){
					mAddressNote=new AddressNote();
					mAddressNote=list.get(i);
					// After the first failed insert, is stays false and every later entry is
					// skipped. Rows already inserted stay.
					if(is){
						result=mSqLiteDatabase.insert(
								NOTE, 
								null,
								fillValues(mAddressNote.getId(), mAddressNote.getName(),
										mAddressNote.getPic(), mAddressNote.getNum(),
										mAddressNote.getType(), mAddressNote.getMessage()));
						if(result>0){
							is=true;
						}else{
							is=false;
						}
					}
				}
				// Also true for an empty list, since nothing was tried.
				return is;
			}
			
		});
	}
	
	/**
	 * 删除全部数据
	 * @return 删除的条数
	 */
	public Integer drop(){
		// 构建删除全部操作
		return dbCallback(1, new DaoCallback<Integer>(){

			@Override
			public Integer open(SQLiteDatabase mSqLiteDatabase) {
				int result=mSqLiteDatabase.delete(NOTE, null, null);
				return result;
			}
			
		});
	}
	
	/**
	 * 更新指定的操作
	 * @param id 用户id
	 * @param name 用户名称
	 * @param pic 用户头像
	 * @param num 新到消息数
	 * @param type 消息类型
	 * @param message 消息记录
	 * @return 是否更新操作成功
	 */
	public boolean updateNote(final int id,final String name,final String pic,final int num,final int type,final String message){
		// 构建更新操作
		return dbCallback(1, new DaoCallback<Boolean>(){

			@Override
			public Boolean open(SQLiteDatabase mSqLiteDatabase) {
				// All six columns are rewritten, including _Id with the same value it is matched
				// on. Returns false when no row has that id, and no row is inserted in that case.
				int result=mSqLiteDatabase.update(NOTE, fillValues(id, name, pic, num, type, message), 
						"_Id=?", new String[]{id+""});
				if(result>0){
					return true;
				}else{
					return false;
				}
			}
			
		});
	}
	
	/**
	 * 删除指定的操作
	 * @param id 用户id
	 * @return 是否删除操作成功
	 */
	public boolean deleteNote(final int id){
		// 构建删除操作
		return dbCallback(1, new DaoCallback<Boolean>(){

			@Override
			public Boolean open(SQLiteDatabase mSqLiteDatabase) {
				// True only if at least one row with that _Id was removed.
				int result=mSqLiteDatabase.delete(NOTE, "_Id=?", new String[]{id+""});
				if(result>0){
					return true;
				}else{
					return false;
				}
			}
			
		});
	}
	
	/**
	 * 构建CotentVaules填充数据
	 * @param id 用户id
	 * @param name 用户名称
	 * @param pic 用户头像
	 * @param num 新到消息数
	 * @param type 消息类型
	 * @param message 消息记录
	 * @return 填充后的数据
	 */
	private ContentValues fillValues(int id,String name,String pic,int num,int type,String message){
		ContentValues values=new ContentValues();
		values.put("_Id", id);
		values.put("_Name", name);
		values.put("_Pic",pic);
		values.put("_Num", num);
		values.put("_Type", type);
		values.put("_Message", message);
		return values;
	}
}
