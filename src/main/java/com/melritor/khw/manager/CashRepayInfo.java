/*
 * Serializable record of one repayment: status, merchant and gateway order ids, float amounts,
 * date and time strings, and a repayment-method code. Accessors only read or assign their field,
 * with no checks, and the two amounts are never reconciled.
 */
package com.melritor.khw.manager;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, adding or changing a field breaks reading repayments that
 * were serialized earlier.
 */
public class CashRepayInfo implements Serializable{
    private String transStus;
    private String merchantorderid;
    private String paygateorderid;
    /**
     * The repaid amount and the transaction amount are separate floats that hold the nearest
     * binary value, so test them for equality with a tolerance.
     */
    private float amount;			//还款金额
    private String purdate;		//还款日期
    private String purtime;     //还款时间
    private float payamt;			//交易金额
    /**
     * The method code is a string, so compare it with equals; an unlisted code is stored without
     * complaint.
     */
    private String paytype;		//还款方式  0：账户余额还款，1：银行卡，3：线上渠道还款

    public String getTransStus() {
        return transStus;
    }

    public void setTransStus(String transStus) {
        this.transStus = transStus;
    }

    public String getMerchantorderid() {
        return merchantorderid;
    }

    public void setMerchantorderid(String merchantorderid) {
        this.merchantorderid = merchantorderid;
    }

    public String getPaygateorderid() {
        return paygateorderid;
    }

    public void setPaygateorderid(String paygateorderid) {
        this.paygateorderid = paygateorderid;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getPurdate() {
        return purdate;
    }

    public void setPurdate(String purdate) {
        this.purdate = purdate;
    }

    public String getPurtime() {
        return purtime;
    }

    public void setPurtime(String purtime) {
        this.purtime = purtime;
    }

    public float getPayamt() {
        return payamt;
    }

    public void setPayamt(float payamt) {
        this.payamt = payamt;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}
