/*
 * Stores user actions as SimpleItem records through RecordDao, putting the action name in the
 * label, a time string in the kind and free text in the detail. Writes happen only when both
 * preference flags read by isRecordingEnabled are true, and each flag defaults to true when unset.
 * Reading and clearing the records ignore the flags.
 */
package com.melritor.khw.manager;

import android.content.Context;

import com.melritor.khw.dao.RecordDao;
import com.melritor.khw.loans.SimpleItem;
import com.melritor.khw.prefs.PrefsStore;

import java.util.List;

public class UserOpRecorder {
	private String tag = "UserOpRecorder";
	
	public UserOpRecorder(Context context) {
		this.context = context;
	}
	
	private Context context;
	private static UserOpRecorder instance;
	
	public static UserOpRecorder getInstance(Context context) {
		if (instance == null) {
			instance = new UserOpRecorder(context);
		}
		return instance;
	}
	
	public void recordNow(String name, String detail) {
		if (!isRecordingEnabled()) {
			return;
		}
		
		// Milliseconds since the epoch as a decimal string; recordAt instead stores whatever date
		// text its caller passes.
		String date = currentTimestamp();
		SimpleItem recordItem = new SimpleItem();
		recordItem.setLabel(name);
		recordItem.setKind(date);
		recordItem.setDetail(detail);
		RecordDao.getInstance(context).insert(recordItem);
	}
	
	public void recordAt(String name, String date, String detail) {
		if (!isRecordingEnabled()) {
			return;
		}
		
		SimpleItem recordItem = new SimpleItem();
		recordItem.setLabel(name);
		recordItem.setKind(date);
		recordItem.setDetail(detail);
		RecordDao.getInstance(context).insert(recordItem);
	}
	
	public void clearRecords() {
		RecordDao.getInstance(context).clear();
	}
	
	public List<SimpleItem> getRecords() {
		return RecordDao.getInstance(context).queryAll();
	}
	
	private String currentTimestamp() {
		return Long.toString(System.currentTimeMillis());
	}
	
	/**
	 * Both flags are read on every call, so a preference change applies to the next record.
	 */
	private boolean isRecordingEnabled() {
		boolean enabled = PrefsStore.getInstance(context).getBoolean(PrefsStore.RECORD_USER_OP, true);
		boolean statusFlag = PrefsStore.getInstance(context).getBoolean(PrefsStore.USER_OP_RECORDER_STATUS, true);
		
		return enabled && statusFlag;
	}
}
