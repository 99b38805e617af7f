/*
 * Response-side account review outcome with progress, result code, reason and account number as
 * strings, plus the credit amount as a long that defaults to zero.
 */
package com.melritor.khw.logic.agreement.response;

public class AcctStatus {
    public String resultStatus = "";     //审核结果
    public String applyProgress= "";     //申请进度
    public String resultCode = "";       //审核结果代码
    public String resultReason = "";     //审核结果原因
    public String loanAcctNo = "";       //借款账号
    public long totalAmt = 0;                     //授信额度
    public String approveValidDate = ""; //审批到期日
}
