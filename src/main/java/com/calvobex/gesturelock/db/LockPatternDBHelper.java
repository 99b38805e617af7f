/*
 * Wraps one SQLite table, gesturetable in gesture.db, with one row per login phone number, an
 * integer state that defaults to 1, and a gesture text column. One shared instance holds the open
 * database handle. open must run before any query, insert or update, and close releases it
 * afterwards. Queries and updates match rows by phone number, passed as a bound argument.
 */
package com.calvobex.gesturelock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class LockPatternDBHelper {
	
	private static final String TAG = "FreeLoansDBHelper";
	// 定义锁屏手势数据库数据字段
	public static final String GESTURESTATE="state";
	public static final String ACCOUNTNUMBER="loginphonenumber";
	public static final String ACCOUNTGESTURE="gusture";
	
	/**
	 * Set by open and used by every query and write until the next open.
	 */
	private SQLiteDatabase mSQLiteDatabase = null;
	private Context mContext = null;
	private LockPatternDataBase mDatabaseHelper = null;
	private static LockPatternDBHelper mInstance;
	
	
	public LockPatternDBHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * Created lazily; the Context of the first call is kept and later used to create the database.
	 */
	public static LockPatternDBHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new LockPatternDBHelper(context);
		}
		return mInstance;
	}

	public void open() throws SQLException {
		if (mDatabaseHelper == null) {
			mDatabaseHelper = new LockPatternDataBase(mContext);
		}
		// On first use, getWritableDatabase creates the table through onCreate.
		mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
	}
	
	public void close() {
		mDatabaseHelper.close();
	}
	
	public Cursor queryAccountInfo(String accountphonenumber) {
		// Selects all columns of every row with this number; callers only read the first row.
		Cursor cursor = mSQLiteDatabase.query(LockPatternDataBase.GESTURE_TABLE, null,
				ACCOUNTNUMBER + "=?", new String[] { String.valueOf(accountphonenumber) },
				null, null, null,
				null);
		return cursor;
	}
	
	
	public long insertAccountGesture(String accountphonenumber, String gesture) {
		ContentValues cv = new ContentValues();
		cv.put(ACCOUNTNUMBER, accountphonenumber);
		cv.put(ACCOUNTGESTURE, gesture);
		// Returns the new row id, or -1 if the insert fails; the state column takes its default of
		// 1.
		long result = mSQLiteDatabase.insert(LockPatternDataBase.GESTURE_TABLE, null, cv);
		return result;
	}
	
	public long udateAccountGusture(String accountphonenumber,String gesture){
		String where =ACCOUNTNUMBER + "=?";
		ContentValues cv=new ContentValues();
		cv.put(ACCOUNTGESTURE, gesture);
		// Returns the number of rows changed, which is 0 when no row has this number.
		long result=mSQLiteDatabase.update(LockPatternDataBase.GESTURE_TABLE, cv, where, new String[] { String.valueOf(accountphonenumber) });
		return result;
		
	}
	
	public long udateAccountGustureState(String accountphonenumber,int state){
		String where =ACCOUNTNUMBER + "=?";
		ContentValues cv=new ContentValues();
		cv.put(GESTURESTATE, state);
		// Only the state column changes; the stored gesture is kept.
		long result=mSQLiteDatabase.update(LockPatternDataBase.GESTURE_TABLE, cv, where, new String[] { String.valueOf(accountphonenumber) });
		return result;
		
	}
	

	class LockPatternDataBase extends SQLiteOpenHelper {
		private static final String DATABASE_NAME = "gesture.db";
		/**
		 * Raising this value makes onUpgrade drop and recreate the table, which loses every stored
		 * gesture.
		 */
		private static final int DATABASE_VERSION = 1;
		public static final String GESTURE_TABLE = "gesturetable";
		private static final String CREATE_GESTURE_TABLE = "CREATE TABLE "
				+ GESTURE_TABLE
				+ " ("
				+ BaseColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ ACCOUNTNUMBER
				+ " TEXT,"
				+ GESTURESTATE
				+ " INTEGER NOT NULL DEFAULT 1 ,"
				+ ACCOUNTGESTURE + " TEXT)";

		public LockPatternDataBase(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		public LockPatternDataBase(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_GESTURE_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// All rows are discarded rather than migrated, and onCreate then builds an empty table
			// with the current columns.
			db.execSQL("DROP TABLE IF EXISTS " + GESTURE_TABLE);
			onCreate(db);
		}
	}
	
	

}
