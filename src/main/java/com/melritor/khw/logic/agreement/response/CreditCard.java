/*
 * Mutable credit card record with bank, region, dates, card number and phone, where every field is
 * a string defaulting to empty.
 */
package com.melritor.khw.logic.agreement.response;

public class CreditCard {
    public String cardDeadlineDate = "";
    public String cardPayDate = "";
    public String city = "";
    public String creditcardNo = "";
    public String creditcardPhoneNo = "";
    public String mainStatus = "";   //0否1是
    public String openBank = "";
    public String openBankId = "";
    public String prov = "";
}
