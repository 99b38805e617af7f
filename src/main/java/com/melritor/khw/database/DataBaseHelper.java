/*
 * Opens and versions the SQLite file "loans.db" through SQLiteOpenHelper. When the file is first
 * created, onCreate runs three CREATE TABLE statements: the per-number file record table, the user
 * operation table and the login failure table. When an existing file carries a lower version than
 * DATABASE_VERSION, onUpgrade drops those same three tables and recreates them empty. The
 * table-name constants are public so that FreeLoansDBHelper queries by the same names.
 */
package com.melritor.khw.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "loans.db";

	/**
	 * Raising this number is the only way an existing install picks up a changed CREATE statement,
	 * and it does so by wiping every stored path, status and failure counter through onUpgrade.
	 */
	private static final int DATABASE_VERSION = 6;

	/**
	 * Both CREATE_ACCOUNT_TABLE and CREATE_USERINFO_TABLE target this name; onCreate runs
	 * CREATE_USERINFO_TABLE, so its columns are the ones FreeLoansDBHelper can read.
	 */
	public static final String ACCOUNT_TABLE = "loans_userinfo";
	public static final String BANK_TABLE = "banktable";
	public static final String USEROP_TABLE = "loans_userop";
	/**
	 * Holds one count and time per mobile number; FreeLoansDBHelper keeps numbers unique by
	 * updating or inserting, not through a table constraint.
	 */
	public static final String LOGINFAIL_TABLE = "loginfailtable";

	private static final String CREATE_ACCOUNT_TABLE = "CREATE TABLE "
			+ ACCOUNT_TABLE
			+ " ("
			+ AccountEntry.AccountInfoColumns._ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTNUMBER
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTIDNUMBER
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTIDNAME
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTIDIMAGEPATH
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTIDIMAGEDATA
			+ " BLOB,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTADDRESSCITY
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTADDRESSCITYCODE
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTADDRESSDETAIL
			+ " TEXT,"
			// 公司信息
			+ AccountEntry.AccountInfoColumns.ACCOUNTCOMPANYNAME
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTCOMPANYCITY
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTCOMPANYCITYCODE
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTCOMPANYADDDETAIL
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTCOMPANYPHONE
			+ " TEXT,"
			// 亲人信息
			+ AccountEntry.AccountInfoColumns.ACCOUNTFAMILYNAME
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTFAMILYPHONE
			+ " TEXT,"
			// 朋友信息
			+ AccountEntry.AccountInfoColumns.ACCOUNTFRIENDNAME
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTFRIENDPHONE
			+ " TEXT,"
			// 同事信息
			+ AccountEntry.AccountInfoColumns.ACCOUNTWORKMATENAME
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTWORKMATEPHONE
			+ " TEXT,"
			// 个人头像
			+ AccountEntry.AccountInfoColumns.ACCOUNTIMAGEPATH
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTIMAGEDATA
			+ " BLOB,"
			// 个人视频
			+ AccountEntry.AccountInfoColumns.ACCOUNTVEDIOPATH
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTVEDIODATA
			+ " BLOB"
			+ ")";

	// 用户文件表：身份证正反面、个人头像、视频的路径及上传状态
	private static final String CREATE_USERINFO_TABLE = "CREATE TABLE "
			+ ACCOUNT_TABLE
			+ " ("
			+ AccountEntry.AccountInfoColumns._ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTNUMBER
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTIDIMAGEPATH
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.IDIMGSTATUS
			+ " INTEGER,"
			+ AccountEntry.AccountInfoColumns.IDBACKIMGPATH
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.IDBACKIMGSTATUS
			+ " INTEGER,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTIMAGEPATH
			+ " TEXT,"
			+ AccountEntry.AccountInfoColumns.PERSONIMGSTATUS
			+ " INTEGER,"
			+ AccountEntry.AccountInfoColumns.VIDEOSTATUS
			+ " INTEGER,"
			+ AccountEntry.AccountInfoColumns.ACCOUNTVEDIOPATH
			+ " TEXT"
			+ ")";
	
	private static final String CREATE_BANK_TABLE = "CREATE TABLE "
			+ BANK_TABLE
			+ " ("
			+ AccountEntry.AccountBankColumns._ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ AccountEntry.AccountBankColumns.ACCOUNTNUMBER
			+ " TEXT,"
			+ AccountEntry.AccountBankColumns.ACCOUNTBANKCITY
			+ " TEXT,"
			+ AccountEntry.AccountBankColumns.ACCOUNTBANKNAME
			+ " TEXT,"
			+ AccountEntry.AccountBankColumns.ACCOUNTBANKCITYCODE
			+ " TEXT,"
			+ AccountEntry.AccountBankColumns.ACCOUNTBANKNUMBER
			+ " TEXT"
			+ ")";
	
	// 用户操作表
	private static final String CREATE_USEROP_TABLE = "CREATE TABLE "
			+ USEROP_TABLE
			+ " ("
			+ UserOpEntry.UserOpColumns._ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ UserOpEntry.UserOpColumns.USEROPTYPE
			+ " TEXT,"
			+ UserOpEntry.UserOpColumns.USEROPTIME
			+ " TEXT,"
			+ UserOpEntry.UserOpColumns.USEROPCONTENT
			+ " TEXT"
			+ ")";
	
	/**
	 * Uses the fixed file name and version; the null factory gives default cursors.
	 */
	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Lets a caller choose the name and version; a higher version on an existing file still goes
	 * through the dropping onUpgrade below.
	 */
	public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_USERINFO_TABLE);
		db.execSQL(CREATE_USEROP_TABLE);
		// The login failure statement is declared below this method, which works because static
		// constants are set before any instance exists.
		db.execSQL(CREATE_LOGIN_FAIL_TABLE);
	}

	/**
	 * 创建用户登录失败次数的表
	 */
	private static final String CREATE_LOGIN_FAIL_TABLE = "CREATE TABLE "
			+ LOGINFAIL_TABLE
			+ " ("
			+ AccountEntry.MobileNoFailColumns._ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ AccountEntry.MobileNoFailColumns.MOBILENO
			+ " TEXT,"
			+ AccountEntry.MobileNoFailColumns.LOGINFAILCOUNT
			+ " INTEGER,"
			+ AccountEntry.MobileNoFailColumns.LOGINFAILTIME
			+ " TEXT"
			+ ")";
	
	/**
	 * Ignores oldVersion and newVersion, so any upgrade step discards all data. Every table that
	 * onCreate creates must be dropped here first, or its CREATE TABLE would fail on the existing
	 * table; IF EXISTS keeps the drop from failing when a table is missing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + ACCOUNT_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + USEROP_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + LOGINFAIL_TABLE);
		onCreate(db);
	}
	
}
