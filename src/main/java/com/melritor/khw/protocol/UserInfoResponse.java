/*
 * Reads a user info reply: BaseResponse parses the shared fields, then the "userInfo" value is
 * turned by fastjson into a UserInfo that getUserInfo returns.
 */
package com.melritor.khw.protocol;

import com.melritor.khw.manager.UserInfo;
import com.melritor.khw.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoResponse extends BaseResponse {
	private UserInfo userInfo;
	
	@Override
	public void onParse(JSONObject jsonObject) throws Exception {
		super.onParse(jsonObject);
		Logger.log(2, "jsonObject =" + jsonObject);
		if(!jsonObject.isNull("userInfo")) {
			if(jsonObject.has("userInfo")) {
				Logger.log(2, "userInfo =" + jsonObject.getString("userInfo"));
				userInfo = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("userInfo"), UserInfo.class);
			}
		}
		// The id number is logged only when parsing produced a UserInfo.
		if(userInfo != null) {
			Logger.log(2, "mAccountInfo =" + userInfo.getIdno());
		}
	}

	/**
	 * The array form only passes the array on to BaseResponse, so it never sets userInfo.
	 */
	@Override
	public void onParse(JSONArray jsonArray) throws Exception {
		super.onParse(jsonArray);
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
}
