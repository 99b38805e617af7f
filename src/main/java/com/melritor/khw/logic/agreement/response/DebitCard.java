/*
 * Debit card counterpart of the credit card record, without its dates; all fields default to empty
 * strings.
 */
package com.melritor.khw.logic.agreement.response;

public class DebitCard {
    public String city = "";
    public String debitcardNo = "";
    public String debitcardPhoneNo = "";
    public String mainStatus = "";   //0否1是
    public String openBank = "";
    public String openBankId = "";
    public String prov = "";
}
