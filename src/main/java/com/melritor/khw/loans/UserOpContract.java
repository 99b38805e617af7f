/*
 * Column names of the user-operation table that LoanDatabaseHelper creates: type, time and
 * content, all TEXT, plus the inherited _ID key.
 */
package com.melritor.khw.loans;

import android.provider.BaseColumns;

public class UserOpContract {
	
	/**
	 * 用户操作记录字段
	 */
	public static final class UserOpColumns implements BaseColumns {
		
		/**
		 * 操作类型
		 */
		public static final String TYPE = "useroptype";

		/**
		 * 操作时间
		 */
		public static final String TIME = "useroptime";

		/**
		 * 操作内容
		 */
		public static final String CONTENT = "useropcontent";

	}

}
