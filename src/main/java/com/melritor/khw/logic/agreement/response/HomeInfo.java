/*
 * Home address split into four string parts plus an area code, all empty by default.
 */
package com.melritor.khw.logic.agreement.response;

public class HomeInfo {
    public String homeAddr1 = "";
    public String homeAddr2 = "";
    public String homeAddr3 = "";
    public String homeAddr4 = "";
    public String homeTelArea = "";
}
