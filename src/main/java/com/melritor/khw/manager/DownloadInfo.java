/*
 * Plain record of one thread's share of a download: a thread id, a start and an end position, how
 * much of that range is complete, and the URL it comes from.
 */
package com.melritor.khw.manager;

public class DownloadInfo {
	private int threadId;
	/**
	 * startPos and endPos bound the range that this record's thread covers, and completeSize
	 * counts progress within it; nothing here checks that start comes before end.
	 */
	private int startPos;
	private int endPos;
	private int completeSize;
	private String url;

	public DownloadInfo(int threadId, int startPos, int endPos, int completeSize, String url) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize = completeSize;
		this.url = url;
	}

	public DownloadInfo() {
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getThreadId() {
		return threadId;
	}

	
	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public int getStartPos() {
		return startPos;
	}

	
	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	
	public int getEndPos() {
		return endPos;
	}

	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public void setCompleteSize(int compeleteSize) {
		this.completeSize = compeleteSize;
	}

	
	/**
	 * Covers every field except url.
	 */
	@Override
	public String toString() {
		return "DownloadInfo [threadId=" + threadId + ", startPos="
				+ startPos + ", endPos=" + endPos
				+ ", compeleteSize=" + completeSize + "]";
	}
	
	
}
