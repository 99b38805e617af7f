/*
 * Column names for the user operation table; DataBaseHelper adds _id from BaseColumns and makes
 * all three of these TEXT.
 */
package com.melritor.khw.database;

import android.provider.BaseColumns;

/***
 * 用户操作记录表的列
 */
public class UserOpEntry {

	public static final class UserOpColumns implements BaseColumns {

		public static final String USEROPTYPE = "useroptype";
		public static final String USEROPTIME = "useroptime";
		public static final String USEROPCONTENT = "useropcontent";

	}

}
