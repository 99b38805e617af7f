/*
 * Holds three CreditcardBean values under separate keys, with plain getters and setters and no
 * checks.
 */
package com.melritor.khw.bean;

public class CreditCardResponse {

    private CreditcardBean creditcard;
    private CreditcardBean more;
    private CreditcardBean vas;

    public CreditcardBean getCreditcard() {
        return creditcard;
    }

    public void setCreditcard(CreditcardBean creditcard) {
        this.creditcard = creditcard;
    }

    public CreditcardBean getMore() {
        return more;
    }

    public void setMore(CreditcardBean more) {
        this.more = more;
    }

    public CreditcardBean getVas() {
        return vas;
    }

    public void setVas(CreditcardBean vas) {
        this.vas = vas;
    }

    @Override
    public String toString() {
        // Uses each bean's own toString; an unset field prints as null, e.g.
        // CreditCardResponse{creditcard=null, more=null, vas=null} for a new object.
        return "CreditCardResponse{" +
                "creditcard=" + creditcard +
                ", more=" + more +
                ", vas=" + vas +
                '}';
    }
}
