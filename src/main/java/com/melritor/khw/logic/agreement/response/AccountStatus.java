/*
 * Response-side snapshot of review progress: an int progress value, a string review result, and
 * one int result per submitted section, such as identity, cards, job, contacts, location, app
 * list, call log and video. Each int defaults to zero, so a section that is never assigned reads
 * the same as one explicitly set to zero.
 */
package com.melritor.khw.logic.agreement.response;

public class AccountStatus {
    public int  applyStatus = 0;         //申请进度
    /**
     * The overall result is a string here, while every per-section result below is an int, so the
     * two are compared in different ways.
     */
    public String  resultStatus = "";     //审核结果
    public int idStatus = 0;             //身份证审核结果
    public int homeStatus = 0;           //家庭信息审核结果
    public int debitcardStatus = 0;   //借记卡审核结果
    public int creditcardStatus = 0; //信用卡审核结果
    public int jobStatus = 0;            //工作信息审核结果
    public int contactStatus = 0;         //紧急联系人审核结果
    public int personFileStatus = 0;  //个人信息补录审核结果
    public int idFileStatus = 0;         //身份证正反面的照片审核结果
    public int locationStatus = 0;    //地址信息审核结果
    public int appStatus = 0;            //app信息
    public int calllogStatus = 0;    //通话记录
    public int emContactStatus = 0;   //紧急联系人基本信息审核结果
    public int videoStatus = 0;       //视频审核
    public int signPayDebitCardStatus = 0;  //签约协议中支付的借记卡审核结果
}
