/*
 * Defines the column-name strings for the local SQLite tables: account files and profile data,
 * bank details, and login failures per mobile number. Each nested class implements BaseColumns and
 * so also supplies _ID, which DataBaseHelper uses as the autoincrement primary key. DataBaseHelper
 * builds its CREATE TABLE statements and FreeLoansDBHelper its queries from these constants, so
 * changing a value renames the column only in newly created databases; an existing file keeps its
 * schema until an upgrade recreates the tables.
 */
package com.melritor.khw.database;

import android.provider.BaseColumns;

/**
 * 账户相关内容
 * 
 *
 */
public class AccountEntry {
	
	/**
	 * The table that onCreate builds uses only these: the number, the ID front and back paths and
	 * statuses, the portrait path and status, and the video path and status.
	 */
	public static final class AccountInfoColumns implements BaseColumns {
		
		/**
		 * FreeLoansDBHelper also writes this value literally as "mobileno=?" in its update
		 * selections, so both must change together.
		 */
		public static final String ACCOUNTNUMBER = "mobileno";
		public static final String ACCOUNTIDNUMBER = "idnumber";
		public static final String ACCOUNTIDNAME = "idname";
		public static final String ACCOUNTIDIMAGEPATH = "idimgpath";
		public static final String ACCOUNTIDIMAGEDATA = "idimgdata";
		// 1代表已上传成功 0代表没有上传/上传失败
		public static final String IDIMGSTATUS = "idimgstatus";
		public static final String IDBACKIMGPATH = "idbackimgpath";
		public static final String IDBACKIMGSTATUS = "idbackimgstatus";
		public static final String ACCOUNTADDRESSCITY = "addresscity";
		public static final String ACCOUNTADDRESSCITYCODE = "addresscitycode";
		public static final String ACCOUNTADDRESSDETAIL = "addressdetail";
		public static final String ACCOUNTCOMPANYNAME = "companyname";
		public static final String ACCOUNTCOMPANYPHONE = "companyphone";
		public static final String ACCOUNTCOMPANYCITY = "companycity";
		public static final String ACCOUNTCOMPANYCITYCODE = "companycitycode";
		public static final String ACCOUNTCOMPANYADDDETAIL = "companyadddetail";
		public static final String ACCOUNTFAMILYNAME = "familyname";
		public static final String ACCOUNTFAMILYPHONE = "familyphone";
		public static final String ACCOUNTFRIENDNAME = "friendname";
		public static final String ACCOUNTFRIENDPHONE = "friendphone";
		public static final String ACCOUNTWORKMATENAME = "workmatename";
		public static final String ACCOUNTWORKMATEPHONE = "workmatephone";
		public static final String ACCOUNTIMAGEPATH = "personimgpath";
		public static final String ACCOUNTIMAGEDATA = "personimgdata";
		// 1代表已上传成功 0代表没有上传/上传失败
		public static final String PERSONIMGSTATUS = "personimgstatus";
		public static final String VIDEOSTATUS = "videostatus";
		public static final String ACCOUNTVEDIOPATH = "personvediopath";
		public static final String ACCOUNTVEDIODATA = "personvediodata";
	}

	public static final class AccountBankColumns implements BaseColumns {

		/**
		 * Bank rows key on "loginnumber", not on the "mobileno" used by the account table.
		 */
		public static final String ACCOUNTNUMBER = "loginnumber";
		public static final String ACCOUNTBANKCITY = "bankcity";
		public static final String ACCOUNTBANKCITYCODE = "bankcitycode";
		public static final String ACCOUNTBANKNAME = "bankname";
		public static final String ACCOUNTBANKNUMBER = "banknumber";
	}
	
	/**
	 * 登錄失敗額外表
	 * 
	 *
	 */
	public static final class MobileNoFailColumns implements BaseColumns {
		/**
		 * Lookup key for saveOrUpdateLoginFailDB and getLoginFailEntry; its camel case differs
		 * from the lowercase "mobileno" account column.
		 */
		public static final String MOBILENO = "mobileNo";
		public static final String LOGINFAILCOUNT = "loginFailCount";
		public static final String LOGINFAILTIME = "loginFailTime";
	}
}
