/*
 * Serializable bean for the signed-in account, filled and read through plain accessors.
 * UserSession reads mobileno for getMobileNo and resultstatus for isUnregistered.
 */
package com.melritor.khw.manager;

import java.io.Serializable;

public class User implements Serializable{
	private String customerid;
	private String applicationid;
	private String mobileno;
	private int enable;
	/**
	 * Any non-empty value makes UserSession.isUnregistered return false without looking at
	 * UserInfo.
	 */
	private String resultstatus;
	private int level;
	
	private String headimgpath;
	
	/**
	 * A plain non-transient field, so it is part of any serialized copy of this object.
	 */
	private String token;
	
	/**
	 * Held as an int, not a boolean; this class gives its values no meaning.
	 */
	private int hasExtractPwd;
	
	public int getHasExtractPwd() {
		return hasExtractPwd;
	}
	public void setHasExtractPwd(int hasExtractPwd) {
		this.hasExtractPwd = hasExtractPwd;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getCustomerid() {
		return customerid;
	}
	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}
	public String getApplicationid() {
		return applicationid;
	}
	public void setApplicationid(String applicationid) {
		this.applicationid = applicationid;
	}
	public String getMobileno() {
		return mobileno;
	}
	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}
	public int getEnable() {
		return enable;
	}
	public void setEnable(int enable) {
		this.enable = enable;
	}
	public String getResultstatus() {
		return resultstatus;
	}
	public void setResultstatus(String resultstatus) {
		this.resultstatus = resultstatus;
	}
	public String getHeadimgpath() {
		return headimgpath;
	}
	public void setHeadimgpath(String headimgpath) {
		this.headimgpath = headimgpath;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	
	
	
	
}
