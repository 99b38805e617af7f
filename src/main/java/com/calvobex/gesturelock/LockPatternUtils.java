/*
 * Process-wide entry point that callers use by phone number; it checks input and forwards to a
 * single LockPatternManager. Lock and clear first look up the stored record and then set its state
 * to 0 or -1, and they do nothing when no pattern is stored. Reads give back null or an empty
 * string instead of a record that has no pattern.
 */
package com.calvobex.gesturelock;

import android.content.Context;
import android.text.TextUtils;

public class LockPatternUtils {
	private static final String TAG = "LockPatternUtils";
	/**
	 * Built on the first getInstance call with that call's Context; later calls return the same
	 * object and ignore the context they pass.
	 */
	private static LockPatternUtils mInStance;
	private LockPatternManager mLockPatternManager;

	private LockPatternUtils(Context context) {
		 mLockPatternManager=new LockPatternManager(context);
	}

	public static LockPatternUtils getInstance(Context context) {

		if (mInStance == null) {
			mInStance = new LockPatternUtils(context);
		}
		return mInStance;
	}

	/**
	 * 锁定LockPattern（状态置为0）
	 * @param phone
	 */
	public void LockPattern(String phone) {
		updateLockPatternState(getLockPattern(phone),0);
	}
	
	/**
	 * 清空LockPattern（状态置为-1）
	 * @param phone
	 */
	public void clearLockPattern(String phone){
		updateLockPatternState(getLockPattern(phone),-1); 
	}

	public LockPattern getLockPattern(String phone) {
		LockPattern lockPattern = mLockPatternManager.getLockPattern(phone);
		// A row whose gesture column is null counts as no pattern, so lock and clear skip that
		// phone.
		if(lockPattern==null||lockPattern.getLockPattern() == null){
			lockPattern=null;
		}
		return lockPattern;
	}

	public String getPattern(String phone) {
		// An empty string is returned both when the phone has no row and when its gesture is null.
		String pattern = "";
		LockPattern lockPattern = mLockPatternManager.getLockPattern(phone);
		if (lockPattern != null && lockPattern.getLockPattern() != null) {
			pattern=lockPattern.getLockPattern();
		}
		return pattern;
	}

	public void saveLockPattern(String phone, String lockpattern) {
		// A null or empty phone or pattern is dropped without notice or logging.
		if (TextUtils.isEmpty(phone)||TextUtils.isEmpty(lockpattern)) {
            return;
        }
		LockPattern lockPattern = new LockPattern();
		lockPattern.setuserPhone(phone);
		lockPattern.setLockPattern(lockpattern);
		mLockPatternManager.saveLockPattern(lockPattern);
	}

	public void updateLockPattern(String phone, String lockpattern) {
		if (TextUtils.isEmpty(phone)||TextUtils.isEmpty(lockpattern)) {
            return;
        }
		LockPattern lockPattern = new LockPattern();
		lockPattern.setuserPhone(phone);
		lockPattern.setLockPattern(lockpattern);
		mLockPatternManager.updateLockPattern(lockPattern);
	}

	public void updateLockPatternState(LockPattern lockPattern, int state) {
		if (lockPattern != null) {
			mLockPatternManager.updateLockPatternState(lockPattern, state);
		}
	}
	
	//保存不关联手机号的手势
	public void saveLockPatternWithNotEncry(String lockPatternString){
		// No phone is set, so the manager's query and insert work with a null phone number.
		LockPattern lockPattern = new LockPattern();
		lockPattern.setLockPattern(lockPatternString);
		mLockPatternManager.saveLockPattern(lockPattern);
	}
	
	
	 /**
	  * Unlike getLockPattern, this also treats an empty gesture or the text "null" as no saved
	  * pattern.
	  */
	 public boolean savedPatternExists(String phone) {
		LockPattern lockPattern = mLockPatternManager.getLockPattern(phone);
		return PattenrLegal(lockPattern);
	}
	 
	public boolean PattenrLegal(LockPattern lockPattern){
		// For example, a row saved with the gesture "null" gives false here even though
		// getLockPattern returns a record for it.
		if (lockPattern == null || lockPattern.getLockPattern() == null
				|| lockPattern.getLockPattern().length() == 0
				|| lockPattern.getLockPattern().equals("null")) {
			return false;
		}
		return true;
	}
	
	

}
