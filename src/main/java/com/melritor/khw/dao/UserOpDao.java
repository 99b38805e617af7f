/*
 * Stores and reads UserOpEntity records in the loans_userop table of the database opened by
 * DataBaseHelper. Every operation calls open to get a writable database, runs one statement or
 * query, and then calls close, so no connection stays open between calls. Rows are mapped to
 * entities by column name (_id, useroptype, useroptime, useropcontent). getInstance hands out one
 * shared instance, but the constructor is public too.
 */
package com.melritor.khw.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.melritor.khw.database.DataBaseHelper;
import com.melritor.khw.database.UserOpEntity;

import java.util.ArrayList;
import java.util.List;

public class UserOpDao {
	private static final String TAG = "UserOpDao";
	
	private Context mContext = null ; //上下文
	
	/**
	 * Set on the first getInstance call and then kept, so the Context passed on later calls is
	 * ignored.
	 */
	private static UserOpDao mInstance ; //静态实例
	
	private SQLiteDatabase mSQLiteDatabase = null ; //数据库实例
	
	private DataBaseHelper mDatabaseHelper = null; //数据库助手
	
	public UserOpDao(Context mContext) {
		this.mContext = mContext ;
	}
	
	/**
	 * 获取单例实例
	 * @param mContext
	 * @return
	 */
	public static UserOpDao getInstance(Context mContext) {
		if(mInstance == null) {
			mInstance = new UserOpDao(mContext);
		}
		
		return mInstance ;
	}
	
	/**
	 * 打开数据库
	 * @return
	 * @throws SQLException
	 */
	public SQLiteDatabase open() throws SQLException {
		// The helper is created once per instance and reused, and each open call asks it again for
		// a writable database.
		if(mDatabaseHelper == null) {
			mDatabaseHelper = new DataBaseHelper(this.mContext);
		}
		
		mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
		
		return mSQLiteDatabase ;
	}
	
	/**
	 * 关闭数据库
	 */
	public void close() {
		// Requires a prior open call, since mDatabaseHelper is null until then.
		mDatabaseHelper.close();
	}
	
	/**
	 * 保存对象
	 * @param mUserOpEntity
	 */
	public void save(UserOpEntity mUserOpEntity) {
		SQLiteDatabase db = null ;
		// Any exception from open or the insert is printed and swallowed, and the finally block
		// closes the database whatever happened.
		try {
			db = this.open();
			db.execSQL("insert into loans_userop(useroptype,useroptime,useropcontent) values(?,?,?)", 
					new Object[]{mUserOpEntity.getUserOpType(),mUserOpEntity.getUserOpTime(),mUserOpEntity.getUserOpContent()});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(db != null && db.isOpen()) {
					db.close();
				}
			} catch (Exception e) {
			}
		}
		
		this.close();
	}
	
	/**
	 * 删除对象
	 * @param _id
	 */
	public void delete(Integer _id) {
		// Unlike save, exceptions here reach the caller.
		SQLiteDatabase db = this.open();
		db.execSQL("delete from loans_userop where _id=?", new Object[]{_id});
		db.close();
		this.close();
	}
	
	public void update(UserOpEntity mUserOpEntity) {
		SQLiteDatabase db = this.open();
		db.execSQL("update loans_userop set useroptype=?,useroptime=?,useropcontent=? where _id=?", 
				new Object[]{mUserOpEntity.getUserOpType(),mUserOpEntity.getUserOpTime(),mUserOpEntity.getUserOpContent(),mUserOpEntity.getId()});
		db.close();
		this.close();
	}
	
	/**
	 * 查询对象
	 * @param _id
	 * @return
	 */
	public UserOpEntity find(Integer _id) {
		SQLiteDatabase db = this.open();
		// The id is bound as a string argument, so _id must not be null.
		Cursor cursor = db.rawQuery("select * from loans_userop where _id=?", new String[]{_id.toString()});
		// Only the first matching row is read, and with no match the method returns null.
		if(cursor.moveToFirst()) {
			long id = cursor.getLong(cursor.getColumnIndex("_id"));
			String userOpType = cursor.getString(cursor.getColumnIndex("useroptype"));
			String userOpTime = cursor.getString(cursor.getColumnIndex("useroptime"));
			String userOpContent = cursor.getString(cursor.getColumnIndex("useropcontent"));
			UserOpEntity entity = new UserOpEntity() ;
			entity.setId(id);
			entity.setUserOpType(userOpType);
			entity.setUserOpTime(userOpTime);
			entity.setUserOpContent(userOpContent);
			cursor.close();
			this.close();
			return entity ;
		} else {
			cursor.close();
			this.close();
			return null ;
		}
	}
	
	/**
	 * 删除所有
	 */
	public void deleteAll() {
		// Removes every row in one statement, leaving the table itself in place.
		SQLiteDatabase mSQLiteDatabase = open();
	    mSQLiteDatabase.execSQL("DELETE FROM loans_userop");
	    this.close();
	}
	
	public List<UserOpEntity> queryAll() {
		List<UserOpEntity> userOpEntitys = new ArrayList<UserOpEntity>() ;
		SQLiteDatabase mSQLiteDatabase = open();
		Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM loans_userop", null);
		// Each row becomes a new entity, and an empty table gives an empty list.
		while (cursor.moveToNext()) {
			long id = cursor.getInt(cursor.getColumnIndex("_id"));
			String userOpType = cursor.getString(cursor.getColumnIndex("useroptype"));
			String userOpTime = cursor.getString(cursor.getColumnIndex("useroptime"));
			String userOpContent = cursor.getString(cursor.getColumnIndex("useropcontent"));
			UserOpEntity mUserOpEntity = new UserOpEntity() ;
			mUserOpEntity.setId(id);
			mUserOpEntity.setUserOpType(userOpType);
			mUserOpEntity.setUserOpTime(userOpTime);
			mUserOpEntity.setUserOpContent(userOpContent);
			userOpEntitys.add(mUserOpEntity);
		}
		cursor.close();
		this.close();
		return userOpEntitys;

	}

	/**
	 * 分页查询
	 * @param offset
	 * @param maxResult
	 * @return
	 */
	public List<UserOpEntity> getScrollData(int offset, int maxResult){
		List<UserOpEntity> userOpEntitys = new ArrayList<UserOpEntity>() ;
		SQLiteDatabase mSQLiteDatabase = open();
		// SQLite reads "limit a,b" as offset a, count b. With offset 20 and maxResult 10 it
		// returns the 21st to 30th rows in ascending _id order.
		Cursor cursor = mSQLiteDatabase.rawQuery("select * from loans_userop order by _id asc limit ?,?", 
				new String[] { String.valueOf(offset), String.valueOf(maxResult)});
		while (cursor.moveToNext()) {
			long id = cursor.getInt(cursor.getColumnIndex("_id"));
			String userOpType = cursor.getString(cursor.getColumnIndex("useroptype"));
			String userOpTime = cursor.getString(cursor.getColumnIndex("useroptime"));
			String userOpContent = cursor.getString(cursor.getColumnIndex("useropcontent"));
			UserOpEntity mUserOpEntity = new UserOpEntity() ;
			mUserOpEntity.setId(id);
			mUserOpEntity.setUserOpType(userOpType);
			mUserOpEntity.setUserOpTime(userOpTime);
			mUserOpEntity.setUserOpContent(userOpContent);
			userOpEntitys.add(mUserOpEntity);
		}
		cursor.close();
		this.close();
		return userOpEntitys;

	}
	
	/**
	 * 获取记录总数
	 * @return
	 */
	public long getCount() {
		SQLiteDatabase mSQLiteDatabase = open();
		Cursor cursor = mSQLiteDatabase.rawQuery("select count(*) from loans_userop", null);
		// count(*) always yields one row, so the cursor is moved without checking the result.
		cursor.moveToFirst();
		long reslut = cursor.getLong(0);
		cursor.close();
		this.close();
		return reslut;
	}
}
