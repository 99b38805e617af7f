package com.melritor.khw.protocol;

import com.melritor.khw.manager.User;
import com.melritor.khw.util.Logger;

import org.json.JSONObject;

public class LoginResponse extends BaseResponse {
	private User user;
	
	@Override
	public void onParse(JSONObject jsonObject) throws Exception {
		super.onParse(jsonObject);
		Logger.log(1, "jsonObject =" + jsonObject);
		// Binds "user" only when it is present and non-null; otherwise getUser returns null. A
		// reused instance keeps its previous user, because nothing clears it.
		if(!jsonObject.isNull("user")) {
            if(jsonObject.has("user")) {
            	Logger.log(1, "user =" + jsonObject.getString("user"));
            	user = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("user"), User.class);
            	Logger.log(1, "mAccountInfo =" + user.getMobileno());
            }
		}
	}

	public User getUser() {
		return user;
	}
}
