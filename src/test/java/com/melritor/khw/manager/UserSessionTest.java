/*
 * These tests check how UserSession derives its flags from the authstate and infostate bit fields
 * of UserInfo and from the user's result status, and how it joins profile fields into display
 * strings. The session helper builds a session with an empty User and a UserInfo that holds only
 * the two state values.
 */
package com.melritor.khw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    private static UserSession session(int authstate, int infostate) {
        UserInfo info = new UserInfo();
        info.setAuthstate(authstate);
        info.setInfostate(infostate);
        UserSession session = new UserSession();
        session.setUser(new User());
        session.setUserInfo(info);
        return session;
    }

    @Test
    public void authFlagsComeFromTheAuthstateBits() {
        // Bit 3 passed, bit 4 approved and done.
        UserSession approved = session(0x18, 0);
        assertTrue(approved.isAuthPassed());
        assertTrue(approved.isAuthApproved());
        assertTrue(approved.isAuthDone());
        assertFalse(approved.isAuthRejected());
        assertTrue(approved.isInfoPending());
        assertFalse(approved.isVideoPending());

        // Bit 5 is done without approval; bit 1 rejects.
        UserSession rejected = session(0x22, 0);
        assertFalse(rejected.isAuthApproved());
        assertTrue(rejected.isAuthDone());
        assertTrue(rejected.isAuthRejected());
        assertFalse(rejected.isInfoPending());

        // With no user and no info, the flags are false, the session counts as unregistered and
        // the mobile number is empty, with no exception.
        UserSession none = new UserSession();
        assertFalse(none.isAuthPassed());
        assertFalse(none.isInfoPending());
        assertTrue(none.isUnregistered());
        assertEquals("", none.getMobileNo());
    }

    @Test
    public void withoutAuthstateTheInfostateDecides() {
        // 13 is 8+4+1 and both are pending; 5 (4+1) leaves only info pending; 9 (8+1) has video
        // pending.
        assertTrue(session(0, 13).isInfoPending());
        assertTrue(session(0, 13).isVideoPending());
        assertTrue(session(0, 5).isInfoPending());
        assertFalse(session(0, 5).isVideoPending());
        assertTrue(session(0, 9).isVideoPending());
        // -1 has every bit set in two's complement, yet it is still not counted as passed.
        assertFalse(session(-1, 9).isAuthPassed());
        assertTrue(session(0, 0).isUnregistered());
        assertFalse(session(0, 1).isUnregistered());

        UserSession withResult = session(0, 0);
        withResult.getUser().setResultstatus("1");
        assertFalse(withResult.isUnregistered());
    }

    @Test
    public void profileFieldsAreReadThroughTheSession() {
        UserSession session = session(0, 1);
        UserInfo info = session.getUserInfo();
        assertEquals("", session.getHomeAddress());
        info.setHomeaddr1("上海市");
        info.setHomeaddr2("浦东新区");
        info.setHomeaddr3("世纪大道1号");
        info.setHomeaddr4("101室");
        // Only the first three address parts are joined, with single spaces, and the fourth is
        // left out.
        assertEquals("上海市 浦东新区 世纪大道1号", session.getHomeAddress());
        info.setUnitaddr1("北京市");
        info.setUnitaddr2("海淀区");
        info.setUnitaddr3("中关村");
        assertEquals("北京市 海淀区 中关村", session.getUnitAddress());

        info.setUnittelno("12345678");
        // An unset area still leaves its separating space, which gives a leading space, while an
        // unset extension adds nothing.
        assertEquals(" 12345678", info.getCompanyPhone());
        info.setUnittelarea("010");
        info.setUnittelext("8");
        assertEquals("010 12345678 8", info.getCompanyPhone());

        assertFalse(session.isIdApplyApproved());
        info.setIdapplystatus("00");
        // An id apply status of "00" counts as approved, and a debit card status of "0" counts as
        // bound.
        assertTrue(session.isIdApplyApproved());
        info.setDebitcardstatus("0");
        assertTrue(session.isDebitCardBound());
        assertFalse(session.hasPersonImage());
        info.setPersonimgpath("/img/person.jpg");
        assertTrue(session.hasPersonImage());
    }
}
