/*
 * Reads and writes one gesture row per phone number through the shared LockPatternDBHelper. Each
 * method opens the database, queries the row for the phone, acts on it, and then closes the cursor
 * and the helper, so calls must not overlap on the shared handle. Save only inserts when no row
 * exists, and the two update methods only change a row that already exists.
 */
package com.calvobex.gesturelock;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.calvobex.gesturelock.db.LockPatternDBHelper;

public class LockPatternManager {
	
	private static final String TAG = "LockPatternManager";
		
	private LockPatternDBHelper mLockPatternDBHelper;
	
	
	public LockPatternManager(Context context) {
		mLockPatternDBHelper = LockPatternDBHelper.getInstance(context);
	}
	
	
	 public LockPattern getLockPattern(String accountphone){
		 // Stays null when no row matches the phone, so callers must check for null.
		 LockPattern lockpattern=null;
		 mLockPatternDBHelper.open();
		 Cursor cur=mLockPatternDBHelper.queryAccountInfo(accountphone);
		 if(cur!=null&&cur.moveToFirst()){
			 lockpattern=new LockPattern();
			 lockpattern.setLockPattern(cur.getString(cur.getColumnIndex(mLockPatternDBHelper.ACCOUNTGESTURE)));
			 // State 0 reads as locked; any other value, such as the table default 1 or the -1
			 // written by clear, reads as unlocked.
			 lockpattern.setLock(cur.getInt(cur.getColumnIndex(mLockPatternDBHelper.GESTURESTATE))==0? true : false);
			 lockpattern.setuserPhone(accountphone);
		 }
		 cur.close();
		 mLockPatternDBHelper.close();
		return lockpattern;
	 }
	 
	 
	 public void saveLockPattern(LockPattern lockpattern){
		 String accountphone=lockpattern.getuserPhone();
		 String gesture=lockpattern.getLockPattern();
		 mLockPatternDBHelper.open();
		 Cursor cur=mLockPatternDBHelper.queryAccountInfo(accountphone);
		 // An existing row is left as it is, so saving never overwrites a pattern; replacing one
		 // needs updateLockPattern.
		 if(cur!=null&&cur.moveToFirst()){
			 Log.d(TAG, "UserPhone :"+accountphone+" has Gesture");
		 }else{
			 mLockPatternDBHelper.insertAccountGesture(accountphone, gesture);
		 }
		 cur.close();
		 mLockPatternDBHelper.close();
	 }
	 
	 public void updateLockPattern(LockPattern lockpattern){
		 String accountphone=lockpattern.getuserPhone();
		 String gesture=lockpattern.getLockPattern();
		 mLockPatternDBHelper.open();
		 Cursor cur=mLockPatternDBHelper.queryAccountInfo(accountphone);
		 if(cur!=null&&cur.moveToFirst()){
		     // Every row with this phone number gets the new gesture, not only the first row the
		     // cursor saw.
		     mLockPatternDBHelper.udateAccountGusture(accountphone, gesture);
		 }else{
			 Log.d(TAG, "UserPhone :"+accountphone+" has NoGesture Update Fail");
		 }
		 cur.close();
		 mLockPatternDBHelper.close();
	 }
	 
	 public void updateLockPatternState(LockPattern lockpattern,int state){
		 String accountphone=lockpattern.getuserPhone();
		 mLockPatternDBHelper.open();
		 Cursor cur=mLockPatternDBHelper.queryAccountInfo(accountphone);
		 // The state is written as given, and nothing here checks the value; LockPatternUtils
		 // passes 0 to lock and -1 to clear.
		 if(cur!=null&&cur.moveToFirst()){
		     mLockPatternDBHelper.udateAccountGustureState(accountphone, state);
		 }else{
			 Log.d(TAG, "UserPhone :"+accountphone+" has NoGesture Update Fail");
		 }
		 cur.close();
		 mLockPatternDBHelper.close();
	 }
	
}
