/*
 * Holds one string, image_content, with a getter and setter; it is null until set.
 */
package com.melritor.khw.protocol;

public class IDCardOCRUserInfo {
	public String getImage_content() {
		return image_content;
	}

	public void setImage_content(String image_content) {
		this.image_content = image_content;
	}

	private String image_content;
}
