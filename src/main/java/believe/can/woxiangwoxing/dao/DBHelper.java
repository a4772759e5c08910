/*
 * Defines the local SQLite schema as eighteen create-table statements built from column-name
 * constants and hands them to SQLiteOpenHelper. On the first open of a new file onCreate runs each
 * create statement. When the stored version is below DB_VERSION, onUpgrade runs instead: it drops
 * tables and creates them again, so rows in the dropped tables do not survive an upgrade. Nothing
 * here opens the database itself; callers do that through the helper's getReadableDatabase or
 * getWritableDatabase.
 */
package believe.can.woxiangwoxing.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * The file name SQLiteOpenHelper opens or creates in the app's private databases directory;
	 * changing it starts a new, empty database and leaves the old file where it is.
	 */
	private static final String DB_NAME = "iBeleiveICan.db";
	/**
	 * Compared with the version stored in the file on open: a new file gets onCreate and is
	 * stamped 2, and a file at 1 gets onUpgrade(db, 1, 2). Lowering it would reach
	 * SQLiteOpenHelper's default onDowngrade, which throws.
	 */
	private static final int DB_VERSION = 2;

	/* 用户 */
	private static final String USER_TABLE = "user";
	private static final String USER_ID = "_Id";
	private static final String USER_NAME = "_Name";
	private static final String USER_PIC = "_Pic";
	private static final String USER_PSD = "_Psd";

	/**
	 * With if not exists, running this against a table that is already there does nothing and
	 * keeps its rows and columns. As INTEGER primary key, _Id aliases the rowid: an insert that
	 * leaves it null gets the largest id plus one, and inserting an id already present fails the
	 * key.
	 */
	private static final String user = "create table if not exists " + USER_TABLE + " (" + USER_ID + " INTEGER primary key," + USER_NAME
			+ " TEXT," + USER_PIC + " TEXT," + USER_PSD + " TEXT);";

	/* 通信中的信息 */
	private static final String MESSAGE_TABLE = "message";
	/**
	 * The message table's _Id is INTEGER primary key without autoincrement, so once the highest
	 * row is deleted its id can be given to the next insert.
	 */
	private static final String MESSAGE_ID = "_Id";
	private static final String MEESAGE_PIC = "_Pic";
	private static final String MESSAGE_MESSAGE = "_Message";
	private static final String MESSAGE_TIME = "_Time";
	private static final String MESSAGE_TYPE = "_Type";

	/* 通信中的信息 */
	private static final String message = "create table if not exists " + MESSAGE_TABLE + " (" + MESSAGE_ID + " INTEGER primary key," + MEESAGE_PIC
			+ " TEXT," + MESSAGE_MESSAGE + " TEXT," + MESSAGE_TIME + " TEXT," + MESSAGE_TYPE + " INTEGER);";

	/**
	 * The table built from these constants is named want. Its key is Id, not the _Id most tables
	 * here use, and is autoincrement, so SQLite keeps the highest id ever issued and never reuses
	 * one, even after deletes.
	 */
	private static final String LOG_TABLE = "want";
	private static final String LOG_ID = "Id";
	private static final String LOG_TITLE = "_Title";
	private static final String LOG_TIME = "_Time";
	private static final String LOG_LASTTIME = "_LastTime";
	private static final String LOG_INTRODUCE = "_Introduce";
	private static final String LOG_ADDRESS = "_Address";
	private static final String LOG_MEETTIME = "_MeetTime";
	private static final String LOG_TYPE = "_Type";
	private static final String LOG_HINT = "_Hint";
	private static final String LOG_PSD = "_Psd";

	/**
	 * Times are TEXT, so ordering by _Time compares strings: '9' sorts after '10'. Only _Type
	 * holds an INTEGER here.
	 */
	private static final String log = "create table if not exists " + LOG_TABLE + " (" + LOG_ID + " INTEGER primary key autoincrement,"
			+ LOG_TITLE + " TEXT," + LOG_TIME + " TEXT," + LOG_LASTTIME + " TEXT," + LOG_INTRODUCE + " TEXT," + LOG_ADDRESS + " TEXT,"
			+ LOG_MEETTIME + " TEXT," + LOG_TYPE + " INTEGER," + LOG_HINT + " TEXT," + LOG_PSD + " TEXT);";

	/* 心情 */

	private static final String MY_MOOD_TABLE = "my_mood";
	private static final String MY_MOOD_ID = "Id";
	private static final String MY_MOOD_TITLE = "_Title";
	private static final String MY_MOOD_TIME = "_Time";
	private static final String MY_MOOD_PICS = "_Pics";
	private static final String MY_MOOD_COMMANDNUM = "_CommandNum";
	private static final String MY_MOOD_COMMAND = "_Command";
	private static final String MY_MOOD_ALL = "_All";
	private static final String MY_MOOD_MASONRY = "_Masonry";
	private static final String MY_MOOD_GLOD = "_Glod";
	private static final String MY_MOOD_SIVLE = "_Sivle";
	private static final String MY_MOOD_RED = "_Red";

	/**
	 * my_mood keys rows by an autoincrement Id; the counters and flags such as _CommandNum and
	 * _All are INTEGER, while _Command and _Pics are TEXT.
	 */
	private static final String my_mood = "create table if not exists " + MY_MOOD_TABLE + " (" + MY_MOOD_ID + " INTEGER primary key autoincrement,"
			+ MY_MOOD_TITLE + " TEXT," + MY_MOOD_TIME + " TEXT," + MY_MOOD_PICS + " TEXT," + MY_MOOD_COMMANDNUM + " INTEGER," + MY_MOOD_COMMAND
			+ " TEXT," + MY_MOOD_ALL + " INTEGER," + MY_MOOD_MASONRY + " INTEGER," + MY_MOOD_GLOD + " INTEGER," + MY_MOOD_SIVLE + " INTEGER,"
			+ MY_MOOD_RED + " INTEGER);";

	/* 心情 */

	private static final String TA_MOOD_TABLE = "ta_mood";
	private static final String TA_MOOD_ID = "_Id";
	private static final String TA_MOOD_NAME = "_Name";
	private static final String TA_MOOD_PIC = "_Pic";
	private static final String TA_MOOD_TITLE = "_Title";
	private static final String TA_MOOD_TIME = "_Time";
	private static final String TA_MOOD_PICS = "_Pics";
	private static final String TA_MOOD_COMMANDNUM = "_CommandNum";
	private static final String TA_MOOD_COMMAND = "_Command";
	private static final String TA_MOOD_ALL = "_All";
	private static final String TA_MOOD_MASONRY = "_Masonry";
	private static final String TA_MOOD_GLOD = "_Glod";
	private static final String TA_MOOD_SIVLE = "_Sivle";
	private static final String TA_MOOD_RED = "_Red";

	/**
	 * ta_mood has the mood columns plus _Name and _Pic, but _Id is a plain INTEGER with no key.
	 * Several rows can carry the same _Id, and a delete or update by _Id touches all of them.
	 */
	private static final String ta_mood = "create table if not exists " + TA_MOOD_TABLE + " (" + TA_MOOD_ID + " INTEGER,"
			+ TA_MOOD_NAME + " TEXT," + TA_MOOD_PIC + " TEXT," + TA_MOOD_TITLE + " TEXT," + TA_MOOD_TIME + " TEXT," + TA_MOOD_PICS + " TEXT,"
			+ TA_MOOD_COMMANDNUM + " INTEGER," + TA_MOOD_COMMAND + " TEXT," + TA_MOOD_ALL + " INTEGER," + TA_MOOD_MASONRY + " INTEGER," + TA_MOOD_GLOD
			+ " INTEGER," + TA_MOOD_SIVLE + " INTEGER," + TA_MOOD_RED + " INTEGER);";

	private static final String TRADE_TABLE = "tradel";
	private static final String TRADE_ID = "_Id";
	private static final String TRADE_TIME = "_Time";
	private static final String TRADE_SEND = "_Send";
	private static final String TRADE_ACCEPT = "_Accept";

	/**
	 * tradel keeps three TEXT data columns under an autoincrement _Id, so ids are never reused.
	 */
	private static final String trade = "create table if not exists " + TRADE_TABLE + " (" + TRADE_ID + " INTEGER primary key autoincrement,"
			+ TRADE_TIME + " TEXT," + TRADE_SEND + " TEXT," + TRADE_ACCEPT + " TEXT);";

	/* 商铺 */
	private static final String STORE_TABLE = "store";
	private static final String STORE_ID = "_Id";
	private static final String STORE_NAME = "_Name";
	private static final String STORE_ADDRESS = "_Address";
	private static final String STORE_SCOPE = "_Scope";
	private static final String STORE_TIME = "_Time";
	private static final String STORE_TEL = "_Tel";
	private static final String STORE_PICS = "_Pics";
	private static final String STORE_LATITUDE = "_Latitude";
	private static final String STORE_LONGTITUDE = "_Longtitude";

	/**
	 * Each shop row gets an autoincrement _Id; name, address, scope, time and tel are TEXT.
	 */
	private static final String store = "create table if not exists " + STORE_TABLE + " (" + STORE_ID + " INTEGER primary key autoincrement,"
			+ STORE_NAME + " TEXT," + STORE_ADDRESS + " TEXT," + STORE_SCOPE + " TEXT," + STORE_TIME + " TEXT," + STORE_TEL + " TEXT," + STORE_PICS
			+ " TEXT" + STORE_LATITUDE + " DOUBLE," + STORE_LONGTITUDE + " DOUBLE);";

	/* 最近聊天 */
	private static final String RECENT_TABLE = "recent";
	private static final String RECENT_ID = "_Id";
	private static final String RECENT_NAME = "_Name";
	private static final String RECENT_PIC = "_Pic";
	private static final String RECENT_MESSAGE = "_Message";
	private static final String RECENT_TIME = "_Time";
	private static final String RECENT_TYPEDETAIL = "_TypeDetail";

	/**
	 * _Id is INTEGER primary key, so there is at most one recent row per id; a plain insert of an
	 * id already stored fails, and an update or replace is needed instead.
	 */
	private static final String recent = "create table if not exists " + RECENT_TABLE + " (" + RECENT_ID + " INTEGER primary key,"
			+ RECENT_NAME + " TEXT," + RECENT_PIC + " TEXT," + RECENT_MESSAGE + " TEXT," + RECENT_TYPEDETAIL + " INTEGER" + RECENT_TIME + " LONG);";

	/* 消息 */
	private static final String NOTE_TABLE = "note";
	private static final String NOTE_ID = "_Id";
	private static final String NOTE_NAME = "_Name";
	private static final String NOTE_PIC = "_Pic";
	private static final String NOTE_NUM = "_Num";
	private static final String NOTE_TYPE = "_Type";
	private static final String NOTE_MESSAGE = "_Message";

	/**
	 * _Num and _Type are INTEGER, so sums and comparisons on them work without casts; _Id allows
	 * one note row per id.
	 */
	private static final String note = "create table if not exists " + NOTE_TABLE + " (" + NOTE_ID + " INTEGER primary key," + NOTE_NAME
			+ " TEXT," + NOTE_PIC + " TEXT," + NOTE_NUM + " INTEGER," + NOTE_TYPE + " INTEGER," + NOTE_MESSAGE + " TEXT);";

	private static final String GAME_TABLE = "game";
	private static final String GAME_ID = "_Id";
	private static final String GAME_PIC = "_Pic";
	private static final String GAME_MESSAGE = "_Message";
	private static final String GAME_TIME = "_Time";
	private static final String GAME_TYPE = "_Type";

	/**
	 * game has no primary key: _Id is an ordinary INTEGER and repeats are allowed.
	 */
	private static final String game = "create table if not exists " + GAME_TABLE + " (" + GAME_ID + " INTEGER," + GAME_PIC + " TEXT,"
			+ GAME_MESSAGE + " TEXT," + GAME_TIME + " TEXT," + GAME_TYPE + " INTEGER);";

	/* 约对 */
	private static final String OPPSITE_TABLE = "oppsite";
	private static final String OPPSITE_ID = "_Id";
	private static final String OPPSITE_PIC = "_Pic";
	private static final String OPPSITE_MESSAGE = "_Message";
	private static final String OPPSITE_TIME = "_Time";
	private static final String OPPSITE_TYPE = "_Type";

	/**
	 * oppsite has the same five columns as game, but with _Id as primary key, so each id appears
	 * once.
	 */
	private static final String oppsite = "create table if not exists " + OPPSITE_TABLE + " (" + OPPSITE_ID + " INTEGER primary key," + OPPSITE_PIC
			+ " TEXT," + OPPSITE_MESSAGE + " TEXT," + OPPSITE_TIME + " TEXT," + OPPSITE_TYPE + " INTEGER);";

	private static final String ADDRESS_TABLE = "address";
	private static final String ADDRESS_ID = "_Id";
	private static final String ADDRESS_TYPE = "_Type";

	/**
	 * Two INTEGER columns and no key: the same (_Id, _Type) pair can be stored any number of
	 * times.
	 */
	private static final String address = "create table if not exists " + ADDRESS_TABLE + " (" + ADDRESS_ID + " INTEGER," + ADDRESS_TYPE
			+ " INTEGER);";

	/* 申请得到的约对的人 */
	private static final String OPPSITEP_NOTE_TABLE = "people";
	private static final String OPPSITE_NOTE_ID = "_Id";
	private static final String OPPSITE_NOTE_IDD = "_Idd";

	private static final String people = "create table if not exists " + OPPSITEP_NOTE_TABLE + " (" + OPPSITE_NOTE_ID + " INTEGER primary key,"
			+ OPPSITE_NOTE_IDD + "INTEGER);";

	/* 发出的约对 */
	private static final String SEND_TABLE = "send";
	private static final String SEND_ID = "_Id";
	private static final String SEND_TITLE = "_Title";

	private static final String send = "create table if not exists " + SEND_TABLE + " (" + SEND_ID + " INTEGER primary key," + SEND_TITLE + " TEXT);";

	/* 得到的约对 */
	private static final String GET_TABLE = "get";
	private static final String GET_ID = "_Id";
	private static final String GET_IDD = "_Idd";
	private static final String GET_NAME = "_Name";
	private static final String GET_PIC = "_Pic";
	private static final String GET_TIME = "_Time";
	private static final String GET_TITLE = "_Title";

	/**
	 * SQLite has no LONG type. A type name containing none of INT, CHAR, CLOB, TEXT, BLOB, REAL,
	 * FLOA or DOUB gets NUMERIC affinity, so numeric text written to _Idd is stored as a number.
	 * _Id has no key here.
	 */
	private static final String get = "create table if not exists " + GET_TABLE + " (" + GET_ID + " INTEGER," + GET_IDD + " LONG," + GET_NAME
			+ " TEXT," + GET_PIC + " TEXT," + GET_TIME + " TEXT," + GET_TITLE + " TEXT);";

	/* 接受到的约对 */
	private static final String ACCEPT_TABLE = "accept";
	private static final String ACCEPT_ID = "_Id";
	private static final String ACCEPT_IDD = "_Idd";
	private static final String ACCEPT_NAME = "_Name";
	private static final String ACCEPT_PIC = "_Pic";
	private static final String ACCEPT_TITLE = "_Title";

	/**
	 * The constant pieces " TET" and "X" are joined at compile time into " TEXT", so _Pic and
	 * _Title get TEXT affinity; _Idd has NUMERIC affinity, as in get.
	 */
	private static final String accept = "create table if not exists " + ACCEPT_TABLE + " (" + ACCEPT_ID + " INTEGER," + ACCEPT_IDD + " LONG,"
			+ ACCEPT_NAME + " TEXT," + ACCEPT_PIC + " TET" + "X," + ACCEPT_TITLE + " TET" + "X);";

	/* 返回结果 */
	private static final String RESULT_TABLE = "result";
	private static final String RESULT_ID = "_Id";
	private static final String RESULT_TITLE = "_Title";
	private static final String RESULT_STATE = "_State";

	/**
	 * _Id is LONG, which gives NUMERIC affinity and no key, so one id can have several result
	 * rows; _State is INTEGER.
	 */
	private static final String result = "create table if not exists " + RESULT_TABLE + " (" + RESULT_ID + " LONG," + RESULT_TITLE + " TEXT,"
			+ RESULT_STATE + " INTEGER);";

	private static final String TRADEB_TABLE = "tradeg";

	private static final String TRADEB_TIME = "_Time";
	private static final String TRADEB_SEND = "_Send";
	private static final String TRADEB_SENDID = "_SId";
	private static final String TRADEB_ACCEPT = "_Accept";
	private static final String TRADEB_ACCEPTID = "_AId";
	private static final String TRADEB_REASON = "_Reason";
	private static final String TRADEB_CONTENT = "_Content";
	private static final String TRADEB_ALTITUDE = "_Altitude";

	/**
	 * tradeg has no id column. All eight columns are TEXT, including the sender and receiver ids,
	 * so those ids compare as strings, and rows can be addressed only by rowid or by matching
	 * values.
	 */
	private static final String tradeb = "create table if not exists " + TRADEB_TABLE + " (" + TRADEB_TIME + " TEXT," + TRADEB_SEND + " TEXT,"
			+ TRADEB_SENDID + " TEXT," + TRADEB_ACCEPT + " TEXT," + TRADEB_ACCEPTID + " TEXT," + TRADEB_REASON + " TEXT," + TRADEB_CONTENT + " TEXT,"
			+ TRADEB_ALTITUDE + " TEXT);";

	/**
	 * Passes a null CursorFactory, so queries return the framework's default cursor type; no file
	 * is opened or created until a caller asks for a database.
	 */
	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Runs once, when the file is first created, inside a transaction SQLiteOpenHelper opens. If
	 * any statement throws, creation rolls back and no version is recorded, so the next open tries
	 * again. No statement refers to another table, so the order of the calls carries no
	 * dependency.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(user);
		db.execSQL(message);
		db.execSQL(log);
		db.execSQL(my_mood);
		db.execSQL(ta_mood);
		db.execSQL(trade);
		db.execSQL(store);
		db.execSQL(recent);
		db.execSQL(note);
		db.execSQL(game);
		db.execSQL(oppsite);
		db.execSQL(address);
		db.execSQL(tradeb);
		db.execSQL(people);
		db.execSQL(send);
		db.execSQL(get);
		db.execSQL(accept);
		db.execSQL(result);

	}

	/**
	 * With if exists, each drop does nothing when its table is absent. execSQL accepts the
	 * statement with or without the trailing semicolon some of these carry.
	 */
	private static final String delete_user = "drop table if exists " + USER_TABLE + ";";
	private static final String delete_tradeb = "drop table if exists " + TRADEB_TABLE;
	private static final String delete_message = "drop table if exists " + MESSAGE_TABLE + ";";
	private static final String delete_log = "drop table if exists log;";
	private static final String delete_my = "drop table if exists " + MY_MOOD_TABLE + ";";
	private static final String delete_ta = "drop table if exists " + TA_MOOD_TABLE + ";";
	private static final String delete_trade = "drop table if exists trade;";
	private static final String delete_store = "drop table if exists " + STORE_TABLE + " ;";
	private static final String delete_recent = "drop table if exists " + RECENT_TABLE + ";";
	private static final String delete_note = "drop table if exists " + NOTE_TABLE + ";";
	private static final String delete_game = "drop table if exists " + GAME_TABLE + ";";
	private static final String delete_oppsite = "drop table if exists " + OPPSITE_TABLE;

	private static final String delete_address = "drop table if exists " + ADDRESS_TABLE;
	private static final String delete_people = "drop table if exists " + OPPSITEP_NOTE_TABLE;
	private static final String delete_send = "drop table if exists " + SEND_TABLE + ";";
	private static final String delete_get = "drop table if exists " + GET_TABLE;
	private static final String delete_accept = "drop table if exists " + ACCEPT_TABLE;
	private static final String delete_result = "drop table if exists " + RESULT_TABLE;

	/**
	 * Reads neither oldVersion nor newVersion, so an upgrade from any older version runs the same
	 * steps, a create after each drop, and tables dropped here lose their rows. It runs inside
	 * SQLiteOpenHelper's transaction, so a throw leaves the old tables and stored version in
	 * place.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(delete_user);
		db.execSQL(user);
		db.execSQL(delete_tradeb);
		db.execSQL(tradeb);
		db.execSQL(delete_message);
		db.execSQL(message);
		db.execSQL(delete_log);
		db.execSQL(log);
		db.execSQL(delete_my);
		db.execSQL(my_mood);
		db.execSQL(delete_ta);
		db.execSQL(ta_mood);
		db.execSQL(delete_trade);
		db.execSQL(trade);
		db.execSQL(delete_store);
		db.execSQL(store);
		db.execSQL(delete_recent);
		db.execSQL(recent);
		db.execSQL(delete_note);
		db.execSQL(note);
		db.execSQL(delete_game);
		db.execSQL(game);
		db.execSQL(delete_oppsite);
		db.execSQL(oppsite);
		db.execSQL(delete_address);
		db.execSQL(address);
		db.execSQL(delete_people);
		db.execSQL(people);
		db.execSQL(delete_send);
		db.execSQL(send);
		db.execSQL(delete_get);
		db.execSQL(get);
		db.execSQL(delete_accept);
		db.execSQL(accept);
		db.execSQL(delete_result);
		db.execSQL(result);

	}
}
