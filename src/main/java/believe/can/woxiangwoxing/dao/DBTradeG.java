/*
 * Keeps records of exchanges between a sender and a receiver in the SQLite table named abstract
 * and maps them to TradeG objects. Each record carries reason, content and altitude text. All
 * methods run through the inherited dbCallback, with the reader passing 0 and the writers 1.
 * Inserts fill every written column through fillValues. Updates find rows by the pair of sender
 * and receiver ids and rewrite only reason, content and altitude through up.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.TradeG;

import java.util.ArrayList;
import java.util.List;

public class DBTradeG extends BaseDBHelper{
	
	private static final String TABLE="abstract";
	private Cursor cursor=null;
	public DBTradeG(Context context) {
		super(context);
	}
	
	/**
	 * Reads every row in stored order. _Id is read as an int and every other field as a string.
	 */
	public List<TradeG> findAll(){
		return dbCallback(0, new DaoCallback<List<TradeG>>() {
			@Override
			public List<TradeG> open(SQLiteDatabase db) {
				cursor=db.query(TABLE, null, null, null, null, null, null);
				List<TradeG> list=new ArrayList<TradeG>();
				TradeG trade=null;
				while(cursor.moveToNext()){
					trade=new TradeG();
					trade.setId(cursor.getInt(cursor.getColumnIndex("_Id")));
					trade.setTime(cursor.getString(cursor.getColumnIndex("_Time")));
					trade.setSend(cursor.getString(cursor.getColumnIndex("_Send")));
					trade.setSendId(cursor.getString(cursor.getColumnIndex("_SId")));
					trade.setAccept(cursor.getString(cursor.getColumnIndex("_Accept")));
					trade.setAcceptId(cursor.getString(cursor.getColumnIndex("_AId")));
					trade.setReason(cursor.getString(cursor.getColumnIndex("_Reason")));
					trade.setContent(cursor.getString(cursor.getColumnIndex("_Content")));
					trade.setAltitude(cursor.getString(cursor.getColumnIndex("_Altitude")));
					list.add(trade);
				}
				cursor.close();
				return list;
			}
		});
	}
	
	public boolean addTradeG(final String time,final String send,final String sendId,
			final String accept,final String acceptId,final String reason,final String content,
			final String altitude){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				if(db.insert(
						TABLE, 
						null, 
						fillValues(time, send, sendId, accept, acceptId, reason, content, altitude))>0){
					return true;
				}else{
					return false;
				}
			}
		});
	}
	
	/**
	 * Matches on both _SId and _AId, so every row with that sender and receiver pair is changed.
	 * It returns false when no row matches.
	 */
	public boolean updateTradeG(final String sendId,final String acceptId,final String reason,
			final String content,final String altitude){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				if(db.update(
						TABLE, 
						up(reason, content, altitude), 
						"_SId=? AND _AId=?", 
						new String[]{sendId,acceptId})>0){
					return true;
				}else{
					return false;
				}
			}
		});
	}
	
	/**
	 * Removes every row of the table in one delete call.
	 */
	public boolean deleteTradeG(){
		return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				if(db.delete(
						TABLE,
						null,
						null)>0){
					return true;
				}else{
					return false;
				}
			}
		});
	}
	
	/**
	 * Builds only the three columns that updateTradeG may change. SQLite column names are
	 * case-insensitive, so the key "_COntent" sets the _Content column.
	 */
	private ContentValues up(String reason,String content,String altitude){
		ContentValues values = new ContentValues();
		values.put("_Reason", reason);
		values.put("_COntent", content);
		values.put("_Altitude", altitude);
		return values;
	}
	
	/**
	 * Fills all eight columns written by addTradeG; _Id is not set here.
	 */
	private ContentValues fillValues(String time,String send,String sendId,
			String accept,String acceptId,String reason,String content,
			String altitude){
		ContentValues values = new ContentValues();
		values.put("_Time", time);
		values.put("_Send", send);
		values.put("_SId", sendId);
		values.put("_Accept", accept);
		values.put("_AId", acceptId);
		values.put("_Reason", reason);
		values.put("_Content", content);
		values.put("_Altitude", altitude);
		return values;
	}
}
