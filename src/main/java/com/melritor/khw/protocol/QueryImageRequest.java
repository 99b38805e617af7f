/*
 * Holds the options of an image package query as plain fields with accessors and no logic. The
 * boolean readers use the is prefix and the others use get, so each accessor pair maps to the
 * field name it wraps. Unless a setter is called, every boolean is false, the feature number is 0
 * and the package content is null.
 */
package com.melritor.khw.protocol;

public class QueryImageRequest {
	public boolean isQuery_image_package_return_image_list() {
		return query_image_package_return_image_list;
	}

	public void setQuery_image_package_return_image_list(
			boolean query_image_package_return_image_list) {
		this.query_image_package_return_image_list = query_image_package_return_image_list;
	}

	public String getQuery_image_package() {
		return query_image_package;
	}

	public void setQuery_image_package(String query_image_package) {
		this.query_image_package = query_image_package;
	}

	public boolean isQuery_image_package_check_same_person() {
		return query_image_package_check_same_person;
	}

	public void setQuery_image_package_check_same_person(
			boolean query_image_package_check_same_person) {
		this.query_image_package_check_same_person = query_image_package_check_same_person;
	}

	public boolean isQuery_image_package_return_feature_string() {
		return query_image_package_return_feature_string;
	}

	public void setQuery_image_package_return_feature_string(
			boolean query_image_package_return_feature_string) {
		this.query_image_package_return_feature_string = query_image_package_return_feature_string;
	}

	public int getQuery_image_package_feature_number() {
		return query_image_package_feature_number;
	}

	public void setQuery_image_package_feature_number(
			int query_image_package_feature_number) {
		this.query_image_package_feature_number = query_image_package_feature_number;
	}

	private String query_image_package; //图像数据包内容
	private boolean query_image_package_check_same_person; //布尔类型，是否需要进行比对
	private boolean query_image_package_return_feature_string; //布尔类型，是否需要返回图片的特征点
	/**
	 * Has no comment of its own; it is an int that defaults to 0, and nothing in this class ties
	 * it to query_image_package_return_feature_string or checks its range.
	 */
	private int query_image_package_feature_number ;
	private boolean query_image_package_return_image_list; //是否返回图像列表
}
