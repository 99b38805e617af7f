/*
 * Column names for the local SQLite tables, grouped per table. LoanDatabaseHelper builds its
 * create statements from these constants, and LoanDbManager uses them in selections and
 * ContentValues keys. Each group implements BaseColumns, so its table also gets the inherited _ID
 * column, which is declared as an autoincrement primary key.
 */
package com.melritor.khw.loans;

import android.provider.BaseColumns;

public class LoanContract {

	/**
	 * Columns of the user-info table, whose rows are looked up by MOBILE_NO. The table built in
	 * LoanDatabaseHelper.onCreate holds only the mobile number plus a path and a status for the
	 * front ID image, the back ID image, the person image and the video; the other names appear
	 * only in the longer create statement.
	 */
	public static final class UserInfoColumns implements BaseColumns {
		/**
		 * 手机号
		 */
		public static final String MOBILE_NO = "mobileno";
		/**
		 * 身份证号码
		 */
		public static final String ID_NUMBER = "idnumber";
		/**
		 * 身份证登记名称
		 */
		public static final String ID_NAME = "idname";
		/**
		 * 身份证照片
		 */
		public static final String ID_IMG_PATH = "idimgpath";
		
		/**
		 * 身份证照片上传状态
		 */
		public static final String ID_IMG_STATUS = "idimgstatus";

		/**
		 * 身份证照片（背面）
		 */
		public static final String ID_BACK_IMG_PATH = "idbackimgpath";
		
		/**
		 * 身份证照片（背面）上传状态
		 */
		public static final String ID_BACK_IMG_STATUS = "idbackimgstatus";

		/**
		 * 身份证照片（二进制）
		 */
		public static final String ID_IMG_DATA = "idimgdata";
		/**
		 * 身份证登记住址
		 */
		public static final String ADDRESS_CITY = "addresscity";
		/**
		 * 身份证登记住址
		 */
		public static final String ADDRESS_CITY_CODE = "addresscitycode";
		/**
		 * 身份证登记住址
		 */
		public static final String ADDRESS_DETAIL = "addressdetail";
		/**
		 * 工作信息
		 */
		public static final String COMPANY_NAME = "companyname";
		/**
		 * 工作信息
		 */
		public static final String COMPANY_CITY = "companycity";
		/**
		 * 工作信息
		 */
		public static final String COMPANY_CITY_CODE = "companycitycode";
		/**
		 * 工作信息
		 */
		public static final String COMPANY_ADD_DETAIL = "companyadddetail";
		/**
		 * 工作信息
		 */
		public static final String COMPANY_PHONE = "companyphone";
		/**
		 * 联系人
		 */
		public static final String FAMILY_NAME = "familyname";
		/**
		 * 联系人
		 */
		public static final String FAMILY_PHONE = "familyphone";
		/**
		 * 联系人
		 */
		public static final String FRIEND_NAME = "friendname";
		/**
		 * 联系人
		 */
		public static final String FRIEND_PHONE = "friendphone";
		/**
		 * 联系人
		 */
		public static final String WORKMATE_NAME = "workmatename";
		/**
		 * 联系人
		 */
		public static final String WORKMATE_PHONE = "workmatephone";
		
		/**
		 * 人像照片
		 */
		public static final String PERSON_IMG_PATH = "personimgpath";
		/**
		 * 人像照片上传状态
		 */
		public static final String PERSON_IMG_STATUS = "personimgstatus";
		/**
		 * 人像照片（二进制）
		 */
		public static final String PERSON_IMG_DATA = "personimgdata";
		/**
		 * 人像视频
		 */
		public static final String PERSON_VIDEO_PATH = "personvediopath";
		
		/**
		 * 人像视频上传状态
		 */
		public static final String VIDEO_STATUS = "videostatus";
		/**
		 * 人像视频（二进制）
		 */
		public static final String PERSON_VIDEO_DATA = "personvediodata";
		
	}

	/**
	 * Columns of the bank-card table; its create statement declares all five as TEXT, including
	 * the city code and the card number.
	 */
	public static final class BankColumns implements BaseColumns {

		public static final String LOGIN_NUMBER = "loginnumber";

		public static final String BANK_CITY = "bankcity";

		public static final String BANK_NAME = "bankname";

		public static final String BANK_CITY_CODE = "bankcitycode";

		public static final String BANK_NUMBER = "banknumber";

	}
	
	/**
	 * Columns of the login-fail table. LoanDbManager.saveLoginFail keeps one row per mobile number
	 * by updating a match instead of inserting. LOGIN_FAIL_COUNT is an INTEGER, and
	 * LOGIN_FAIL_TIME is TEXT, stored exactly as LoginFailRecord carries it.
	 */
	public static final class LoginFailColumns implements BaseColumns {
		/**
		 * 手机号
		 */
		public static final String MOBILE_NO = "mobileNo";

		public static final String LOGIN_FAIL_COUNT = "loginFailCount";

		public static final String LOGIN_FAIL_TIME = "loginFailTime";

	}

}
