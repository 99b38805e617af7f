/*
 * Pairs an IDCardOCROptions with an IDCardOCRUserInfo as one OCR request body; each part is null
 * until its setter is called.
 */
package com.melritor.khw.protocol;

public class IDCardOCR {
	private IDCardOCROptions options;

	public IDCardOCRUserInfo getUser_info() {
		return user_info;
	}

	public void setUser_info(IDCardOCRUserInfo user_info) {
		this.user_info = user_info;
	}

	private IDCardOCRUserInfo user_info;
	
	public IDCardOCROptions getOptions() {
		return options;
	}
	public void setOptions(IDCardOCROptions options) {
		this.options = options;
	}
}
