/*
 * Serializable record of one withdrawal order: transaction status, merchant and gateway order ids,
 * amounts, fee and currency codes, instalment terms, dates and period counters. Every money field
 * is a float, which keeps 24 bits of precision; for example, 16777217 is stored as 16777216, and
 * 100000.01 becomes 100000.0078125. Code-like fields are strings, while the period counters are
 * ints, except instalperiod. Accessors only read or assign, and no field is computed from another.
 */
package com.melritor.khw.manager;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing any field or its type changes the computed stream
 * id and breaks deserializing stored orders.
 */
public class CashExtractInfo implements Serializable{
    /**
     * An int flag next to a float amount; nothing here ties the flag's value to whether the amount
     * is nonzero.
     */
    private int unpayFlag;
    private float unpayamt;
    /**
     * The status is a free string that the class never checks against any code list.
     */
    private String transStus;
    private String oriPayTime;
    /**
     * The two order ids are independent strings; neither is checked for null, empty or a
     * duplicate.
     */
    private String merchantorderid;
    private String paygateorderid;
    /**
     * This amount is a float, so it holds the nearest representable value rather than the exact
     * decimal that was set.
     */
    private float amount;	//提现金额

    /**
     * The pay type, charge type, currency and temporary-credit flags are all strings, so compare
     * them with equals, because == tests identity.
     */
    private String paytype;// 发起方式 1：立刻，2：加急
    private String chargetype;//0扣费，1免费
    private String currency;//01人民币
    private String usetempcreline;//0否1是，是否使用临时额度

    private String instaltype;//分期类别01：非分期02：随心花
    private String instalfeetype;//分期手续费类型01：每月02：总额
    private String paydescription;//支付说明
    /**
     * The total period count is a string, while remainperiod and realinstalperiod are ints, so any
     * arithmetic that mixes them needs instalperiod parsed first, and an empty value throws when
     * parsed.
     */
    private String instalperiod;//期数
    private int remainperiod;//剩余期数

    /**
     * Fee, interest and balance amounts below are all floats, so adding several of them can drift
     * by a fraction of a cent from the decimal sum.
     */
    private float insfeetot;//分期手续费总额
    /**
     * Order date and time are separate strings with no format enforced; joining or parsing them is
     * left to the caller.
     */
    private String purdate;//下单日期
    private String purtime;//下单时间
    private float payamt;//本次交易总金额
    private float remainamt;//本次使用人账面余额
    private float returnamt;//本次使用人可用余额
    /**
     * The instalment start and end dates are strings, and nothing checks that the start comes
     * before the end.
     */
    private String instalstdate;//分期起始日期
    private String instaleddate;//分期到期日期
    private float inttot;//分期利息总额
    private float othenfee;//账户管理费
    private float payoffamt;//提前结清金额
    /**
     * These two int counters have no stated relation to remainperiod or realinstalperiod, and
     * nothing here keeps them consistent.
     */
    private int realpayperiod;
    private int currpayperiod;
    private int realinstalperiod;//实际分期总期数

    /**
     * Setters accept any value, including negative amounts or periods and null strings, because no
     * accessor validates its input.
     */
    public int getUnpayFlag() {
        return unpayFlag;
    }

    public void setUnpayFlag(int unpayFlag) {
        this.unpayFlag = unpayFlag;
    }

    public float getUnpayamt() {
        return unpayamt;
    }

    public void setUnpayamt(float unpayamt) {
        this.unpayamt = unpayamt;
    }

    /**
     * The oriPayTime and transStus accessors sit out of field order, but each reads or writes only
     * its own field.
     */
    public String getOriPayTime() {
        return oriPayTime;
    }

    public void setOriPayTime(String oriPayTime) {
        this.oriPayTime = oriPayTime;
    }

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

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getChargetype() {
        return chargetype;
    }

    public void setChargetype(String chargetype) {
        this.chargetype = chargetype;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUsetempcreline() {
        return usetempcreline;
    }

    public void setUsetempcreline(String usetempcreline) {
        this.usetempcreline = usetempcreline;
    }

    public String getInstaltype() {
        return instaltype;
    }

    public void setInstaltype(String instaltype) {
        this.instaltype = instaltype;
    }

    public String getInstalfeetype() {
        return instalfeetype;
    }

    public void setInstalfeetype(String instalfeetype) {
        this.instalfeetype = instalfeetype;
    }

    public String getPaydescription() {
        return paydescription;
    }

    public void setPaydescription(String paydescription) {
        this.paydescription = paydescription;
    }

    public String getInstalperiod() {
        return instalperiod;
    }

    public void setInstalperiod(String instalperiod) {
        this.instalperiod = instalperiod;
    }

    public int getRemainperiod() {
        return remainperiod;
    }

    public void setRemainperiod(int remainperiod) {
        this.remainperiod = remainperiod;
    }

    public float getInsfeetot() {
        return insfeetot;
    }

    public void setInsfeetot(float insfeetot) {
        this.insfeetot = insfeetot;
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

    public float getRemainamt() {
        return remainamt;
    }

    public void setRemainamt(float remainamt) {
        this.remainamt = remainamt;
    }

    public float getReturnamt() {
        return returnamt;
    }

    public void setReturnamt(float returnamt) {
        this.returnamt = returnamt;
    }

    public String getInstalstdate() {
        return instalstdate;
    }

    public void setInstalstdate(String instalstdate) {
        this.instalstdate = instalstdate;
    }

    public String getInstaleddate() {
        return instaleddate;
    }

    public void setInstaleddate(String instaleddate) {
        this.instaleddate = instaleddate;
    }

    public float getInttot() {
        return inttot;
    }

    public void setInttot(float inttot) {
        this.inttot = inttot;
    }

    public float getOthenfee() {
        return othenfee;
    }

    public void setOthenfee(float othenfee) {
        this.othenfee = othenfee;
    }

    public float getPayoffamt() {
        return payoffamt;
    }

    public void setPayoffamt(float payoffamt) {
        this.payoffamt = payoffamt;
    }

    public int getRealpayperiod() {
        return realpayperiod;
    }

    public void setRealpayperiod(int realpayperiod) {
        this.realpayperiod = realpayperiod;
    }

    public int getCurrpayperiod() {
        return currpayperiod;
    }

    public void setCurrpayperiod(int currpayperiod) {
        this.currpayperiod = currpayperiod;
    }

    public int getRealinstalperiod() {
        return realinstalperiod;
    }

    public void setRealinstalperiod(int realinstalperiod) {
        this.realinstalperiod = realinstalperiod;
    }
}
