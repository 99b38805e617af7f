/*
 * Parses a cash extract reply: through LoanAcctResponse it first fills the loan account info, then
 * turns the "extract" object into a CashExtractInfo for getCashExtractInfo.
 */
package com.melritor.khw.protocol;

import com.melritor.khw.manager.CashExtractInfo;
import com.melritor.khw.util.Logger;

import org.json.JSONObject;

public class CashExtractResponse extends LoanAcctResponse {
	private CashExtractInfo mCashExtractInfo;
	
	@Override
	public void onParse(JSONObject jsonObject) throws Exception {
		// Runs first so the base reply fields and loanAcctInfo are both read from the same object.
		super.onParse(jsonObject);
		if(!jsonObject.isNull("extract")) {
			if(jsonObject.has("extract")) {
				Logger.log("extract =" + jsonObject.getString("extract"));
				mCashExtractInfo = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("extract"), CashExtractInfo.class);
				Logger.log("extract =" + mCashExtractInfo.getAmount());
			}
		}
	}

	public CashExtractInfo getCashExtractInfo() {
		return mCashExtractInfo;
	}

}
