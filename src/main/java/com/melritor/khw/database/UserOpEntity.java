/*
 * Plain holder for one user operation record, with fields matching the _id, type, content and time
 * columns of the operation table.
 */
package com.melritor.khw.database;

public class UserOpEntity {

	/**
	 * A boxed Long, so a record not yet stored can carry a null id.
	 */
	private Long _id;
	private String userOpType;
	private String userOpContent;
	private String userOpTime;

	public Long getId() {
		return _id;
	}

	public void setId(Long id) {
		this._id = id;
	}

	public String getUserOpType() {
		return userOpType;
	}

	public void setUserOpType(String userOpType) {
		this.userOpType = userOpType;
	}

	public String getUserOpContent() {
		return userOpContent;
	}

	public void setUserOpContent(String userOpContent) {
		this.userOpContent = userOpContent;
	}
	
	public String getUserOpTime() {
		return userOpTime;
	}

	public void setUserOpTime(String userOpTime) {
		this.userOpTime = userOpTime;
	}

}
