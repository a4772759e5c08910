package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.CommandData;
import believe.can.woxiangwoxing.vo.MoodData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Stores mood posts in my_mood. Pictures and comments are flattened into single text columns and
 * split back on read. Writes go through dbCallback with 1 and reads with 0.
 */
public class DBMyMood extends BaseDBHelper{
	
	//心情的数据表
	private static final String MOOD="my_mood";
	//心情数据表的游标
	private Cursor cursor=null;
	
	/**
	 * 构造函数
	 * @param mContext 上下文
	 */
	public DBMyMood(Context mContext){
		super(mContext);
	}
	
	/**
	 * 查询全部数据
	 * @return 返回所有数据
	 */
	public LinkedList<MoodData> findAll(){
		return dbCallback(0, new DaoCallback<LinkedList<MoodData>>(){

			@Override
			public LinkedList<MoodData> open(SQLiteDatabase mSqLiteDatabase) {
				//查询数据表
				cursor=mSqLiteDatabase.query(
						MOOD,
						null,
						null,
						null,
						null,
						null,
						null);
				//创建返回的数据集
				LinkedList<MoodData> data=new LinkedList<MoodData>();
				while(cursor.moveToNext()){
					//初始化数据
					List<String> pics=new ArrayList<String>();
					ArrayList<CommandData> c=new ArrayList<CommandData>();
					MoodData mMoodData=new MoodData();
					//填充心情的内容
					mMoodData.setTitle(cursor.getString(cursor.getColumnIndex("_Title")));
					mMoodData.setPublishTime(cursor.getString(cursor.getColumnIndex("_Time")));
					//获取全部图片
					String[] url=cursor.getString(cursor.getColumnIndex("_Pics")).split(";");
					// _Pic holds picture entries joined by ';', so "a.png;b.png" gives two
					// entries and an empty column none.
					for(String temp:url){
						if(temp.length()==0) continue;
						pics.add(temp);
					}
					mMoodData.setImgs(pics);
					//获取其它信息
					mMoodData.setCommandNum(cursor.getInt(cursor.getColumnIndex("_CommandNum")));
					//获取评论并填充内容
					String[]com=cursor.getString(cursor.getColumnIndex("_Command")).split(";");
					// Each non-empty ';'-separated entry must be "id,name,text" with a numeric id,
					// so "3,a,hi;5,b,ok" gives two comments and an empty column none. A missing field throws
					// ArrayIndexOutOfBoundsException and a non-numeric id throws
					// NumberFormatException. Either one ends the whole read.
					for(String temp:com){
						if(temp.length()==0) continue;
						String[] mCommand=temp.split(",", 3);
						CommandData mCommandData=new CommandData();
						mCommandData.setId(Integer.valueOf(mCommand[0]));
						mCommandData.setName(mCommand[1]);
						mCommandData.setCommand(mCommand[2]);
						c.add(mCommandData);
					}
					mMoodData.setCommands(c);
					mMoodData.setAll(cursor.getInt(cursor.getColumnIndex("_All")));
					mMoodData.setMasonry(cursor.getInt(cursor.getColumnIndex("_Masonry")));
					mMoodData.setGlod(cursor.getInt(cursor.getColumnIndex("_Glod")));
					mMoodData.setSivle(cursor.getInt(cursor.getColumnIndex("_Sivle")));
					mMoodData.setRedHeart(cursor.getInt(cursor.getColumnIndex("_Red")));
					//向数据集中添加当前操作的数据
					data.add(mMoodData);
				}
				cursor.close();
				return data;
			}
			
		});
	}
	
	/**
	 * 查询最多10条数据
	 * @return 返回查询得到的数据
	 */
	public LinkedList<MoodData> findMoodByNum(){
		// Same mapping as findAll, capped at 10 rows by the limit argument. No order is given, so
		// SQLite decides which 10 come back.
		return dbCallback(0, new DaoCallback<LinkedList<MoodData>>(){

			@Override
			public LinkedList<MoodData> open(SQLiteDatabase mSqLiteDatabase) {
				//查询数据表
				cursor=mSqLiteDatabase.query(
						MOOD,
						null,
						null,
						null,
						null,
						null,
						null,
						"10");
				//创建返回的数据集
				LinkedList<MoodData> data=new LinkedList<MoodData>();
				while(cursor.moveToNext()){
					//初始化数据
					List<String> pics=new ArrayList<String>();
					ArrayList<CommandData> c=new ArrayList<CommandData>();
					MoodData mMoodData=new MoodData();
					//填充心情的内容
					mMoodData.setTitle(cursor.getString(cursor.getColumnIndex("_Title")));
					mMoodData.setPublishTime(cursor.getString(cursor.getColumnIndex("_Time")));
					//获取全部图片
					String[] url=cursor.getString(cursor.getColumnIndex("_Pics")).split(";");
					for(String temp:url){
						if(temp.length()==0) continue;
						pics.add(temp);
					}
					mMoodData.setImgs(pics);
					//获取其它信息
					mMoodData.setCommandNum(cursor.getInt(cursor.getColumnIndex("_CommandNum")));
					//获取评论并填充内容
					String[]com=cursor.getString(cursor.getColumnIndex("_Command")).split(";");
					for(String temp:com){
						if(temp.length()==0) continue;
						String[] mCommand=temp.split(",", 3);
						CommandData mCommandData=new CommandData();
						mCommandData.setId(Integer.valueOf(mCommand[0]));
						mCommandData.setName(mCommand[1]);
						mCommandData.setCommand(mCommand[2]);
						c.add(mCommandData);
					}
					mMoodData.setCommands(c);
					mMoodData.setAll(cursor.getInt(cursor.getColumnIndex("_All")));
					mMoodData.setMasonry(cursor.getInt(cursor.getColumnIndex("_Masonry")));
					mMoodData.setGlod(cursor.getInt(cursor.getColumnIndex("_Glod")));
					mMoodData.setSivle(cursor.getInt(cursor.getColumnIndex("_Sivle")));
					mMoodData.setRedHeart(cursor.getInt(cursor.getColumnIndex("_Red")));
					//向数据集中添加当前操作的数据
					data.add(mMoodData);
				}
				cursor.close();
				return data;
			}
			
		});
	}
	
	/**
	 * 向数据库中添加数据
	 * @param title 标题
	 * @param time 发布时间
	 * @param pic 插入的图
	 * @param commandNum 评论的数量
	 * @param command 评论的内容
	 * @param all 全部红心数
	 * @param masonry 石砖的数量
	 * @param glod 金币的数量
	 * @param sivle 银币的数量
	 * @param red 红心的数量
	 * @return 返回添加的情况
	 */
	public Integer addMood(final String title,final String time,final List<String> pic,final int commandNum,final List<CommandData> command,final int all,final int masonry,final int glod,final int sivle,final int red){
		return dbCallback(1, new DaoCallback<Integer>(){
			
			@Override
			public Integer open(SQLiteDatabase mSqLiteDatabase) {
				//数据达到25条时删除Id为0的数据
				cursor=mSqLiteDatabase.query(
						MOOD,
						null,
						null,
						null,
						null,
						null,
						null);
				// Once the table holds 25 rows or more, rows matched by "Id=?" with "0" are
				// deleted before the insert.
				if(cursor.getCount()>=25){
					int result=mSqLiteDatabase.delete(MOOD, "Id=?",new String[]{"0"});
				}
				cursor.close();
				//添加数据
				long result=mSqLiteDatabase.insert(MOOD, null, fillValues(title, time, pic, commandNum, command, all, masonry, glod, sivle, red));
				// The new row id is narrowed to int. -1 means the insert failed.
				return (int) result;
			}
			
		});
	}
	
	/**
	 * 删除指定的心情
	 * @param id 心情的id
	 * @return 返回删除是否成功
	 */
	public boolean deleteMood(final int id){
		return dbCallback(1, new DaoCallback<Boolean>(){

			@Override
			public Boolean open(SQLiteDatabase mSqLiteDatabase) {
				int result=mSqLiteDatabase.delete(MOOD, "Id=?",new String[]{id+""});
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
	 * @return 返回删除的条数
	 */
	public Integer drop(){
		return dbCallback(1, new DaoCallback<Integer>(){

			@Override
			public Integer open(SQLiteDatabase mSqLiteDatabase) {
				int result=mSqLiteDatabase.delete(MOOD, null, null);
				return result;
			}
			
		});
	}
	
	/**
	 * 修改当前心情的信息
	 * @param title 标题
	 * @param time 发布时间
	 * @param pic 插入的图
	 * @param commandNum 评论的数量
	 * @param command 评论的内容
	 * @param all 全部红心数
	 * @param masonry 石砖的数量
	 * @param glod 金币的数量
	 * @param sivle 银币的数量
	 * @param red 红心的数量
	 * @return 返回修改的情况
	 */
	public boolean update(final String title,final String time,final List<String> pic,final int commandNum,final List<CommandData> command,final int all,final int masonry,final int glod,final int sivle,final int red){
		return dbCallback(1, new DaoCallback<Boolean>(){

			@Override
			public Boolean open(SQLiteDatabase mSqLiteDatabase) {
				// Rows are matched by publish time, so every row sharing that time is overwritten
				// with the same values, including title and both lists. Returns true if at least
				// one row changed.
				int result=mSqLiteDatabase.update(MOOD, fillValues(title, time, pic, commandNum, command, all, masonry, glod, sivle, red), "_Time=?", new String[]{time+""});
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
	 * @param title 标题
	 * @param time 发布时间
	 * @param pic 插入的图
	 * @param commandNum 评论的数量
	 * @param command 评论的内容
	 * @param all 全部红心数
	 * @param masonry 石砖的数量
	 * @param glod 金币的数量
	 * @param sivle 银币的数量
	 * @param red 红心的数量
	 * @return 返回数据容器
	 */
	private ContentValues fillValues(String title,String time,List<String> pic,int commandNum,List<CommandData> command,int all,int masonry,int glod,int sivle,int red){
		//创建容器
		ContentValues values=new ContentValues();
		//填充内容
		values.put("_Title", title);
		values.put("_Time", time);
		// Joins pictures with ';' and then drops the trailing one, so ["a","b"] becomes "a;b" and
		// an empty list "".
		StringBuffer temp=new StringBuffer();
		//按照要求的格式串联全部数据
		for(int i=0;i<pic.size();i++){
			temp.append(pic.get(i)+";");
		}
		if(temp.length()>0)
			temp.deleteCharAt(temp.length()-1);
		values.put("_Pics", temp.toString());
		values.put("_CommandNum", commandNum);
		// A fresh buffer holds the comments in the "id,name,text;" form that findAll splits apart.
		// An empty comment list gives "", as above.
		temp=new StringBuffer();
		//按照要求的格式串联全部数据
		for(int i=0;i<command.size();i++){
			temp.append(command.get(i).getId()+","+command.get(i).getName()+","+command.get(i).getCommand()+";");
		}
		if(temp.length()>0)
			temp.deleteCharAt(temp.length()-1);
		values.put("_Command", temp.toString());
		values.put("_All", all);
		values.put("_Masonry", masonry);
		values.put("_Glod", glod);
		values.put("_Sivle", sivle);
		values.put("_Red", red);
		//返回数据容器
		return values;
	}
}
