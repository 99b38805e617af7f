/*
 * Name and id number pair, both strings defaulting to empty.
 */
package com.melritor.khw.logic.agreement.response;

public class IdCard {
    public String customerName = "";
    public String idNo = "";
}
