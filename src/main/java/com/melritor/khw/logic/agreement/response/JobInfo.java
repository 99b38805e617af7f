/*
 * Employer record holding the income range, unit name, a four-part unit address, and a phone split
 * into area code, number and extension, all strings.
 */
package com.melritor.khw.logic.agreement.response;

public class JobInfo {
    public String incomeRange = "";  //收入范围
    public String jobUnit = "";      //单位名称
    public String unitAddr1 = "";
    public String unitAddr2 = "";
    public String unitAddr3 = "";
    public String unitAddr4 = "";
    public String unitTelArea = "";  //区号
    public String unitTelExt = "";   //分机号
    public String unitTelNo = "";    //电话
}
