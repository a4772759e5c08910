/*
 * Stores trade records (time, sender and receiver text) in the SQLite table trade and reads them
 * back as Trade objects. Each method runs an anonymous DaoCallback through the inherited
 * dbCallback, with the readers passing 0 and the writers 1. The shared cursor field is opened and
 * closed within a single read. Add and update both build their values with fillValues, so they
 * always set the same three columns.
 */
package believe.can.woxiangwoxing.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import believe.can.woxiangwoxing.base.BaseDBHelper;
import believe.can.woxiangwoxing.vo.Trade;

import java.util.ArrayList;
import java.util.List;

public class DBTrade extends BaseDBHelper{

	private static final String TRADE="trade";
	private Cursor cursor=null;
	
   public DBTrade(Context context) {
		super(context);
	}
   
   /**
    * Returns the rows whose Id column equals id, which is turned into text for the selection
    * argument. Only time, sender and receiver are copied into each Trade.
    */
   public List<Trade> findAll(final int id){
	   return dbCallback(0, new DaoCallback<List<Trade>>() {
		@Override
		public List<Trade> open(SQLiteDatabase db) {
			cursor=db.query(TRADE, null, "Id=?", new String[]{id+""}, null, null, null);
			List<Trade> list=new ArrayList<Trade>();
			Trade trade=null;
			while(cursor.moveToNext()){
				trade=new Trade();
				trade.setTime(cursor.getString(cursor.getColumnIndex("_Time")));
				trade.setSend(cursor.getString(cursor.getColumnIndex("_Send")));
				trade.setAccept(cursor.getString(cursor.getColumnIndex("_Accept")));
				list.add(trade);
			}
			cursor.close();
			return list;
		}
	});
   }
   
   /**
    * Filters on the send column against the given text and maps rows the same way as findAll(int).
    */
   public List<Trade> findAllById(final String send){
	   return dbCallback(0, new DaoCallback<List<Trade>>() {
		@Override
		public List<Trade> open(SQLiteDatabase db) {
			cursor=db.query(TRADE, null, "send=?", new String[]{send}, null, null, null);
			List<Trade> list=new ArrayList<Trade>();
			Trade trade=null;
			while(cursor.moveToNext()){
				trade=new Trade();
				trade.setTime(cursor.getString(cursor.getColumnIndex("_Time")));
				trade.setSend(cursor.getString(cursor.getColumnIndex("_Send")));
				trade.setAccept(cursor.getString(cursor.getColumnIndex("_Accept")));
				list.add(trade);
			}
			cursor.close();
			return list;
		}
	});
   }
   
   /**
    * Returns true when insert yields a positive row id; insert returns -1 on failure.
    */
   public boolean addTrade(final String time,final String send,final String accept){
	   return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				if(db.insert(
						TRADE, 
						null, 
						fillValues(time, send, accept))>0){
					return true;
				}else{
					return false;
				}
			}
		});
   }
   
   /**
    * Overwrites all three columns of every row whose Id matches. It returns true only if at least
    * one row changed, so an unknown id gives false.
    */
   public boolean updateTrade(final int id,final String time,final String send,final String accept){
	   return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				if(db.update(
						TRADE, 
						fillValues(time, send, accept), 
						"Id=?", 
						new String[]{id+""})>0){
					return true;
				}else{
					return false;
				}
			}
		});
   }
   
   /**
    * Returns false when no row has the given Id.
    */
   public boolean deleteTrade(final int id){
	   return dbCallback(1, new DaoCallback<Boolean>() {
			@Override
			public Boolean open(SQLiteDatabase db) {
				if(db.delete(
						TRADE,
						"Id=?",
						new String[]{id+""})>0){
					return true;
				}else{
					return false;
				}
			}
		});
   }
   
   public ContentValues fillValues(String time,String send,String accept){
	   ContentValues values = new ContentValues();
	   values.put("_Time", time);
	   values.put("_Send", send);
	   values.put("_Accept", accept);
	   return values;
   }
   
}
