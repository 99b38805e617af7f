/*
 * Reads and writes the local record of each account's ID front, ID back, portrait and video files,
 * each as a path plus an upload status, along with a per-number login failure counter. The getters
 * and the login failure methods call open() themselves and close() the helper before returning.
 * The account insert, status setters, path updates, queryAccountInfo and queryExise use
 * mSQLiteDatabase as it stands, so the caller must call open() first, and again after any
 * self-closing method. Each path update stores status 0, and a later status setter records the
 * upload result.
 */
package com.melritor.khw.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.melritor.khw.utils.Utils;

public class FreeLoansDBHelper {

	private final static String TAG = "FreeLoansDBHelper";

	/**
	 * Set by open(); it stays assigned after close(), so methods that use it directly need a fresh
	 * open() to get a usable database.
	 */
	private  SQLiteDatabase mSQLiteDatabase = null;

	private  Context mContext = null;

	/**
	 * Created on the first open() and reused afterwards; closing it does not discard it, and the
	 * next getWritableDatabase reopens the file.
	 */
	private  DataBaseHelper mDatabaseHelper = null;
	
	private static FreeLoansDBHelper mInstance;
	
	public FreeLoansDBHelper(Context context){
		mContext = context;
	}
	

	/**
	 * @return FreeLoansDBHelper
	 */
	public static FreeLoansDBHelper getInstance(Context context) {
		// Only the context passed on the first call is kept; later arguments are ignored.
		if(mInstance == null){
			mInstance = new FreeLoansDBHelper(context);
		}
		return mInstance;
	}
	
	/**
	 * Opens the database, creating the helper on first use
	 * 
	 * @throws SQLException
	 *             if the database could be neither opened or created
	 */
	public void open() throws SQLException {
		if (mDatabaseHelper == null) {
			mDatabaseHelper = new DataBaseHelper(mContext);
		}
		// Runs DataBaseHelper's onCreate or onUpgrade when the file is new or older; while the
		// helper stays open, repeated calls return the same database.
		mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
	}

	/**
	 * Close the db
	 */
	public void close() {
		// Requires an earlier open(), since the helper is only created there; closing the helper
		// also closes mSQLiteDatabase.
		mDatabaseHelper.close();
	}

	/**
	 * 查询此帐号的信息
	 * 
	 * @param accountphonenumber
	 */
	public Cursor queryAccountInfo(String accountphonenumber) {
		// Returns every column of the rows whose mobileno equals the argument; String.valueOf
		// turns a null argument into the text "null", which matches no stored number. The caller
		// must close the cursor.
		Cursor mCursor = mSQLiteDatabase.query(DataBaseHelper.ACCOUNT_TABLE,
				null, AccountEntry.AccountInfoColumns.ACCOUNTNUMBER
						+ "=?", new String[] { String.valueOf(accountphonenumber) }, null, null, null, null);
		return mCursor;
	}

	// 保存登录失败次数数据
	public long saveOrUpdateLoginFailDB(LoginFailEntry loginfaile) {
		open();
		long retValue = 0;
		Cursor c = mSQLiteDatabase.query(
				DataBaseHelper.LOGINFAIL_TABLE, null,
				AccountEntry.MobileNoFailColumns.MOBILENO + "=?",
				new String[] { String.valueOf(loginfaile.getMobileNo()) }, null,
				null, null, null);
		// If a row already exists, updates count and time on every row for that number and returns
		// how many rows changed, e.g. 1. Otherwise inserts a new row and returns its row id, or -1
		// if the insert fails.
		if (c != null && c.moveToFirst()) {
			/**
			 * update
			 */
			String selection = AccountEntry.MobileNoFailColumns.MOBILENO + "=?";
			ContentValues args = new ContentValues();
			args.put(AccountEntry.MobileNoFailColumns.LOGINFAILCOUNT, loginfaile.getLoginFailCount());
			args.put(AccountEntry.MobileNoFailColumns.LOGINFAILTIME, loginfaile.getLoginFailTime());
			retValue = mSQLiteDatabase.update(DataBaseHelper.LOGINFAIL_TABLE, args,
					selection, new String[] { String.valueOf(loginfaile.getMobileNo()) });
		} else {
			/**
			 * create
			 */
			ContentValues initialValues = new ContentValues();
			initialValues.put(AccountEntry.MobileNoFailColumns.MOBILENO,
					loginfaile.getMobileNo());
			initialValues.put(AccountEntry.MobileNoFailColumns.LOGINFAILCOUNT,
					loginfaile.getLoginFailCount());
			initialValues.put(AccountEntry.MobileNoFailColumns.LOGINFAILTIME,
					loginfaile.getLoginFailTime());
			retValue = mSQLiteDatabase.insert(DataBaseHelper.LOGINFAIL_TABLE, null,
					initialValues);
		}
		c.close();
		close();
		return retValue;
	}
	
	// 获取登录失败次数数据
	public LoginFailEntry getLoginFailEntry(String mobileNo) {
		// Returns null when the number has no row; otherwise fills the entry from the first
		// matching row, keeping the stored time text as it is.
		open();
		Cursor c = mSQLiteDatabase.query(
				DataBaseHelper.LOGINFAIL_TABLE, null,
				AccountEntry.MobileNoFailColumns.MOBILENO + "=?",
				new String[] { String.valueOf(mobileNo) }, null,
				null, null, null);
		LoginFailEntry loginFailEntry = null;
		if (c != null && c.moveToFirst()) {
			loginFailEntry = new LoginFailEntry();
			String time = c.getString(c
					.getColumnIndex(AccountEntry.MobileNoFailColumns.LOGINFAILTIME));
			int count = c.getInt(c.getColumnIndex(AccountEntry.MobileNoFailColumns.LOGINFAILCOUNT));
			loginFailEntry.setMobileNo(mobileNo);
			loginFailEntry.setLoginFailTime(time);
			loginFailEntry.setLoginFailCount(count);
		} 
		c.close();
		close();
		return loginFailEntry;
	}

	/**
	 * 查询一个mobileNo账号是否存在
	 * @param mobileNo 
	 * 
	 */
	public boolean queryExise(String mobileNo) {
		// Does not open or close the database, so open() must have run; it closes only its cursor.
		boolean isExist = false;
		Cursor cursor = queryAccountInfo(mobileNo);
		if (cursor != null && cursor.moveToFirst()) {
			isExist = true;
		}else
		{
			isExist = false;
		}
		cursor.close();
		return isExist;
	}
	
	// 获取到保存的身份证信息
		public FileEntry getIDimgpath(String mobileNo) {
			// Reads the front ID image path and its status from the first matching row, or returns
			// null if the number has no row; the database is closed again before returning.
			open();
			Cursor c = queryAccountInfo(mobileNo);
			FileEntry fileEntry = null;
			if (c != null && c.moveToFirst()) {
				fileEntry = new FileEntry();
				String filepath = c.getString(c
						.getColumnIndex(AccountEntry.AccountInfoColumns.ACCOUNTIDIMAGEPATH));
				int status = c.getInt(c.getColumnIndex(AccountEntry.AccountInfoColumns.IDIMGSTATUS));
				fileEntry.setPath(filepath);
				fileEntry.setStatus(status);
			} 
			c.close();
			close();
			return fileEntry;
		}
	
	// 获取到保存的身份证背面信息
	public FileEntry getIDBackImgFileEntry(String mobileNo) {
		// Same pattern as getIDimgpath, reading the back image path and status.
		open();
		Cursor c = queryAccountInfo(mobileNo);
		FileEntry fileEntry = null;
		if (c != null && c.moveToFirst()) {
			fileEntry = new FileEntry();
			String filepath = c.getString(c
					.getColumnIndex(AccountEntry.AccountInfoColumns.IDBACKIMGPATH));
			int status = c.getInt(c.getColumnIndex(AccountEntry.AccountInfoColumns.IDBACKIMGSTATUS));
			fileEntry.setPath(filepath);
			fileEntry.setStatus(status);
		} 
		c.close();
		close();
		return fileEntry;
	}
	
	// 获取到保存的视频信息
	public FileEntry getVediopath(String mobileNo) {
		// Same pattern, reading the video path and VIDEOSTATUS.
		open();
		Cursor c = queryAccountInfo(mobileNo);
		FileEntry fileEntry = null;
		if (c != null && c.moveToFirst()) {
			fileEntry = new FileEntry();
			String filepath = c.getString(c
					.getColumnIndex(AccountEntry.AccountInfoColumns.ACCOUNTVEDIOPATH));
			int status = c.getInt(c.getColumnIndex(AccountEntry.AccountInfoColumns.VIDEOSTATUS));
			fileEntry.setPath(filepath);
			fileEntry.setStatus(status);
		} 
		c.close();
		close();
		return fileEntry;
	}
	// 获取到保存的人脸信息
	public FileEntry getImgpath(String mobileNo) {
		// Same pattern, reading the portrait path and PERSONIMGSTATUS.
		open();
		Cursor c = queryAccountInfo(mobileNo);
		FileEntry fileEntry = null;
		if (c != null && c.moveToFirst()) {
			fileEntry = new FileEntry();
			String filepath = c.getString(c
					.getColumnIndex(AccountEntry.AccountInfoColumns.ACCOUNTIMAGEPATH));
			int status = c.getInt(c.getColumnIndex(AccountEntry.AccountInfoColumns.PERSONIMGSTATUS));
			fileEntry.setPath(filepath);
			fileEntry.setStatus(status);
		} 
		c.close();
		close();
		return fileEntry;
	}
	
	// 插入帐号
	public long insertAccountNumber(String accountphonenumber) {
		// Adds a row holding only the number, with all other columns NULL, and returns its row id
		// or -1. There is no duplicate check, so a second call adds a second row, and the getters
		// read only the first match; queryExise can be checked first.
		long retValue = 0;
		ContentValues initialValues = new ContentValues();
		initialValues.put(AccountEntry.AccountInfoColumns.ACCOUNTNUMBER,
				accountphonenumber);
		retValue = mSQLiteDatabase.insert(DataBaseHelper.ACCOUNT_TABLE, null,
				initialValues);
		return retValue;
	}
	/**
	 * 修改身份证上传状态
	 * @param accountphonenumber
	 * @param status
	 */
	public long setIdImgStatus(String accountphonenumber,int status){
		// Returns the number of rows changed, which is 0 when the account row does not exist,
		// since nothing is inserted here.
		long retValue = 0;
		String updateid = "mobileno=?";
		ContentValues params = new ContentValues();
		params.put(AccountEntry.AccountInfoColumns.IDIMGSTATUS,
				status);
		retValue = mSQLiteDatabase.update(DataBaseHelper.ACCOUNT_TABLE,
				params, updateid, new String[] { String.valueOf(accountphonenumber) });
		return retValue;
	}
	/**
	 * 修改身份证背面上传状态
	 * @param accountphonenumber
	 * @param status
	 */
	public long setIdBackImgStatus(String accountphonenumber,int status){
		// Same as setIdImgStatus, for the back image status.
		long retValue = 0;
		String updateid = "mobileno=?";
		ContentValues params = new ContentValues();
		params.put(AccountEntry.AccountInfoColumns.IDBACKIMGSTATUS,
				status);
		retValue = mSQLiteDatabase.update(DataBaseHelper.ACCOUNT_TABLE,
				params, updateid, new String[] { String.valueOf(accountphonenumber) });
		return retValue;
	}
	
	// 更新身份证正面图片路径，并重置上传状态
	public long updateAccountIDCardImg(String accountphonenumber,
			String imgpath) {
		long retValue = 0;
		// When Utils.isStringEmpty reports the number empty, returns 0 without touching the
		// database, the same value as an update that matched no row.
		if (Utils.isStringEmpty(accountphonenumber)) {
			return retValue;
		}
		String updateid = "mobileno=?";
		ContentValues params = new ContentValues();
		params.put(AccountEntry.AccountInfoColumns.ACCOUNTIDIMAGEPATH,
				imgpath);
		// Storing a new path marks it as not uploaded: after a new photo, getIDimgpath returns
		// status 0 until setIdImgStatus(number, 1) runs.
		params.put(AccountEntry.AccountInfoColumns.IDIMGSTATUS, 0);
		retValue = mSQLiteDatabase.update(DataBaseHelper.ACCOUNT_TABLE,
				params, updateid, new String[] { accountphonenumber });
		return retValue;
	}
	
	// 更新身份证背面图片路径，并重置上传状态
		public long updateAccountIDCardBackImg(String accountphonenumber,
				String imgpath) {
			long retValue = 0;
			if (Utils.isStringEmpty(accountphonenumber)) {
				return retValue;
			}
			String updateid = "mobileno=?";
			ContentValues params = new ContentValues();
			params.put(AccountEntry.AccountInfoColumns.IDBACKIMGPATH,
					imgpath);
			// Same reset for the back image, changed later by setIdBackImgStatus.
			params.put(AccountEntry.AccountInfoColumns.IDBACKIMGSTATUS, 0);
			retValue = mSQLiteDatabase.update(DataBaseHelper.ACCOUNT_TABLE,
					params, updateid, new String[] { accountphonenumber });
			return retValue;
		}
		
		/**
		 * 修改个人上传状态
		 * @param accountphonenumber
		 * @param status
		 */
		public long setPersonImgStatus(String accountphonenumber,int status){
			// Same as setIdImgStatus, for the portrait status.
			long retValue = 0;
			String updateid = "mobileno=?";
			ContentValues params = new ContentValues();
			params.put(AccountEntry.AccountInfoColumns.PERSONIMGSTATUS,
					status);
			retValue = mSQLiteDatabase.update(DataBaseHelper.ACCOUNT_TABLE,
					params, updateid, new String[] { String.valueOf(accountphonenumber) });
			return retValue;
		}

	
	// 更新个人头像路径，并重置上传状态
	public long updateAccountPersonImg(String accountphonenumber,
			String accountphoneimgpath) {
		long retValue = 0;
		if (Utils.isStringEmpty(accountphonenumber)) {
			return retValue;
		}
		String updateid = "mobileno=?";
		ContentValues params = new ContentValues();
		params.put(AccountEntry.AccountInfoColumns.ACCOUNTIMAGEPATH,
				accountphoneimgpath);
		// A new portrait path starts at status 0 until setPersonImgStatus records the upload.
		params.put(AccountEntry.AccountInfoColumns.PERSONIMGSTATUS, 0);
		retValue = mSQLiteDatabase.update(DataBaseHelper.ACCOUNT_TABLE,
				params, updateid, new String[] { accountphonenumber });
		return retValue;
	}
	
	/**
	 * 视频上传状态
	 * @param accountphonenumber
	 * @param status
	 */
	public long setVideoStatus(String accountphonenumber,int status){
		// Same as setIdImgStatus, for VIDEOSTATUS.
		long retValue = 0;
		String updateid = "mobileno=?";
		ContentValues params = new ContentValues();
		params.put(AccountEntry.AccountInfoColumns.VIDEOSTATUS,
				status);
		retValue = mSQLiteDatabase.update(DataBaseHelper.ACCOUNT_TABLE,
				params, updateid, new String[] { String.valueOf(accountphonenumber) });
		return retValue;
	}
	
	/**
	 * 更新帐号视频信息
	 * @param accountphonenumber
	 * @param accountphoneimgpath
	 */
	public long updateAccountVedioInfo(String accountphonenumber,
			String accountphoneimgpath) {
		long retValue = 0;
		if (Utils.isStringEmpty(accountphonenumber)) {
			return retValue;
		}
		String updateid = "mobileno=?";
		ContentValues params = new ContentValues();
		params.put(AccountEntry.AccountInfoColumns.ACCOUNTVEDIOPATH,
				accountphoneimgpath);
		// A new video path starts at status 0; setVideoStatus records the result.
		params.put(AccountEntry.AccountInfoColumns.VIDEOSTATUS, 0);
		retValue = mSQLiteDatabase.update(DataBaseHelper.ACCOUNT_TABLE,
				params, updateid, new String[] { accountphonenumber });
		return retValue;
	}

}
