/*
 * Parses a repayment reply: LoanAcctResponse fills the loan account info first, then the "repay"
 * object becomes a CashRepayInfo returned by getCashRepayInfo.
 */
package com.melritor.khw.protocol;

import com.melritor.khw.manager.CashRepayInfo;
import com.melritor.khw.util.Logger;

import org.json.JSONObject;

public class CashRepayResponse extends LoanAcctResponse {
	private CashRepayInfo mCashRepayInfo;
	
	@Override
	public void onParse(JSONObject jsonObject) throws Exception {
		// Keeps the parent's parsing ahead of this class's own "repay" field.
		super.onParse(jsonObject);
		if(!jsonObject.isNull("repay")) {
			if(jsonObject.has("repay")) {
				Logger.log("repay =" + jsonObject.getString("repay"));
				mCashRepayInfo = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("repay"), CashRepayInfo.class);
				Logger.log("repay =" + mCashRepayInfo.getAmount());
			}
		}
	}

	public CashRepayInfo getCashRepayInfo() {
		return mCashRepayInfo;
	}

}
