/*
 * Plain holder for one mobile number's login failure count and time, passed to and returned from
 * LoanDbManager's login-fail methods.
 */
package com.melritor.khw.loans;

public class LoginFailRecord {
	
	private String mobileNo;
	private int count;
	private String time;
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	

}
