/*
 * Caches another user's mood posts in the SQLite table ta_mood and rebuilds them as MoodData
 * objects. Each public method passes an anonymous DaoCallback to the inherited dbCallback and
 * works on the SQLiteDatabase it receives. The readers pass 0 and the writers pass 1. On the way
 * in, fillValues flattens image paths and comments into ';'-separated text, and the three readers
 * split that text apart again, so both sides must keep the same format. All callbacks share the
 * one cursor field, which each assigns and closes within a single call.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.CommandData;
import believe.can.woxiangwoxing.vo.MoodData;

import java.util.ArrayList;
import java.util.List;

/*
 * 该类主要是对他的心情列表【缓存】
 */
public class DBTaMood extends BaseDBHelper{

	private static final String MOOD="ta_mood";
	/**
	 * Shared by every callback below. Each callback assigns it and closes it before returning its
	 * result.
	 */
	private Cursor cursor=null;
	
	public DBTaMood(Context context) {
		super(context);
	}
	
	/**
	 * Reads every cached mood in the table's stored order and maps each row to a MoodData. _Pics
	 * is split into image paths and _Command into CommandData entries.
	 */
	public List<MoodData> findAll(){
		return dbCallback(0, new DaoCallback<List<MoodData>>() {
			@Override
			public List<MoodData> open(SQLiteDatabase db) {
				cursor=db.query(MOOD, null, null, null, null, null, null);
				List<MoodData> list=new ArrayList<MoodData>();
				MoodData md=null;
				List<String> imgs=null;
				ArrayList<CommandData> coms=null;
				String[] str=null;
				CommandData data=null;
				// Each row gets fresh image and comment lists, so no two MoodData objects share a
				// list.
				while(cursor.moveToNext()){
					md=new MoodData();
					imgs=new ArrayList<String>();
					coms=new ArrayList<CommandData>();
					md.setName(cursor.getString(cursor.getColumnIndex("_Name")));
					md.setPic(cursor.getString(cursor.getColumnIndex("_Pic")));
					md.setTitle(cursor.getString(cursor.getColumnIndex("_Title")));
					md.setPublishTime(cursor.getString(cursor.getColumnIndex("_Time")));
					// split drops trailing empty strings, so "a.jpg;b.jpg;" yields two paths; an
					// empty column yields no paths.
					str=cursor.getString(cursor.getColumnIndex("_Pics")).split(";");
					for(String s:str){
						if(s.length()>0){
							imgs.add(s);
						}
					}
					md.setImgs(imgs);
					// The stored comment count is copied as is and is not compared with how many
					// entries the _Command text holds.
					md.setCommandNum(cursor.getInt(cursor.getColumnIndex("_CommandNum")));
					// Like _Pics, the _Command text must not be NULL, because split is called on
					// it directly. An empty string splits to one empty entry, which is skipped, so
					// it yields no comments.
					str=cursor.getString(cursor.getColumnIndex("_Command")).split(";");
					for(String s1:str){
						// entries are stored as "id,name,command;"
						if(s1.length()==0){
							continue;
						}
						// Names must not contain ',' and texts not ';', or the fields shift; the
						// text keeps its own ',' and may be empty.
						// parts[0] must parse as an int or Integer.valueOf throws.
						String[] parts=s1.split(",", 3);
						data=new CommandData();
						data.setId(Integer.valueOf(parts[0]));
						data.setName(parts[1]);
						data.setCommand(parts[2]);
						coms.add(data);
					}
					md.setCommands(coms);
					md.setAll(cursor.getInt(cursor.getColumnIndex("_All")));
					md.setMasonry(cursor.getInt(cursor.getColumnIndex("_Masonry")));
					md.setGlod(cursor.getInt(cursor.getColumnIndex("_Glod")));
					md.setSivle(cursor.getInt(cursor.getColumnIndex("_Sivle")));
					md.setRedHeart(cursor.getInt(cursor.getColumnIndex("_Red")));
					list.add(md);
				}
				cursor.close();
				return list;
			}
		});
	}
	
	/**
	 * Maps rows the same way as findAll, but only rows whose _Id equals the given string. They
	 * come back ordered by _Time from highest to lowest value.
	 */
	public List<MoodData> findAllById(final String id){
		return dbCallback(0, new DaoCallback<List<MoodData>>() {

			@Override
			public List<MoodData> open(SQLiteDatabase db) {
				cursor=db.query(MOOD, null, "_Id=?", new String[]{id}, null, null, "_Time desc");
				List<MoodData> list=new ArrayList<MoodData>();
				MoodData md=null;
				List<String> imgs=null;
				ArrayList<CommandData> coms=null;
				String[] str=null;
				CommandData data=null;
				while(cursor.moveToNext()){
					md=new MoodData();
					imgs=new ArrayList<String>();
					coms=new ArrayList<CommandData>();
					md.setName(cursor.getString(cursor.getColumnIndex("_Name")));
					md.setPic(cursor.getString(cursor.getColumnIndex("_Pic")));
					md.setTitle(cursor.getString(cursor.getColumnIndex("_Title")));
					md.setPublishTime(cursor.getString(cursor.getColumnIndex("_Time")));
					str=cursor.getString(cursor.getColumnIndex("_Pics")).split(";");
					for(String s:str){
						if(s.length()>0){
							imgs.add(s);
						}
					}
					md.setImgs(imgs);
					md.setCommandNum(cursor.getInt(cursor.getColumnIndex("_CommandNum")));
					// Each entry is split on ',' at most three ways, as in findAll. For example,
					// "12,Lee,nice, really" gives id 12, name Lee and text "nice, really".
					str=cursor.getString(cursor.getColumnIndex("_Command")).split(";");
					for(String s1:str){
						// entries are stored as "id,name,command;"
						if(s1.length()==0){
							continue;
						}
						String[] parts=s1.split(",", 3);
						data=new CommandData();
						data.setId(Integer.valueOf(parts[0]));
						data.setName(parts[1]);
						data.setCommand(parts[2]);
						coms.add(data);
					}
					md.setCommands(coms);
					md.setAll(cursor.getInt(cursor.getColumnIndex("_All")));
					md.setMasonry(cursor.getInt(cursor.getColumnIndex("_Masonry")));
					md.setGlod(cursor.getInt(cursor.getColumnIndex("_Glod")));
					md.setSivle(cursor.getInt(cursor.getColumnIndex("_Sivle")));
					md.setRedHeart(cursor.getInt(cursor.getColumnIndex("_Red")));
					list.add(md);
				}
				cursor.close();
				return list;
			}
		});
	}
	
	/**
	 * Returns at most ten moods, mapped as in findAll. There is no orderBy, so which ten come back
	 * follows SQLite's own row order.
	 */
	public List<MoodData> findMoodByNum(){
		return dbCallback(0, new DaoCallback<List<MoodData>>() {
			@Override
			public List<MoodData> open(SQLiteDatabase db) {
				cursor=db.query(MOOD, null, null, null, null, null, null,"10");
				List<MoodData> list=new ArrayList<MoodData>();
				MoodData md=null;
				List<String> imgs=null;
				ArrayList<CommandData> coms=null;
				String[] str=null;
				CommandData data=null;
				while(cursor.moveToNext()){
					md=new MoodData();
					imgs=new ArrayList<String>();
					coms=new ArrayList<CommandData>();
					md.setName(cursor.getString(cursor.getColumnIndex("_Name")));
					md.setPic(cursor.getString(cursor.getColumnIndex("_Pic")));
					md.setTitle(cursor.getString(cursor.getColumnIndex("_Title")));
					md.setPublishTime(cursor.getString(cursor.getColumnIndex("_Time")));
					str=cursor.getString(cursor.getColumnIndex("_Pics")).split(";");
					for(String s:str){
						if(s.length()>0){
							imgs.add(s);
						}
					}
					md.setImgs(imgs);
					md.setCommandNum(cursor.getInt(cursor.getColumnIndex("_CommandNum")));
					str=cursor.getString(cursor.getColumnIndex("_Command")).split(";");
					for(String s1:str){
						// entries are stored as "id,name,command;"
						if(s1.length()==0){
							continue;
						}
						String[] parts=s1.split(",", 3);
						data=new CommandData();
						data.setId(Integer.valueOf(parts[0]));
						data.setName(parts[1]);
						data.setCommand(parts[2]);
						coms.add(data);
					}
					md.setCommands(coms);
					md.setAll(cursor.getInt(cursor.getColumnIndex("_All")));
					md.setMasonry(cursor.getInt(cursor.getColumnIndex("_Masonry")));
					md.setGlod(cursor.getInt(cursor.getColumnIndex("_Glod")));
					md.setSivle(cursor.getInt(cursor.getColumnIndex("_Sivle")));
					md.setRedHeart(cursor.getInt(cursor.getColumnIndex("_Red")));
					list.add(md);
				}
				cursor.close();
				return list;
			}
		});
	}
	
	/**
	 * Inserts one mood built by fillValues and reports whether the insert produced a positive row
	 * id; insert returns -1 when it fails.
	 */
	public boolean addMood(final int id,final String name,final String pic,
			final String title,final String time,final List<String> pics,final int commandNum,
			final List<CommandData> command,final int all,final int masonry,final int glod,
			final int sivle,final int red){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				// Counts the cached rows by loading the whole table into a cursor and reading its
				// size.
				cursor= db.query(MOOD, null, null, null, null, null, null);
				int count=cursor.getCount();
				cursor.close();
				// With ten or more rows already cached, the rows whose _Id is "0" are deleted
				// before the insert; rows with other _Id values are left in place.
				if(count>=10){
					db.delete(MOOD, "_Id=?", new String[]{"0"});
				}
				if(db.insert(
						MOOD, 
						null, 
						fillValues(id, name, pic, title, time, pics, commandNum, command, all, masonry, glod, sivle, red))>0){
					return true;
				} else {
					return false;
				}
			}
		});
	}
	
	/**
	 * Removes every row from ta_mood and returns what delete reports.
	 */
	public Integer drop(){
		return dbCallback(1, new DaoCallback<Integer>() {
			@Override
			public Integer open(SQLiteDatabase db) {
				return db.delete(MOOD, null, null);
			}
		});
	}
	
	/**
	 * Inserts each MoodData in list order through fillValues. It returns true only if every insert
	 * succeeded, and an empty list returns true.
	 */
	public boolean addAll(final List<MoodData> list){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				boolean flag = true;
				int len=list.size();
				for(int i=0;i<len;i++){
					// Once flag is false, the && short-circuits, so no later rows are inserted.
					// For example, with three items and the second insert failing, the third is
					// never attempted and the result is false.
					if(flag && db.insert(
							MOOD, 
							null, 
							fillValues(
									list.get(i).getId(), 
									list.get(i).getName(), 
									list.get(i).getPic(), 
									list.get(i).getTitle(), 
									list.get(i).getPublishTime(), 
									list.get(i).getImgs(), 
									list.get(i).getCommandNum(), 
									list.get(i).getCommands(), 
									list.get(i).getAll(), 
									list.get(i).getMasonry(), 
									list.get(i).getGlod(), 
									list.get(i).getSivle(), 
									list.get(i).getRedHeart()))>0){
						flag=true;
					}else{
						flag = false;
					}
				}
				return flag;
			}
		});
	}
	
	/**
	 * Builds the ContentValues for one row; pics and command must be non-null, since their sizes
	 * are read. Each path is written followed by ';', and each comment as id,name,command followed
	 * by ';'. So the path "a.jpg" and the comment (3, Li, ok) become "a.jpg;" and "3,Li,ok;".
	 */
	private ContentValues fillValues(int id,String name,String pic,
			String title,String time,List<String> pics,int commandNum,
			List<CommandData> command,int all,int masonry,int glod,
			int sivle,int red){
		ContentValues values = new ContentValues();
		values.put("_Id", id);
		values.put("_Name", name);
		values.put("_Pic", pic);
		values.put("_Title", title);
		values.put("_Time", time);
		int len=pics.size();
		StringBuffer buffer=new StringBuffer();
		for(int i=0;i<len;i++){
			buffer.append(pics.get(i));
			buffer.append(";");
		}
		values.put("_Pics", buffer.toString());
		values.put("_CommandNum", commandNum);
		len=command.size();
		buffer=new StringBuffer();
		for(int i=0;i<len;i++){
			buffer.append(command.get(i).getId());
			buffer.append(",");
			buffer.append(command.get(i).getName());
			buffer.append(",");
			buffer.append(command.get(i).getCommand());
			buffer.append(";");
		}
		// SQLite column names are case-insensitive, so the key "_command" fills the column the
		// readers fetch as "_Command".
		values.put("_command", buffer.toString());
		values.put("_All", all);
		values.put("_Masonry", masonry);
		values.put("_Glod", glod);
		values.put("_Sivle", sivle);
		values.put("_Red", red);
		return values;
	}
	
}
