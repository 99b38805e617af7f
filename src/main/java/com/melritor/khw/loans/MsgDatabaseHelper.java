/*
 * Opens the separate "msgloans.db" file through ORMLite for the message table defined by
 * MessageEntity. getInstance supplies one shared instance. On first creation the helper builds the
 * table and inserts a welcome message, and the DAOs it hands out are cached per class.
 */
package com.melritor.khw.loans;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MsgDatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static MsgDatabaseHelper instance = null;

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "msgloans.db";

	private MsgDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		try {
			// Creates the table, then seeds one unread message of type 1 whose creation time is
			// the current clock time as HH:mm:ss. A SQLException is printed and swallowed, so the
			// version is still recorded if either step fails.
			TableUtils.createTable(connectionSource, MessageEntity.class);
			Dao msgDao = getDao(MessageEntity.class);
			MessageEntity welcome = new MessageEntity(
					"aaaaa123",
					8888,
					"欢迎使用星借宝",
					"星借宝是您最佳的选择，快速的审核、急速的到款、优惠的计费，解你燃眉之急",
					new SimpleDateFormat("HH:mm:ss").format(new Date()),
					"{\\\"k1\\\":\\\"android\\\",\\\"k2\\\":\\\"v2\\\"}",
					false, 1);
			msgDao.create(welcome);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		try {
			// The true flag makes the drop ignore errors; onCreate then rebuilds the table holding
			// only the welcome message, so stored messages are lost.
			TableUtils.dropTable(connectionSource, MessageEntity.class,
					true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public synchronized static MsgDatabaseHelper getInstance(Context context) {
		// Keeps the application context so the singleton does not hold on to a caller's Activity.
		Context appContext = context.getApplicationContext();
		if (instance == null) {
			synchronized (MsgDatabaseHelper.class) {
				if (instance == null) {
					instance = new MsgDatabaseHelper(appContext);
				}
			}
		}
		return instance;
	}

	private Map<String, Dao> daoMap = new HashMap<String, Dao>();

	@SuppressWarnings("rawtypes")
	@Override
	public synchronized Dao getDao(Class clazz)
			throws SQLException {
		Dao dao = null;
		// Caches DAOs by simple class name, so two entity classes with the same simple name would
		// share one DAO. A DAO is cached only once the superclass has returned one.
		String className = clazz.getSimpleName();

		if (daoMap.containsKey(className)) {
			dao = daoMap.get(className);
		}
		if (dao == null) {
			dao = super.getDao(clazz);
			daoMap.put(className, dao);
		}
		return dao;
	}

}
