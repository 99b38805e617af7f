/*
 * Carries one file path and its integer upload status, filled by LoanDbManager's query methods
 * from a single user-info row.
 */
package com.melritor.khw.loans;

public class ImageInfo {
	
	private String path;
	private int status;
	
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	

}
