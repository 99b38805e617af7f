/*
 * Serializable snapshot of a loan account: its identity, status codes, balances, base and
 * temporary credit lines, daily totals, amounts owed, overdue state, linked debit card and current
 * rates. Money fields are longs with no fractional part, while the two rates and one fee at the
 * end are floats. Each of the three base credit-line fields and each of the three temporary ones
 * is set independently, and the class never computes one from the others, so a caller that changes
 * one must update its partners. Accessors only read or assign, and every numeric field starts at
 * zero and every string at null.
 */
package com.melritor.khw.manager;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the computed stream id changes whenever a field is added or
 * retyped, and stored snapshots then fail to deserialize.
 */
public class LoanAcctInfo implements Serializable{
    private String loanacctno; //借款账号
    private String mobileno; //手机号

    /**
     * Both status codes are strings, so compare them with equals; an unknown code is stored as is.
     */
    private String acctstus; //账户状态 :0:禁止交易，1:正常冻结，2:未激活，3:正常, 4:单笔冻结, 5:授权失败, 6:预冻结, 9: 已销户
    private String payfrozenstus; //提现支付冻结状态0：正常，1:单笔冻结，2:支付冻结，3:计息冻结，4:单笔计息冻结，5：临时冻结

    /**
     * A long holds whole numbers up to 9223372036854775807, so any fraction in a source amount
     * must be scaled before it is set.
     */
    private long acctbalance; //账户余额
    private long returnbalance; //可赎回余额
    /**
     * Base total, used and remaining are three separate values; a total of 10000 with 3000 used
     * does not make remaining read 7000 unless that value is set too.
     */
    private long basetotcreline; //基础总额度
    private long baseusedcreline; //基础已用额度
    private long baserestcreline; //基础剩余可用额度
    /**
     * The temporary credit-line trio follows the same rule as the base trio, with each field set
     * on its own.
     */
    private long temptotcreline; //临时总额度
    private long tempusedcreline; //临时已用额度
    private long temprestcreline; //临时剩余额度

    /**
     * These daily totals are plain counters; nothing here resets them or adds transactions into
     * them.
     */
    private long daypaytotalamt; //当天交易总额
    private long dayreturntotalamt; //当天赎回总额
    private long txnprint; //贷款金额
    /**
     * The owed fee, custody fee and interest are separate longs, and no accessor totals them.
     */
    private long txnfee; //应还手续费
    private long txnovdfee; //应还保管费
    private long txnint; //应还利息
    private long tempfrozenamt; //临时冻结额

    /**
     * This expiry date is a string, independent of crelinestus; neither field is derived from the
     * other.
     */
    private String crelineexpdate; //帐户授信到期日期
    private long totalloanamt; //贷款总额
    private long inttot; //利息总额
    private long expensetot; //刷卡手续费总额
    private long ovdfeetot; //账户管理费总额
    private long ovdfeeabl; //应收账户管理费
    private long returnamt; //累计还款额
    /**
     * The next repayment date is a string with no format enforced.
     */
    private String nextpaydate; //最近还款日期
    /**
     * The overdue flag is a string code and the overdue day count is an int, so a positive count
     * can sit next to a normal flag because nothing links them.
     */
    private String overduestatus; //逾期状态:0:正常，1:逾期
    private int ovddaycnt; //逾期天数

    /**
     * The minimum repayment is stored as given; it is never computed from the owed interest, fees
     * or principal.
     */
    private long minreturnamount; //最少还款额

    /**
     * The linked-card fields are all strings and may be null on a fresh instance.
     */
    private String debitcardno;// 借记卡号
    private String openbankid;// 开户行ID
    private String decardopenbank; //借记卡开户行
    private String prov; // 省
    private String city;// 市

    /**
     * The issuer code and the issuer branch name are separate strings, both null until they are
     * set.
     */
    private String decardcardissuer;//借记卡发卡行
    private String decardcardissuername;//借记卡发卡行网点名称
    /**
     * Unlike the lowercase fields, these two use camelCase, so their bean properties are
     * realTotalAmount and realLiquidatedDamages.
     */
    private long realTotalAmount;//实际掌握最大可用额度
    private long realLiquidatedDamages;//赎回可能违约金
    private String crelinestus;//授信状态0未到期1已到期

    /**
     * A float keeps about seven significant digits, so a daily rate such as 0.00035 is stored as
     * the nearest float rather than exactly.
     */
    private float nowYearRate; // 年化利率
    private float nowDayRate;  // 日化利率
    /**
     * This fee is a float, unlike the other money fields here, which are longs.
     */
    private float couFeeAmt;   // 代偿费

    /**
     * The issuer accessors appear first, out of field order, but like every accessor here they
     * touch only their own field.
     */
    public String getDecardcardissuer() {
        return decardcardissuer;
    }

    public void setDecardcardissuer(String decardcardissuer) {
        this.decardcardissuer = decardcardissuer;
    }

    public String getLoanacctno() {
        return loanacctno;
    }

    public void setLoanacctno(String loanacctno) {
        this.loanacctno = loanacctno;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getAcctstus() {
        return acctstus;
    }

    public void setAcctstus(String acctstus) {
        this.acctstus = acctstus;
    }

    public String getPayfrozenstus() {
        return payfrozenstus;
    }

    public void setPayfrozenstus(String payfrozenstus) {
        this.payfrozenstus = payfrozenstus;
    }

    public long getAcctbalance() {
        return acctbalance;
    }

    public void setAcctbalance(long acctbalance) {
        this.acctbalance = acctbalance;
    }

    public long getReturnbalance() {
        return returnbalance;
    }

    public void setReturnbalance(long returnbalance) {
        this.returnbalance = returnbalance;
    }

    public long getBasetotcreline() {
        return basetotcreline;
    }

    public void setBasetotcreline(long basetotcreline) {
        this.basetotcreline = basetotcreline;
    }

    public long getBaseusedcreline() {
        return baseusedcreline;
    }

    public void setBaseusedcreline(long baseusedcreline) {
        this.baseusedcreline = baseusedcreline;
    }

    public long getBaserestcreline() {
        return baserestcreline;
    }

    public void setBaserestcreline(long baserestcreline) {
        this.baserestcreline = baserestcreline;
    }

    public long getTemptotcreline() {
        return temptotcreline;
    }

    public void setTemptotcreline(long temptotcreline) {
        this.temptotcreline = temptotcreline;
    }

    public long getTempusedcreline() {
        return tempusedcreline;
    }

    public void setTempusedcreline(long tempusedcreline) {
        this.tempusedcreline = tempusedcreline;
    }

    public long getTemprestcreline() {
        return temprestcreline;
    }

    public void setTemprestcreline(long temprestcreline) {
        this.temprestcreline = temprestcreline;
    }

    public long getDaypaytotalamt() {
        return daypaytotalamt;
    }

    public void setDaypaytotalamt(long daypaytotalamt) {
        this.daypaytotalamt = daypaytotalamt;
    }

    public long getDayreturntotalamt() {
        return dayreturntotalamt;
    }

    public void setDayreturntotalamt(long dayreturntotalamt) {
        this.dayreturntotalamt = dayreturntotalamt;
    }

    public long getTxnprint() {
        return txnprint;
    }

    public void setTxnprint(long txnprint) {
        this.txnprint = txnprint;
    }

    public long getTxnfee() {
        return txnfee;
    }

    public void setTxnfee(long txnfee) {
        this.txnfee = txnfee;
    }

    public long getTxnovdfee() {
        return txnovdfee;
    }

    public void setTxnovdfee(long txnovdfee) {
        this.txnovdfee = txnovdfee;
    }

    public long getTxnint() {
        return txnint;
    }

    public void setTxnint(long txnint) {
        this.txnint = txnint;
    }

    public long getTempfrozenamt() {
        return tempfrozenamt;
    }

    public void setTempfrozenamt(long tempfrozenamt) {
        this.tempfrozenamt = tempfrozenamt;
    }

    public String getCrelineexpdate() {
        return crelineexpdate;
    }

    public void setCrelineexpdate(String crelineexpdate) {
        this.crelineexpdate = crelineexpdate;
    }

    public long getTotalloanamt() {
        return totalloanamt;
    }

    public void setTotalloanamt(long totalloanamt) {
        this.totalloanamt = totalloanamt;
    }

    public long getInttot() {
        return inttot;
    }

    public void setInttot(long inttot) {
        this.inttot = inttot;
    }

    public long getExpensetot() {
        return expensetot;
    }

    public void setExpensetot(long expensetot) {
        this.expensetot = expensetot;
    }

    public long getOvdfeetot() {
        return ovdfeetot;
    }

    public void setOvdfeetot(long ovdfeetot) {
        this.ovdfeetot = ovdfeetot;
    }

    public long getOvdfeeabl() {
        return ovdfeeabl;
    }

    public void setOvdfeeabl(long ovdfeeabl) {
        this.ovdfeeabl = ovdfeeabl;
    }

    public long getReturnamt() {
        return returnamt;
    }

    public void setReturnamt(long returnamt) {
        this.returnamt = returnamt;
    }

    public String getNextpaydate() {
        return nextpaydate;
    }

    public void setNextpaydate(String nextpaydate) {
        this.nextpaydate = nextpaydate;
    }

    public String getOverduestatus() {
        return overduestatus;
    }

    public void setOverduestatus(String overduestatus) {
        this.overduestatus = overduestatus;
    }

    public int getOvddaycnt() {
        return ovddaycnt;
    }

    public void setOvddaycnt(int ovddaycnt) {
        this.ovddaycnt = ovddaycnt;
    }

    public long getMinreturnamount() {
        return minreturnamount;
    }

    public void setMinreturnamount(long minreturnamount) {
        this.minreturnamount = minreturnamount;
    }

    public String getDebitcardno() {
        return debitcardno;
    }

    public void setDebitcardno(String debitcardno) {
        this.debitcardno = debitcardno;
    }

    public String getOpenbankid() {
        return openbankid;
    }

    public void setOpenbankid(String openbankid) {
        this.openbankid = openbankid;
    }

    public String getDecardopenbank() {
        return decardopenbank;
    }

    public void setDecardopenbank(String decardopenbank) {
        this.decardopenbank = decardopenbank;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDecardcardissuername() {
        return decardcardissuername;
    }

    public void setDecardcardissuername(String decardcardissuername) {
        this.decardcardissuername = decardcardissuername;
    }

    public long getRealTotalAmount() {
        return realTotalAmount;
    }

    public void setRealTotalAmount(long realTotalAmount) {
        this.realTotalAmount = realTotalAmount;
    }

    public long getRealLiquidatedDamages() {
        return realLiquidatedDamages;
    }

    public void setRealLiquidatedDamages(long realLiquidatedDamages) {
        this.realLiquidatedDamages = realLiquidatedDamages;
    }

    public String getCrelinestus() {
        return crelinestus;
    }

    public void setCrelinestus(String crelinestus) {
        this.crelinestus = crelinestus;
    }

    public float getNowYearRate() {
        return nowYearRate;
    }

    public void setNowYearRate(float nowYearRate) {
        this.nowYearRate = nowYearRate;
    }

    public float getNowDayRate() {
        return nowDayRate;
    }

    public void setNowDayRate(float nowDayRate) {
        this.nowDayRate = nowDayRate;
    }

    public float getCouFeeAmt() {
        return couFeeAmt;
    }

    public void setCouFeeAmt(float couFeeAmt) {
        this.couFeeAmt = couFeeAmt;
    }
}
