/*
 * Mutable record of one call entry; its strings default to empty and its int type defaults to
 * zero.
 */
package com.melritor.khw.logic.agreement;

public class Call {
    public String name = "";
    public String number = "";
    public String city = "";
    public int type = 0;                // 呼入/呼出
    public String startTime = "";
    public String endEime = "";
}
