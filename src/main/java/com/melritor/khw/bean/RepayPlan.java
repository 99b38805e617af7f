/*
 * Groups a plan's summary totals with its per-period PaymentPeriodInfo list, using plain getters
 * and setters; no value is checked or computed.
 */
package com.melritor.khw.bean;

import java.util.List;

public class RepayPlan {

    private String loanAcctNo;
    /**
     * Kept as a String while the totals below are long; nothing ties it to the size of list.
     */
    private String queryTotCnt;
    /**
     * Stored as given; none of these totals is derived from the period list, so they can disagree
     * with its sum.
     */
    private long repaymentTot;
    private long principal;
    private long interest;
    private long poundageAmount;
    private long repaymentRealTot;
    private List<PaymentPeriodInfo> list;

    public String getLoanAcctNo() {
        return loanAcctNo;
    }

    public void setLoanAcctNo(String loanAcctNo) {
        this.loanAcctNo = loanAcctNo;
    }

    public String getQueryTotCnt() {
        return queryTotCnt;
    }

    public void setQueryTotCnt(String queryTotCnt) {
        this.queryTotCnt = queryTotCnt;
    }

    public long getRepaymentTot() {
        return repaymentTot;
    }

    public void setRepaymentTot(long repaymentTot) {
        this.repaymentTot = repaymentTot;
    }

    public long getPrincipal() {
        return principal;
    }

    public void setPrincipal(long principal) {
        this.principal = principal;
    }

    public long getInterest() {
        return interest;
    }

    public void setInterest(long interest) {
        this.interest = interest;
    }

    public long getPoundageAmount() {
        return poundageAmount;
    }

    public void setPoundageAmount(long poundageAmount) {
        this.poundageAmount = poundageAmount;
    }

    public long getRepaymentRealTot() {
        return repaymentRealTot;
    }

    public void setRepaymentRealTot(long repaymentRealTot) {
        this.repaymentRealTot = repaymentRealTot;
    }

    public List<PaymentPeriodInfo> getList() {
        return list;
    }

    /**
     * Keeps the caller's list itself, not a copy; getList returns that same list, or null if never
     * set.
     */
    public void setList(List<PaymentPeriodInfo> list) {
        this.list = list;
    }

}
