/*
 * Reads a bank info reply: after BaseResponse parses the shared fields, the "bankInfo" value is
 * turned by fastjson into a BankInfoBean that getBankInfo returns.
 */
package com.melritor.khw.protocol;

import com.melritor.khw.util.Logger;

import org.json.JSONObject;

public class BankInfoResponse extends BaseResponse {
	private BankInfoBean mBankInfo;
	
	@Override
	public void onParse(JSONObject jsonObject) throws Exception {
		super.onParse(jsonObject);
		Logger.log(2, "jsonObject =" + jsonObject);
		if(!jsonObject.isNull("bankInfo")) {
			if(jsonObject.has("bankInfo")) {
				Logger.log(2, "bankInfo =" + jsonObject.getString("bankInfo"));
				mBankInfo = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("bankInfo"), BankInfoBean.class);
			}
		}
		// Runs only when a bean was produced, so a missing or null "bankInfo" skips this log line.
		if(mBankInfo != null) {
			Logger.log("mBankInfo =" + mBankInfo.getDebitCardNo());
		}
	}

	public BankInfoBean getBankInfo() {
		return mBankInfo;
	}
}
