/*
 * Plain holder for one account's gesture record: the pattern string, the phone number it belongs
 * to, and a lock flag that LockPatternManager fills from the stored state.
 */
package com.calvobex.gesturelock;

public class LockPattern{
	
	private String mLockPattern;
	private String mUserPhone;
	/**
	 * True only when the stored state is 0; a newly built object starts false.
	 */
	private boolean isLock;
    public boolean isLock() {
		return isLock;
	}

	public void setLock(boolean isLock) {
		this.isLock = isLock;
	}

    public LockPattern(){};
    
    @Deprecated
	public LockPattern(String userPhone,String lockpattern){
		this.mUserPhone=userPhone;
		this.mLockPattern=lockpattern;
	}
    
	public String getLockPattern(){
		return mLockPattern;
	}
	
	public String getuserPhone(){
		return mUserPhone;
	}
	
	public void setLockPattern(String lockPattern){
		this.mLockPattern=lockPattern;
	}
	
	public void setuserPhone(String userPhone){
		this.mUserPhone=userPhone;
	}

};
