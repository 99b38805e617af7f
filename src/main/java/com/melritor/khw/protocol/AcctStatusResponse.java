/*
 * Reads an account status reply: BaseResponse parses the shared reply fields first, then the
 * "acctStatus" value is re-parsed with fastjson into an AccStatus that getAccStatus returns.
 */
package com.melritor.khw.protocol;

import com.alibaba.fastjson.JSONArray;
import com.melritor.khw.manager.AccStatus;
import com.melritor.khw.util.Logger;

import org.json.JSONObject;

public class AcctStatusResponse extends BaseResponse {
	private AccStatus accStatus;
	
	@Override
	public void onParse(JSONObject jsonObject) throws Exception {
		super.onParse(jsonObject);
		Logger.log(1, "jsonObject =" + jsonObject);
		// isNull is true both for a missing key and for a JSON null, so either case leaves
		// accStatus null unless an earlier call set it.
		if(!jsonObject.isNull("acctStatus")) {
            if(jsonObject.has("acctStatus")) {
            	Logger.log(1, "XXXbody =" + jsonObject.getString("acctStatus"));
            	accStatus = JSONArray.parseObject(jsonObject.getString("acctStatus"), AccStatus.class);
            	Logger.log(1, "AccStatus =" + accStatus.getResultstatus());
            }
		}
	}

	public AccStatus getAccStatus() {
		return accStatus;
	}
}
