/*
 * Serializable bean of ten string fields holding an account's review progress, result, code,
 * reason, account number, amount and four dates. Each getter returns its field and each setter
 * overwrites it, with no validation or conversion. Every field starts null until it is set.
 */
package com.melritor.khw.manager;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java derives the stream id from the class structure, so
 * adding, removing or retyping a field stops older serialized instances from being read back.
 */
public class AccStatus implements Serializable{

    private String applyprogress;
    private String resultstatus;
    private String resultcode;
    private String resultreason;
    private String loanacctno;
    /**
     * The amount is kept as a string, unlike the long in the response-side status record, so it
     * must be parsed before any arithmetic; a null or empty value fails to parse.
     */
    private String totalamt;
    private String approvevaliddate;
    private String loanvaliddate;
    private String amountvaliddate;
    private String loanapprovedate;

    /**
     * The accessors do not follow field declaration order, and each pair touches only its own
     * field.
     */
    public String getResultreason() {
        return resultreason;
    }

    public void setResultreason(String resultreason) {
        this.resultreason = resultreason;
    }

    public String getResultstatus() {
        return resultstatus;
    }

    public void setResultstatus(String resultstatus) {
        this.resultstatus = resultstatus;
    }

    public String getApplyprogress() {
        return applyprogress;
    }

    public void setApplyprogress(String applyprogress) {
        this.applyprogress = applyprogress;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getLoanacctno() {
        return loanacctno;
    }

    public void setLoanacctno(String loanacctno) {
        this.loanacctno = loanacctno;
    }

    public String getTotalamt() {
        return totalamt;
    }

    public void setTotalamt(String totalamt) {
        this.totalamt = totalamt;
    }

    public String getApprovevaliddate() {
        return approvevaliddate;
    }

    public void setApprovevaliddate(String approvevaliddate) {
        this.approvevaliddate = approvevaliddate;
    }

    public String getLoanvaliddate() {
        return loanvaliddate;
    }

    public void setLoanvaliddate(String loanvaliddate) {
        this.loanvaliddate = loanvaliddate;
    }

    public String getAmountvaliddate() {
        return amountvaliddate;
    }

    public void setAmountvaliddate(String amountvaliddate) {
        this.amountvaliddate = amountvaliddate;
    }

    public String getLoanapprovedate() {
        return loanapprovedate;
    }

    public void setLoanapprovedate(String loanapprovedate) {
        this.loanapprovedate = loanapprovedate;
    }
}
