/*
 * Opens the local "loans.db" SQLite file through SQLiteOpenHelper and defines its tables as SQL
 * strings built from the contract constants. On first open, onCreate runs three create statements.
 * When the stored version is lower than DATABASE_VERSION, onUpgrade drops those three tables and
 * calls onCreate again, so an upgrade discards all their rows. The table names are public so
 * LoanDbManager addresses the same tables.
 */
package com.melritor.khw.loans;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.melritor.khw.loans.LoanContract.BankColumns;
import com.melritor.khw.loans.LoanContract.LoginFailColumns;
import com.melritor.khw.loans.LoanContract.UserInfoColumns;
import com.melritor.khw.loans.UserOpContract.UserOpColumns;

public class LoanDatabaseHelper extends SQLiteOpenHelper {
	// 数据库名字
	private static final String DATABASE_NAME = "loans.db";
	// TABLES
	public static final String TABLE_USERINFO = "loans_userinfo";

	public static final String TABLE_BANK = "banktable";
	
	/**
	 * Raising this number makes the next open run onUpgrade, which rebuilds the tables empty.
	 */
	private static final int DATABASE_VERSION = 6;

	/**
	 * Wider user-info schema with identity, address, work, contact and binary media columns;
	 * onCreate uses the shorter statement below instead.
	 */
	private static final String CREATE_USERINFO_FULL_TABLE = "CREATE TABLE " + TABLE_USERINFO + " ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ UserInfoColumns.MOBILE_NO + " TEXT," 
			+ UserInfoColumns.ID_NUMBER + " TEXT," 
			+ UserInfoColumns.ID_NAME + " TEXT,"
			+ UserInfoColumns.ID_IMG_PATH + " TEXT,"
			+ UserInfoColumns.ID_IMG_DATA + " BLOB,"
			+ UserInfoColumns.ADDRESS_CITY + " TEXT," 
			+ UserInfoColumns.ADDRESS_CITY_CODE + " TEXT," 
			+ UserInfoColumns.ADDRESS_DETAIL + " TEXT," 
			+ UserInfoColumns.COMPANY_NAME + " TEXT," 
			+ UserInfoColumns.COMPANY_CITY + " TEXT,"
			+ UserInfoColumns.COMPANY_CITY_CODE + " TEXT,"
			+ UserInfoColumns.COMPANY_ADD_DETAIL + " TEXT,"
			+ UserInfoColumns.COMPANY_PHONE + " TEXT," 
			+ UserInfoColumns.FAMILY_NAME + " TEXT," 
			+ UserInfoColumns.FAMILY_PHONE + " TEXT,"
			+ UserInfoColumns.FRIEND_NAME + " TEXT," 
			+ UserInfoColumns.FRIEND_PHONE + " TEXT," 
			+ UserInfoColumns.WORKMATE_NAME + " TEXT,"
			+ UserInfoColumns.WORKMATE_PHONE + " TEXT,"
			+ UserInfoColumns.PERSON_IMG_PATH + " TEXT,"
			+ UserInfoColumns.PERSON_IMG_DATA + " BLOB,"
			+ UserInfoColumns.PERSON_VIDEO_PATH + " TEXT,"
			+ UserInfoColumns.PERSON_VIDEO_DATA + " BLOB"+")";

	/**
	 * User-info schema that onCreate actually builds: the mobile number plus a TEXT path and an
	 * INTEGER status for the front ID image, the back ID image, the person image and the video.
	 */
	private static final String CREATE_USERINFO_TABLE = "CREATE TABLE " + TABLE_USERINFO + " ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ UserInfoColumns.MOBILE_NO + " TEXT," 
			+ UserInfoColumns.ID_IMG_PATH + " TEXT,"
			+ UserInfoColumns.ID_IMG_STATUS + " INTEGER,"
			+ UserInfoColumns.ID_BACK_IMG_PATH + " TEXT,"
			+ UserInfoColumns.ID_BACK_IMG_STATUS + " INTEGER,"
			+ UserInfoColumns.PERSON_IMG_PATH + " TEXT,"
			+ UserInfoColumns.PERSON_IMG_STATUS + " INTEGER,"
			+ UserInfoColumns.VIDEO_STATUS + " INTEGER,"
			+ UserInfoColumns.PERSON_VIDEO_PATH + " TEXT"+")";

	// 银行卡表建表语句
	private static final String CREATE_BANK_TABLE = "CREATE TABLE " + TABLE_BANK + " ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ BankColumns.LOGIN_NUMBER + " TEXT,"
			+ BankColumns.BANK_CITY + " TEXT,"
			+ BankColumns.BANK_NAME + " TEXT,"
			+ BankColumns.BANK_CITY_CODE + " TEXT,"
			+ BankColumns.BANK_NUMBER + " TEXT" + ")";
	
	/**
	 * Uses the fixed file name and version with the default cursor factory; LoanDbManager opens
	 * the database through this constructor.
	 */
	public LoanDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Lets the caller choose the file name, factory and version; onCreate and onUpgrade still
	 * build the same tables.
	 */
	public LoanDatabaseHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creates the user-info, user-operation and login-fail tables. SQLiteOpenHelper records
		// the version only after this returns without error, so a failing statement makes the next
		// open try again.
		db.execSQL(CREATE_USERINFO_TABLE);
		db.execSQL(CREATE_USEROP_TABLE);
		db.execSQL(CREATE_LOGIN_FAIL_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS lets the drop succeed whether or not each table was present in the old
		// version; no rows are migrated.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERINFO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_USEROP);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN_FAIL);
		onCreate(db);
	}
	
	

	/**
	 * Declared after the methods, but static fields are set when the class loads, before any
	 * onCreate call can use them.
	 */
	public static final String TABLE_USEROP = "loans_userop"; //用户操作路径
	
	/**
	 * Table holding a failure count and time per mobile number.
	 */
	public static final String TABLE_LOGIN_FAIL = "loginfailtable";

	// 用户操作路径表建表语句
	private static final String CREATE_USEROP_TABLE = "CREATE TABLE " + TABLE_USEROP + " ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ UserOpColumns.TYPE + " TEXT,"
			+ UserOpColumns.TIME + " TEXT,"
			+ UserOpColumns.CONTENT + " TEXT" +")";
	
	// 登录失败记录表建表语句
		private static final String CREATE_LOGIN_FAIL_TABLE = "CREATE TABLE " + TABLE_LOGIN_FAIL + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ LoginFailColumns.MOBILE_NO + " TEXT,"
				+ LoginFailColumns.LOGIN_FAIL_COUNT + " INTEGER,"
				+ LoginFailColumns.LOGIN_FAIL_TIME + " TEXT" +")";

}
