/*
 * Parses an extract detail reply: BaseResponse handles the shared fields, then the "list" array is
 * turned by fastjson into ExtractDetailBean entries that getList returns.
 */
package com.melritor.khw.protocol;

import com.alibaba.fastjson.JSONArray;
import com.melritor.khw.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

public class ExtractDetailResponse extends BaseResponse{

	private ArrayList<ExtractDetailBean> lists;
	@Override
	public void onParse(JSONObject jsonObject) throws Exception {
		super.onParse(jsonObject);
		
		if(!jsonObject.isNull("list")) {
			if(jsonObject.has("list")) {
				// The List that fastjson returns is cast to ArrayList to fit the field type.
				lists = (ArrayList<ExtractDetailBean>) JSONArray.parseArray(jsonObject.getString("list"), ExtractDetailBean.class);
			}		
		}
		// Logs the raw text whether or not the list was present, since optString does not throw on
		// a missing key.
		Logger.log("lists =" + jsonObject.optString("list"));
	}
	public ArrayList<ExtractDetailBean> getList() {
		return lists;
	}
	
	
	
}
