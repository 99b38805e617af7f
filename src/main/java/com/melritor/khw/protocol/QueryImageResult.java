/*
 * Holds the result of an image package query: a validity flag, the returned image contents, a
 * same-person flag, a feature string and a customer-defined string. The class has no logic; each
 * setter stores its value as given.
 */
package com.melritor.khw.protocol;

public class QueryImageResult {
	private boolean is_valid_package; //数据包是否有效
	/**
	 * The setter keeps the caller's array reference and the getter returns that same reference, so
	 * a change through either is seen by both.
	 */
	private String[] query_image_contents;
	private boolean is_same_person; //如果有比对，则返回比对的结果
	private String feature_string; //特征点数据
	
	public String getCustomer_defined_content() {
		return customer_defined_content;
	}
	public void setCustomer_defined_content(String customer_defined_content) {
		this.customer_defined_content = customer_defined_content;
	}

	private String customer_defined_content;
	
	public boolean is_valid_package() {
		return is_valid_package;
	}
	public void setIs_valid_package(boolean is_valid_package) {
		this.is_valid_package = is_valid_package;
	}
	public String[] getQuery_image_contents() {
		return query_image_contents;
	}
	public void setQuery_image_contents(String[] query_image_contents) {
		this.query_image_contents = query_image_contents;
	}
	public boolean is_same_person() {
		return is_same_person;
	}
	public void setIs_same_person(boolean is_same_person) {
		this.is_same_person = is_same_person;
	}
	public String getFeature_string() {
		return feature_string;
	}
	public void setFeature_string(String feature_string) {
		this.feature_string = feature_string;
	}
}
