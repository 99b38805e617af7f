/*
 * Reads and writes the loans database by mobile number: login-failure records, and the path and
 * upload status of each stored image or video. One helper and one database handle are shared
 * across calls. The single-item queries and the login-fail methods open the database themselves
 * and close it before returning. queryUserInfo, hasUserInfo, insertUserInfo and the update methods
 * use the handle as it is, so callers must call open() first and must not let a self-closing
 * method run in between. Each path setter also resets the matching status to 0.
 */
package com.melritor.khw.loans;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.melritor.khw.loans.LoanContract.UserInfoColumns;
import com.melritor.khw.util.CommonUtils;

public class LoanDbManager {

    /**
     * Handle from the last open(); close() does not clear it, so afterwards it refers to a closed
     * database.
     */
    private SQLiteDatabase database = null;// 数据库

    private Context context = null;

    /**
     * Created lazily by the first open() and reused after that; close() dereferences it, so
     * calling close() before any open() throws a NullPointerException.
     */
    private LoanDatabaseHelper dbHelper = null;// 数据库辅助类

    private static final String TAG = "FreeLoansDBHelper";

    private static LoanDbManager instance = null;

    public LoanDbManager(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept for as long as the instance lives; later calls get
     * the same manager whatever context they pass.
     */
    public static LoanDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoanDbManager(context);
        }
        return instance;
    }

    // 数据库得打开与关闭
    public void open() throws SQLException {
        // getWritableDatabase returns the helper's database if it is already open; otherwise it
        // opens the file and runs onCreate or onUpgrade if the stored version needs it.
        if (dbHelper == null) {
            dbHelper = new LoanDatabaseHelper(context);
        }
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        // Closes the helper's database; cursors still in use and the database field stay unusable
        // until the next open().
        dbHelper.close();
    }

    public Cursor queryUserInfo(String mobileno) {
        // Selects every column of the rows whose mobile number equals the argument; String.valueOf
        // turns a null argument into the text "null". The database must already be open, and the
        // caller must close the returned cursor.
        Cursor cursor = database.query(LoanDatabaseHelper.TABLE_USERINFO, null,
                LoanContract.UserInfoColumns.MOBILE_NO + "=?",
                new String[]{String.valueOf(mobileno)}, null, null, null,
                null);
        return cursor;
    }

    /*
     * LoginFailRecord
     */
    public long saveLoginFail(LoginFailRecord record) {
        open();
        long result = 0;
        Cursor cursor = database.query(LoanDatabaseHelper.TABLE_LOGIN_FAIL,
                null,
                LoanContract.LoginFailColumns.MOBILE_NO + "=?",
                new String[]{String.valueOf(record.getMobileNo())}, null, null, null, null);
        // At most one row per number is kept: a matching row is updated in place, otherwise a new
        // row is inserted. The stored count is the record's count as given; nothing is added to it
        // here.
        if (cursor != null && cursor.moveToFirst()) {
            // 更新数据
            String whereClause = LoanContract.LoginFailColumns.MOBILE_NO + "=?";
            ContentValues args = new ContentValues();
            args.put(LoanContract.LoginFailColumns.LOGIN_FAIL_COUNT,
                    record.getCount());
            args.put(LoanContract.LoginFailColumns.LOGIN_FAIL_TIME,
                    record.getTime());
            // Returns the number of rows changed, for example 1 when the number already had a row.
            result = database.update(LoanDatabaseHelper.TABLE_LOGIN_FAIL, args,
                    whereClause, new String[]{String.valueOf(record.getMobileNo())});

        } else {// 新纪录
            ContentValues initValues = new ContentValues();
            initValues.put(LoanContract.LoginFailColumns.MOBILE_NO, record.getMobileNo());
            initValues.put(LoanContract.LoginFailColumns.LOGIN_FAIL_COUNT,
            		record.getCount());
            initValues.put(LoanContract.LoginFailColumns.LOGIN_FAIL_TIME,
            		record.getTime());
            // Returns the new row id, for example 1 for the first row in an empty table, or -1 if
            // the insert fails.
            result = database.insert(LoanDatabaseHelper.TABLE_LOGIN_FAIL, null,
                    initValues);
        }
        cursor.close();
        close();
        return result;
    }
    

    /**
     * 拿历史登录失败次数纪录
     */
    public LoginFailRecord queryLoginFail(String mobileNo) {
        // Returns null when the number has no row. Otherwise it returns a record with the stored
        // count and time, and the mobile number taken from the argument.
        open();
        Cursor pCur = database.query(LoanDatabaseHelper.TABLE_LOGIN_FAIL,
                null,
                LoanContract.LoginFailColumns.MOBILE_NO + "=?",
                new String[]{String.valueOf(mobileNo)}, null, null, null, null);
        LoginFailRecord record = null;
        
        if (pCur != null && pCur.moveToFirst()) {
        	record = new LoginFailRecord();
            String time = pCur.getString(pCur.getColumnIndex(LoanContract.LoginFailColumns.LOGIN_FAIL_TIME));
            int count = pCur.getInt(pCur.getColumnIndex(LoanContract.LoginFailColumns.LOGIN_FAIL_COUNT));
            record.setMobileNo(mobileNo);
            record.setTime(time);
            record.setCount(count);
        } 
        pCur.close();
        close();
        return record;
    }

    public boolean hasUserInfo(String mobileno) {
        // Uses the current handle without opening or closing it, unlike the single-item queries
        // below.
        Cursor cursor = queryUserInfo(mobileno);
        boolean found = false;
        // moveToFirst returns false on an empty result, so found is true only when at least one
        // row matches.
        if (cursor != null && cursor.moveToFirst()) {
            found = true;
        }
        cursor.close();
        return found;
    }

    /**
     * 查询身份证正面照片路径及上传状态
     */
    public ImageInfo queryIdImage(String mobileno) {
        // Opens the database and closes it before returning, so the ImageInfo holds plain values
        // rather than a live cursor. Returns null when no row matches; if several rows share the
        // number, only the first is read.
        open();
        ImageInfo info = null;
        Cursor pCur = queryUserInfo(mobileno);
        if (pCur != null && pCur.moveToFirst()) {
        	info = new ImageInfo();
            String filePath = pCur.getString(pCur.getColumnIndex(UserInfoColumns.ID_IMG_PATH));
            int flag = pCur.getInt(pCur.getColumnIndex(UserInfoColumns.ID_IMG_STATUS));
            info.setPath(filePath);
            info.setStatus(flag);
        }
        pCur.close();
        close();
        return info;
    }

    /**
     * 查询身份证背面照片路径及上传状态
     */
    public ImageInfo queryIdBackImage(String mobileno) {
        // Same pattern as queryIdImage, reading the back-side path and status columns.
        open();
        ImageInfo info = null;
        Cursor pCur = queryUserInfo(mobileno);
        if (pCur != null && pCur.moveToFirst()) {
        	info = new ImageInfo();
            String filePath = pCur.getString(pCur.getColumnIndex(UserInfoColumns.ID_BACK_IMG_PATH));
            int flag = pCur.getInt(pCur.getColumnIndex(UserInfoColumns.ID_BACK_IMG_STATUS));
            info.setPath(filePath);
            info.setStatus(flag);
        }
        pCur.close();
        close();
        return info;
    }

    /**
     * 查询人像视频路径及上传状态
     */
    public ImageInfo queryPersonVideo(String mobileno) {
        // Same pattern, reading the video path and VIDEO_STATUS columns.
        open();
        ImageInfo info = null;
        Cursor pCur = queryUserInfo(mobileno);
        if (pCur != null && pCur.moveToFirst()) {
        	info = new ImageInfo();
            String filePath = pCur.getString(pCur.getColumnIndex(UserInfoColumns.PERSON_VIDEO_PATH));
            int flag = pCur.getInt(pCur.getColumnIndex(UserInfoColumns.VIDEO_STATUS));
            info.setPath(filePath);
            info.setStatus(flag);
        }
        pCur.close();
        close();
        return info;
    }

    /**
     * 查询人像照片路径及上传状态
     */
    public ImageInfo queryPersonImage(String mobileno) {
        // Same pattern, reading the person image path and status columns.
        open();
        ImageInfo info = null;
        Cursor pCur = queryUserInfo(mobileno);
        if (pCur != null && pCur.moveToFirst()) {
        	info = new ImageInfo();
            String filePath = pCur.getString(pCur.getColumnIndex(UserInfoColumns.PERSON_IMG_PATH));
            int flag = pCur.getInt(pCur.getColumnIndex(UserInfoColumns.PERSON_IMG_STATUS));
            info.setPath(filePath);
            info.setStatus(flag);
        }
        pCur.close();
        close();
        return info;
    }

    /**
     * Inserts a row that holds only the mobile number, leaving every path and status NULL. Nothing
     * checks for an existing row, so repeated calls add duplicate rows. Returns the new row id, or
     * -1 on failure.
     */
    public long insertUserInfo(String mobileno) {
        ContentValues initValues = new ContentValues();
        initValues.put(UserInfoColumns.MOBILE_NO, mobileno);
        return database.insert(LoanDatabaseHelper.TABLE_USERINFO, null, initValues);
    }

    /**
     * 更新身份证正面照片上传状态
     */
    public long updateIdImgStatus(String mobileno, int status) {
        // Sets the status on every row with this number and returns how many rows changed, which
        // is 0 when the number has no row. The database must already be open.
        String whereClause = UserInfoColumns.MOBILE_NO + "=?";
        ContentValues args = new ContentValues();
        args.put(UserInfoColumns.ID_IMG_STATUS, status);
        return database.update(LoanDatabaseHelper.TABLE_USERINFO, args, whereClause, new String[]{String.valueOf(mobileno)});
    }

    /**
     * 更新身份证背面照片上传状态
     */
    public long updateIdBackImgStatus(String mobileno, int status) {
        String whereClause = UserInfoColumns.MOBILE_NO + "=?";
        ContentValues args = new ContentValues();
        args.put(UserInfoColumns.ID_BACK_IMG_STATUS, status);
        return database.update(LoanDatabaseHelper.TABLE_USERINFO, args, whereClause, new String[]{String.valueOf(mobileno)});
    }

    /**
     * 更新身份证正面照片路径
     */
    public long updateIdImgPath(String mobileno, String path) {
        // 手机号为空时直接返回
        if (CommonUtils.isNullOrEmpty(mobileno)) {
            return 0;
        }
        // Writing the path and a status of 0 in one update keeps the two consistent. An empty
        // number returns 0 before the database is touched, the same value as a number with no row.
        String whereClause = UserInfoColumns.MOBILE_NO + "=?";
        ContentValues args = new ContentValues();
        args.put(UserInfoColumns.ID_IMG_PATH, path);
        args.put(UserInfoColumns.ID_IMG_STATUS, 0);
        return database.update(LoanDatabaseHelper.TABLE_USERINFO, args, whereClause, new String[]{mobileno});
    }

    /**
     * 更新身份证背面照片路径
     */
    public long updateIdBackImgPath(String mobileno, String path) {
        // 手机号为空时直接返回
        if (CommonUtils.isNullOrEmpty(mobileno)) {
            return 0;
        }
        // Same rules as updateIdImgPath, for the back-side columns.
        String whereClause = UserInfoColumns.MOBILE_NO + "=?";
        ContentValues args = new ContentValues();
        args.put(UserInfoColumns.ID_BACK_IMG_PATH, path);
        args.put(UserInfoColumns.ID_BACK_IMG_STATUS, 0);
        return database.update(LoanDatabaseHelper.TABLE_USERINFO, args, whereClause, new String[]{mobileno});
    }

    /**
     * 更新本人照片上传状态
     */
    public long updatePersonImgStatus(String mobileno, int status) {
        // Same as updateIdImgStatus, for the person image status.
        String whereClause = UserInfoColumns.MOBILE_NO + "=?";
        ContentValues args = new ContentValues();
        args.put(UserInfoColumns.PERSON_IMG_STATUS, status);
        return database.update(LoanDatabaseHelper.TABLE_USERINFO, args, whereClause, new String[]{String.valueOf(mobileno)});
    }

    /**
     * 更新本人照片路径
     */
    public long updatePersonImgPath(String mobileno, String path) {
        // 手机号为空时直接返回
        if (CommonUtils.isNullOrEmpty(mobileno)) {
            return 0;
        }
        // Same rules as updateIdImgPath: the person image path and a status of 0 are written
        // together.
        String whereClause = UserInfoColumns.MOBILE_NO + "=?";
        ContentValues args = new ContentValues();
        args.put(UserInfoColumns.PERSON_IMG_PATH, path);
        args.put(UserInfoColumns.PERSON_IMG_STATUS, 0);
        return database.update(LoanDatabaseHelper.TABLE_USERINFO, args, whereClause, new String[]{mobileno});
    }

    /**
     * 更新视频上传状态
     */
    public long updateVideoStatus(String mobileno, int status) {
        // Same as updateIdImgStatus, for VIDEO_STATUS.
        String whereClause = UserInfoColumns.MOBILE_NO + "=?";
        ContentValues args = new ContentValues();
        args.put(UserInfoColumns.VIDEO_STATUS, status);
        return database.update(LoanDatabaseHelper.TABLE_USERINFO, args, whereClause, new String[]{String.valueOf(mobileno)});
    }

    /**
     * 更新视频路径
     */
    public long updateVideoPath(String mobileno, String path) {
        // 手机号为空时直接返回
        if (CommonUtils.isNullOrEmpty(mobileno)) {
            return 0;
        }
        // Stores the video path and resets VIDEO_STATUS to 0 in one update, after the empty-number
        // check.
        String whereClause = UserInfoColumns.MOBILE_NO + "=?";
        ContentValues args = new ContentValues();
        args.put(UserInfoColumns.PERSON_VIDEO_PATH, path);
        args.put(UserInfoColumns.VIDEO_STATUS, 0);
        return database.update(LoanDatabaseHelper.TABLE_USERINFO, args, whereClause, new String[]{mobileno});
    }

}
