/*
 * Plain record of a file's total size, how much of it is complete, and its URL, with accessors and
 * a one-line toString.
 */
package com.melritor.khw.manager;

public class LoadInfo {
	/**
	 * Public as well as reachable through getFileSize and setFileSize, so callers can change it
	 * without the setter.
	 */
	public int fileSize;
	private int complete;
	private String urlString;

	public LoadInfo(int fileSize, int complete, String urlString) {
		this.fileSize = fileSize;
		this.complete = complete;
		this.urlString = urlString;
	}
	
	public LoadInfo() {
	}

	
	public int getFileSize() {
		return fileSize;
	}

	
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	
	public int getComplete() {
		return complete;
	}

	
	public void setComplete(int complete) {
		this.complete = complete;
	}


	
	public String getUrlString() {
		return urlString;
	}

	
	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}

	@Override
	public String toString() {
		return "LoadInfo [fileSize=" + fileSize + ", complete=" + complete
				+ ", urlstring=" + urlString + "]";
	}
	
	
}
