package com.melritor.khw.protocol;

import com.melritor.khw.manager.LoanAcctInfo;
import com.melritor.khw.util.Logger;

import org.json.JSONObject;

/**
 * Base for the cash extract and repay responses, which call this onParse first.
 */
public class LoanAcctResponse extends BaseResponse {
	private LoanAcctInfo loanAcctInfo;

	@Override
	public void onParse(JSONObject jsonObject) throws Exception {
		super.onParse(jsonObject);
		Logger.log(1, "jsonObject =" + jsonObject);
		// An absent or JSON-null "loanAcctInfo" leaves the field null for getLoanAcctInfo.
		if (!jsonObject.isNull("loanAcctInfo")) {
			if (jsonObject.has("loanAcctInfo")) {
				Logger.log(2, "loanAcctInfo =" + jsonObject.getString("loanAcctInfo"));
				loanAcctInfo = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("loanAcctInfo"), LoanAcctInfo.class);
				Logger.log(1, "loanAcctInfo =" + loanAcctInfo.getTotalloanamt());
			}
		}
	}

	public LoanAcctInfo getLoanAcctInfo() {
		return loanAcctInfo;
	}
}
