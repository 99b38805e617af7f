/*
 * Holds the signed-in user's data in memory and turns UserInfo codes into yes or no answers. Each
 * derived query returns a fixed default when the object it reads is null: false, an empty string
 * or, for isUnregistered, true. It can therefore be asked before anything is loaded. While
 * authstate is above zero, the pending checks defer to the auth checks and ignore infostate; the
 * other status and account objects are only stored and returned.
 */
package com.melritor.khw.manager;

import com.melritor.khw.util.CommonUtils;

public class UserSession {
    private User user;

    private UserInfo userInfo;

    private AuditStatus auditStatus;

    private AccStatus accStatus;

    private LoanAcctInfo loanAcctInfo;

    private CashExtractInfo cashExtractInfo;

    private CashRepayInfo cashRepayInfo;

    private int stage;

    private boolean refreshed = false;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Empty string when no User is loaded; otherwise mobileno exactly as stored, which may be
     * null.
     */
    public String getMobileNo() {
        if (user == null) {
            return "";
        }
        return user.getMobileno();
    }

    /**
     * Only the exact string "00" counts; "0" or " 00" return false.
     */
    public boolean isIdApplyApproved() {
        if (userInfo == null || userInfo.getIdapplystatus() == null) {
            return false;
        }
        return userInfo.getIdapplystatus().equals("00");
    }

    /**
     * Zero or negative authstate returns false before the CommonUtils bit check is made.
     */
    public boolean isAuthPassed() {
        if (userInfo == null || userInfo.getAuthstate() <= 0) {
            return false;
        }
        return CommonUtils.isBitThreeSet(userInfo.getAuthstate());
    }

    /**
     * Only the exact string "0" counts as bound.
     */
    public boolean isDebitCardBound() {
        if (userInfo == null || userInfo.getDebitcardstatus() == null) {
            return false;
        }
        return userInfo.getDebitcardstatus().equals("0");
    }

    /**
     * Example: authstate 0 with infostate 13 gives true and infostate 9 gives false. With
     * authstate above zero, infostate is ignored and the answer is the negation of isAuthRejected.
     */
    public boolean isInfoPending() {
        if (userInfo == null) {
            return false;
        }

        if (userInfo.getAuthstate() > 0) {
            return !isAuthRejected();
        }

        return userInfo.getInfostate() == 5
                || userInfo.getInfostate() == 13
                || userInfo.getInfostate() == 7
                || userInfo.getInfostate() == 15;
    }

    /**
     * True when any one of the three CommonUtils checks on authstate holds.
     */
    public boolean isAuthRejected() {
        if (userInfo == null || userInfo.getAuthstate() <= 0) {
            return false;
        }
        return CommonUtils.isBitTwoSet(userInfo.getAuthstate()) || CommonUtils.isOdd(userInfo.getAuthstate())
                ||CommonUtils.isBitOneSet(userInfo.getAuthstate());
    }

    /**
     * Same shape as isInfoPending: infostate 9, 11, 13 or 15 counts only while authstate is zero
     * or below, and 13 or 15 make both methods true.
     */
    public boolean isVideoPending() {
        if (userInfo == null) {
            return false;
        }

        if (userInfo.getAuthstate() > 0) {
            return !isAuthDone();
        }

        return userInfo.getInfostate() == 9 || userInfo.getInfostate() == 11
                || userInfo.getInfostate() == 13 || userInfo.getInfostate() == 15;
    }

    public boolean hasPersonImage() {
        if (userInfo == null) {
            return false;
        }
        return !CommonUtils.isNullOrEmpty(userInfo.getPersonimgpath());
    }

    /**
     * Accepts either of two checks, while isAuthApproved needs only the first, so every approved
     * state is also done.
     */
    public boolean isAuthDone() {
        if (userInfo == null || userInfo.getAuthstate() <= 0) {
            return false;
        }
        return CommonUtils.isBitFourSet(userInfo.getAuthstate()) || CommonUtils.isBitFiveSet(userInfo.getAuthstate());
    }

    public boolean isAuthApproved() {
        if (userInfo == null || userInfo.getAuthstate() <= 0) {
            return false;
        }
        return CommonUtils.isBitFourSet(userInfo.getAuthstate());
    }

    /**
     * Empty unless part 1 is non-empty; otherwise parts 1 to 3 are joined with single spaces and
     * homeaddr4 is left out.
     */
    public String getHomeAddress() {
        if (userInfo == null || CommonUtils.isNullOrEmpty(userInfo.getHomeaddr1())) {
            return "";
        }
        return userInfo.getHomeaddr1() + " " + userInfo.getHomeaddr2() + " " + userInfo.getHomeaddr3();
    }

    /**
     * Same rule as getHomeAddress, applied to the unit address parts.
     */
    public String getUnitAddress() {
        if (userInfo == null || CommonUtils.isNullOrEmpty(userInfo.getUnitaddr1())) {
            return "";
        }
        return userInfo.getUnitaddr1() + " " + userInfo.getUnitaddr2() + " " + userInfo.getUnitaddr3();
    }

    public boolean isRefreshed() {
        return refreshed;
    }

    public void setRefreshed(boolean refreshed) {
        this.refreshed = refreshed;
    }

    /**
     * Checks run in order. No User means unregistered; a non-empty resultstatus means registered
     * even without UserInfo; otherwise the answer depends on infostate. Example: a User with empty
     * resultstatus and infostate 3 gives false.
     */
    public boolean isUnregistered() {
        if (user == null) {
            return true;
        }
        if (!CommonUtils.isNullOrEmpty(user.getResultstatus())) {
            return false;
        }
        if (userInfo == null) {
            return true;
        }
        return userInfo.getInfostate() <= 0;
    }

    public AuditStatus getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(AuditStatus auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public CashRepayInfo getCashRepayInfo() {
        return cashRepayInfo;
    }

    public void setCashRepayInfo(CashRepayInfo cashRepayInfo) {
        this.cashRepayInfo = cashRepayInfo;
    }

    public CashExtractInfo getCashExtractInfo() {
        return cashExtractInfo;
    }

    public void setCashExtractInfo(CashExtractInfo cashExtractInfo) {
        this.cashExtractInfo = cashExtractInfo;
    }

    public LoanAcctInfo getLoanAcctInfo() {
        return loanAcctInfo;
    }

    public void setLoanAcctInfo(LoanAcctInfo loanAcctInfo) {
        this.loanAcctInfo = loanAcctInfo;
    }

    public AccStatus getAccStatus() {
        return accStatus;
    }

    public void setAccStatus(AccStatus accStatus) {
        this.accStatus = accStatus;
    }

    public boolean hasZmxy() {
        if (userInfo == null) {
            return false;
        }
        return userInfo.isZmxy();
    }
}
