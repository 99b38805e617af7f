/*
 * Wraps one private SharedPreferences file behind typed get and put methods, reached through a
 * lazily created shared instance that holds the application context. Each put opens its own editor
 * and calls commit(), so it writes to disk synchronously before returning. Key names are public
 * constants; reset() rewrites a fixed subset of them to sentinel values and leaves every other key
 * untouched.
 */
package com.melritor.khw.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    /**
     * Created on the first getInstance call and reused after that; later calls ignore the context
     * they pass.
     */
    private static PrefsStore INSTANCE;
    private SharedPreferences prefs;

    public static final String FIRST_START = "firststart";
    public static final String LAST_LOGIN = "lastlogin";
    private static final String ARCHIVE_COMMIT = "archivecommit";
    public static final String LAST_TIME = "lastTime";
    public static final String CONTACTS = "contacts";
    public static final String DEVICE_RECORD = "device_record";
    public static final String CALL_LOGS = "calllogs";
    public static final String LAST_CALL_LOGS_TIME = "last_calllogs_time";
    public static final String LAST_SMS_TIME = "last_sms_time";
    public static final String LAST_LONGITUDE = "last_longitude";
    public static final String LAST_LATITUDE = "last_latitude";
    public static final String GET_APPS = "get_apps";
    public static final String PUSH_DEVICE_ID = "pushDeviceId";
    public static final String PAY_GATE_ORDER_ID = "paygateorderid";
    public static final String USER_OP_RECORDER_STATUS = "useroprecorder_status";
    public static final String RECORD_USER_OP = "record_userop";
    public static final String PULL_TO_REFRESH = "pullToRefresh";
    public static final String CASH_EXTRACT_SUCCEED_PTR = "cashExtractSucceedPtr";
    public static final String REJECT_AUTO_LOGIN = "rejectAutoLogin";
    public static final String GESTURE_LOCK = "gesture_lock";
    public static final String HIDE_GESTURE_TRAIL = "hide_gusture_trail";
    public static final String GESTURE_RESULT = "gesture_result";
    public static final String APP_ACTIVATED_STATUS = "app_activated_status";
    public static final String BQS_BAIDU_LONGITUDE = "bqs_baidu_longitude";
    public static final String BQS_BAIDU_LATITUDE = "bqs_baidu_latitude";
    public static final String BAIDU_GEOCITY = "baidu_geocity";

    /**
     * Used as key prefixes: callers append to them, e.g. appending 42 to PRE_AMT_PREFIX gives the
     * key preAmt_42.
     */
    public static final String PRE_AMT_PREFIX = "preAmt_";
    public static final String PRE_AMT_TEMP_PREFIX = "preAmtTemp_";

    /**
     * Only an application context is kept: an Application is used directly, and any other context
     * is swapped for getApplicationContext(), so the shared instance never holds an Activity.
     */
    public static final PrefsStore getInstance(Context context) {
        if (context instanceof Application) {
            if (INSTANCE == null) {
                INSTANCE = new PrefsStore(context);
            }
        } else {
            if (INSTANCE == null) {
                INSTANCE = new PrefsStore(context.getApplicationContext());
            }
        }
        return INSTANCE;
    }

    /**
     * Public, so calling it directly makes a separate object over the same preferences file
     * instead of the shared one.
     */
    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("freeloans",
                Context.MODE_PRIVATE);
    }

    /**
     * save a String value
     */
    public void putString(String key, String value) {
        // If prefs is null the write is skipped silently, and the matching getter then returns
        // defVal.
        if (prefs != null) {
            SharedPreferences.Editor mEditor = prefs.edit();
            mEditor.putString(key, value);
            mEditor.commit();
        }
    }

    /**
     * @param defVal if not found, then return the default value
     */
    public String getString(String key, String defVal) {
        String s = defVal;
        if (prefs != null) {
            s = prefs.getString(key, defVal);
        }
        return s;
    }

    public void putFloat(String key, float value) {
        if (prefs != null) {
            SharedPreferences.Editor mEditor = prefs.edit();
            mEditor.putFloat(key, value);
            mEditor.commit();
        }
    }

    /**
     * Reading a key that was stored with another type, e.g. one written by putInt, makes
     * SharedPreferences throw ClassCastException instead of returning defVal.
     */
    public float getFloat(String key, float defVal) {
        float f = defVal;
        if (prefs != null) {
            f = prefs.getFloat(key, defVal);
        }
        return f;
    }

    public void putBoolean(String key, boolean value) {
        if (prefs != null) {
            SharedPreferences.Editor mEditor = prefs.edit();
            mEditor.putBoolean(key, value);
            mEditor.commit();
        }
    }

    public boolean getBoolean(String key, boolean defVal) {
        boolean b = defVal;
        if (prefs != null) {
            b = prefs.getBoolean(key, defVal);
        }
        return b;
    }

    public void putInt(String key, int value) {
        if (prefs != null) {
            SharedPreferences.Editor mEditor = prefs.edit();
            mEditor.putInt(key, value);
            mEditor.commit();
        }
    }

    public int getInt(String key, int defVal) {
        int i = defVal;
        if (prefs != null) {
            i = prefs.getInt(key, defVal);
        }
        return i;
    }

    public void putLong(String key, long value) {
        if (prefs != null) {
            SharedPreferences.Editor mEditor = prefs.edit();
            mEditor.putLong(key, value);
            mEditor.commit();
        }
    }

    /**
     * Follows the same missing-key rule: getLong(LAST_SMS_TIME, 5) returns 5 before reset() has
     * run and 0 after it.
     */
    public long getLong(String key, long defVal) {
        long i = defVal;
        if (prefs != null) {
            i = prefs.getLong(key, defVal);
        }
        return i;
    }

    /**
     * 初始化
     */
    public void reset() {
        // Writes ten keys one at a time, each with its own commit. Afterwards each key holds its
        // sentinel, so getFloat(LAST_LONGITUDE, 0f) returns -1, not the 0 default, because the key
        // now exists.
        putString(LAST_LOGIN, "");
        putBoolean(GET_APPS, false);
        putLong(LAST_SMS_TIME, 0);
        putLong(LAST_CALL_LOGS_TIME, 0);
        putFloat(LAST_LONGITUDE, -1);
        putFloat(LAST_LATITUDE, -1);
        putFloat(BQS_BAIDU_LONGITUDE, -1);
        putFloat(BQS_BAIDU_LATITUDE, -1);
        putInt(CONTACTS, -1);
        putInt(CALL_LOGS, -1);
    }
}
