/*
 * Holds one period's record as plain fields with getters and setters: an int period number, text
 * fields for times and flags, many long amounts, an int status and an int day count. Nothing
 * validates, parses or derives a value; each setter stores its argument as given, and no field is
 * computed from another. An unset long reads as 0 and an unset String as null, so a missing amount
 * cannot be told apart from a real zero.
 */
package com.melritor.khw.bean;

public class PaymentPeriodInfo {

    /**
     * Stored as given; nothing checks that it is positive or matches a position in any list.
     */
    private int paymentPeriod;
    /**
     * Time and day values stay raw text, so any ordering or date arithmetic needs the caller to
     * parse them first.
     */
    private String interestStartTime;
    private String interestEndTime;
    private String prePayDay;
    /**
     * These long amounts carry no unit or scale here, and no setter checks sign or range; no
     * relation between them, such as a total against its parts, is enforced.
     */
    private long preAmt;
    private long prePrin;
    private long preInt;
    private long preFee;
    private long preOveFee;
    private long liquidatedDamages;
    private long repeatInterest;
    /**
     * A plain int; this class defines no constants for its values and does not interpret it.
     */
    private int paymentStatus;
    private String repaymentRealTime;
    /**
     * A separate group of long amounts; setting one, e.g. repaymentRealAmt, leaves every other
     * field such as restPrin or overdueAmt unchanged.
     */
    private long repaymentRealAmt;
    private long principalRealAmt;
    private long interestRealAmt;
    private long poundageRealAmt;
    private long realDamages;
    private long punishRealAmt;
    private long realRepeatInterest;
    /**
     * Stored as given, not computed from overdueDays or from any amount above.
     */
    private long overdueAmt;
    private long overduePrincipal;
    private long overdueInterest;
    /**
     * An int count with no lower bound enforced; a negative value is stored as is.
     */
    private int overdueDays;
    /**
     * Kept as a String rather than a boolean, so callers compare it as text, and it is null until
     * set.
     */
    private String repaymentAvailable;
    private long restPrin;
    private String mhtRepaymentNo;
    /**
     * Plain text as well; the values it may take are not defined in this class.
     */
    private String detailFlg;

    public int getPaymentPeriod() {
        return paymentPeriod;
    }

    public void setPaymentPeriod(int paymentPeriod) {
        this.paymentPeriod = paymentPeriod;
    }

    public String getInterestStartTime() {
        return interestStartTime;
    }

    public void setInterestStartTime(String interestStartTime) {
        this.interestStartTime = interestStartTime;
    }

    public String getInterestEndTime() {
        return interestEndTime;
    }

    public void setInterestEndTime(String interestEndTime) {
        this.interestEndTime = interestEndTime;
    }

    public String getPrePayDay() {
        return prePayDay;
    }

    public void setPrePayDay(String prePayDay) {
        this.prePayDay = prePayDay;
    }

    public long getPreAmt() {
        return preAmt;
    }

    public void setPreAmt(long preAmt) {
        this.preAmt = preAmt;
    }

    public long getPrePrin() {
        return prePrin;
    }

    public void setPrePrin(long prePrin) {
        this.prePrin = prePrin;
    }

    public long getPreInt() {
        return preInt;
    }

    public void setPreInt(long preInt) {
        this.preInt = preInt;
    }

    public long getPreFee() {
        return preFee;
    }

    public void setPreFee(long preFee) {
        this.preFee = preFee;
    }

    public long getPreOveFee() {
        return preOveFee;
    }

    public void setPreOveFee(long preOveFee) {
        this.preOveFee = preOveFee;
    }

    public long getLiquidatedDamages() {
        return liquidatedDamages;
    }

    public void setLiquidatedDamages(long liquidatedDamages) {
        this.liquidatedDamages = liquidatedDamages;
    }

    public long getRepeatInterest() {
        return repeatInterest;
    }

    public void setRepeatInterest(long repeatInterest) {
        this.repeatInterest = repeatInterest;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getRepaymentRealTime() {
        return repaymentRealTime;
    }

    public void setRepaymentRealTime(String repaymentRealTime) {
        this.repaymentRealTime = repaymentRealTime;
    }

    public long getRepaymentRealAmt() {
        return repaymentRealAmt;
    }

    public void setRepaymentRealAmt(long repaymentRealAmt) {
        this.repaymentRealAmt = repaymentRealAmt;
    }

    public long getPrincipalRealAmt() {
        return principalRealAmt;
    }

    public void setPrincipalRealAmt(long principalRealAmt) {
        this.principalRealAmt = principalRealAmt;
    }

    public long getInterestRealAmt() {
        return interestRealAmt;
    }

    public void setInterestRealAmt(long interestRealAmt) {
        this.interestRealAmt = interestRealAmt;
    }

    public long getPoundageRealAmt() {
        return poundageRealAmt;
    }

    public void setPoundageRealAmt(long poundageRealAmt) {
        this.poundageRealAmt = poundageRealAmt;
    }

    public long getRealDamages() {
        return realDamages;
    }

    public void setRealDamages(long realDamages) {
        this.realDamages = realDamages;
    }

    public long getPunishRealAmt() {
        return punishRealAmt;
    }

    public void setPunishRealAmt(long punishRealAmt) {
        this.punishRealAmt = punishRealAmt;
    }

    public long getRealRepeatInterest() {
        return realRepeatInterest;
    }

    public void setRealRepeatInterest(long realRepeatInterest) {
        this.realRepeatInterest = realRepeatInterest;
    }

    public long getOverdueAmt() {
        return overdueAmt;
    }

    public void setOverdueAmt(long overdueAmt) {
        this.overdueAmt = overdueAmt;
    }

    public long getOverduePrincipal() {
        return overduePrincipal;
    }

    public void setOverduePrincipal(long overduePrincipal) {
        this.overduePrincipal = overduePrincipal;
    }

    public long getOverdueInterest() {
        return overdueInterest;
    }

    public void setOverdueInterest(long overdueInterest) {
        this.overdueInterest = overdueInterest;
    }

    public int getOverdueDays() {
        return overdueDays;
    }

    public void setOverdueDays(int overdueDays) {
        this.overdueDays = overdueDays;
    }

    public String getRepaymentAvailable() {
        return repaymentAvailable;
    }

    public void setRepaymentAvailable(String repaymentAvailable) {
        this.repaymentAvailable = repaymentAvailable;
    }

    public long getRestPrin() {
        return restPrin;
    }

    public void setRestPrin(long restPrin) {
        this.restPrin = restPrin;
    }

    public String getMhtRepaymentNo() {
        return mhtRepaymentNo;
    }

    public void setMhtRepaymentNo(String mhtRepaymentNo) {
        this.mhtRepaymentNo = mhtRepaymentNo;
    }

    public String getDetailFlg() {
        return detailFlg;
    }

    /**
     * Like every setter here, it accepts null and silently replaces any earlier value.
     */
    public void setDetailFlg(String detailFlg) {
        this.detailFlg = detailFlg;
    }
}
