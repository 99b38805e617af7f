/*
 * Keeps one device user row in a SQLite table and mirrors it into static AppTools fields. The
 * constructor opens the database at AppTools.dbpath and creates the table the first time. It then
 * calls DaoInit, which loads the first row, inserting one keyed by a device-derived hash if the
 * table is empty. The static db is shared by every method, so a PhonenoDao must be constructed
 * before DaoInit, DeleteUser, update or Query is called.
 */
package com.melritor.khw.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.melritor.khw.MainActivity;
import com.melritor.khw.tools.AppTools;
import com.melritor.khw.utils.PWDUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhonenoDao {
	
	public static  String tab="user1";
	

	/**
	 * Built once at class load from the value tab has then. Reassigning tab later changes the
	 * other statements but not this one.
	 */
	static String user = "CREATE TABLE if not exists "+tab+" (\n" + "  uuid nvarchar PRIMARY KEY NOT NULL,\n"
			+ "  customerId nvarchar(128),\n" 
			+ "  mobileNo nvarchar(128),\n" 
			+ "  data text,\n"
			+ "  id varchar(128),\n" 
			+ "  iddata text\n" + ");";

	static SQLiteDatabase db = null;
	
	public PhonenoDao()
	{
		if (db == null)
		{
			db = SQLiteDatabase.openOrCreateDatabase(AppTools.dbpath, null);
			db.execSQL(user);
		}
		
		DaoInit();
		
	}
	
	public static void DaoInit() {
		if (AppTools.user == null) {
			String sql = "select * from "+tab;
			List<Map<String, String>> users = Query(sql);
			if (users.size() == 0) {
				// 如果数据库是空 生成 UUID 并写入
				TelephonyManager tm = (TelephonyManager) MainActivity.ma
						.getSystemService(Context.TELEPHONY_SERVICE);

				String DEVICE_ID = tm.getDeviceId();
				String ANDROID_ID = Settings.System.getString(
						MainActivity.ma.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				 // The uuid is the lowercase MD5 of imei, imsi, device id and Android id joined
				 // with '&'.
				 String uuid = 
					 PWDUtils.md5(AppTools.imei+"&"+AppTools.imsi+"&"+DEVICE_ID+"&"+ANDROID_ID).toLowerCase();

				String adduser = "insert into "+tab+"(uuid)values(?);";
				db.execSQL(adduser, new Object[] { uuid });

				users = Query(sql);
			}
			// Only the first row is used, and its uuid, mobileNo and customerId become the shared
			// AppTools values.
			if (users.size() > 0) {
				AppTools.user = users.get(0);
				AppTools.uuid = AppTools.user.get("uuid");
				AppTools.mobileNo = AppTools.user.get("mobileNo");
				AppTools.customerId = AppTools.user.get("customerId");
				AppTools.customerId = AppTools.user.get("customerId");
				String json = AppTools.user.get("data");

				if (json != null) {

					try {
						json = URLDecoder.decode(json, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public static void DeleteUser()
	{
		String sql = " delete from "+tab;
		db.execSQL(sql);
		 
	}
	
	public  static void saveData()
	{
		

	}

	/**
	 * 更新表
	 * 
	 * @param obj
	 * @param idname
	 *            where idname = val
	 */
	public static void update(Map<String, String> obj, String idname) {
		// Entries with null values are skipped, and the idname entry becomes the where clause.
		// Example: {mobileNo=1, uuid=a} with idname uuid gives "update user1 set mobileNo=? where
		// uuid=?" with args [1, a]. Each value is added right after its column, so map order
		// cannot mismatch them.
		StringBuffer sb = new StringBuffer();
		String where = "";
		String whereVal = null;
		List<Object> args = new ArrayList<Object>();
		int i = 0;
		for (Map.Entry<String, String> entry : obj.entrySet()) {
			String key = null;
			String val = null;
			if (entry.getValue() != null) {
				key = entry.getKey();
				val = entry.getValue();
				if (key.equals(idname)) {
					where = key + "=?";
					whereVal = val;
					continue;
				}
				if (i == 0)
					sb.append(key + "=?");
				else
					sb.append("," + key + "=?");
				args.add(val);
				i++;
			}
		}
		if (whereVal != null)
			args.add(whereVal);

		String sql = "update " + tab + " set " + sb + " where " + where;
		db.execSQL(sql, args.toArray());
	}

	public static List<Map<String, String>> Query(String sql) {

		// Column names are read once from the cursor, then each row becomes a fresh map of column
		// to string. An empty result gives an empty list.
		Cursor cursor = db.rawQuery(sql, null);
		int colcou = cursor.getColumnCount();
		String[] cnames = new String[colcou];
		for (int i = 0; i < colcou; i++) {
			String cn = cursor.getColumnName(i);
			cnames[i] = cn;
		}
		List<Map<String, String>> rs = new ArrayList<Map<String, String>>();

		while (cursor.moveToNext()) {
			Map<String, String> col = new HashMap<String, String>();
			for (int i = 0; i < colcou; i++) {
				String val = cursor.getString(i);
				col.put(cnames[i], val);
			}
			rs.add(col);
		}
		cursor.close();
		return rs;
	}
}
