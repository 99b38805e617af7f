/*
 * Wraps an ORMLite Dao for MessagePushEntity rows from the MessageDBHelper database. The
 * constructor fetches the helper and the Dao once. add, del and getAll then use that Dao, and
 * delAll is built from getAll plus del. SQLExceptions are logged under DB_LOG and not rethrown, so
 * callers see a failure only as getAll returning null.
 */
package com.melritor.khw.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.melritor.khw.database.MessageDBHelper;
import com.melritor.khw.database.MessagePushEntity;
import com.melritor.khw.utils.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 消息推送
 */
public class MessagePushDao {
    public static final String DB_LOG = "MessagePushDao";

    private MessageDBHelper helper;
    private Dao<MessagePushEntity, Integer> MessagePushOp;
    private Context context;

    public MessagePushDao(Context context) {
        this.context = context;
        try {
            helper = MessageDBHelper.getHelper(context);
            // If getDao throws, the exception is only logged and MessagePushOp stays null for the
            // later calls.
            MessagePushOp = helper.getDao(MessagePushEntity.class);
        } catch (SQLException e) {
            Log.i(DB_LOG, e.toString());
        }
    }

    public void add(MessagePushEntity mp) {
        LogUtils.d("---insert-----");
        try {
            MessagePushOp.create(mp);
            Log.i(DB_LOG, "Insert : " + mp.toString());
            LogUtils.d("-----------Insert = " + mp.toString());
        } catch (SQLException e) {
            Log.i(DB_LOG, e.toString());
        }
    }

    public void del(MessagePushEntity mp) {
        try {
            MessagePushOp.delete(mp);
            Log.i(DB_LOG, "Delete : " + mp.toString());
        } catch (SQLException e) {
            Log.i(DB_LOG, e.toString());
        }
    }

    public void delAll() {
        Log.i(DB_LOG, "delAll");
        ArrayList<MessagePushEntity> mps = getAll();
        // getAll returns null when its query failed, and in that case nothing is deleted.
        if (mps == null) {
            return;
        }
        for (MessagePushEntity mp : mps) {
            del(mp);
        }
    }

    public ArrayList<MessagePushEntity> getAll() {
        ArrayList<MessagePushEntity> result = null;
        try {
            Log.i(DB_LOG, "Query : All");
            // An anonymous ArrayList subclass is filled in its instance initializer. A
            // SQLException from queryForAll escapes that initializer, so result stays null.
            result = new ArrayList<MessagePushEntity>() {
                {
                    addAll(MessagePushOp.queryForAll());
                }
            };
        } catch (SQLException e) {
            Log.i(DB_LOG, e.toString());
        }
        return result;

    }
}
