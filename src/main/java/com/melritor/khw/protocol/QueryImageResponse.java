/*
 * Plain mutable holder with one getter and one setter per JSON field; the accessors keep the
 * snake_case key query_image_package_result, so renaming them would stop that field from binding.
 */
package com.melritor.khw.protocol;

/**
 * The face API's answer to check_image_package, bound from JSON by accessor name. rtn 0 is
 * success.
 */
public class QueryImageResponse {
	private int rtn;
	private QueryImageResult query_image_package_result;

	public int getRtn() {
		return rtn;
	}

	public void setRtn(int rtn) {
		this.rtn = rtn;
	}

	public QueryImageResult getQuery_image_package_result() {
		return query_image_package_result;
	}

	public void setQuery_image_package_result(QueryImageResult query_image_package_result) {
		this.query_image_package_result = query_image_package_result;
	}
}
