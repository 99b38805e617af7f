/*
 * Runs LockPatternUtils' per-number pattern store through one Robolectric sequence. It checks
 * absence, saving, save refusing to overwrite, update, locking and clearing, and the inputs that
 * must change nothing. All steps share one store, so each assertion depends on the steps before
 * it.
 */
package com.calvobex.gesturelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockPatternUtilsTest {

    @Test
    public void savesGetsUpdatesLocksAndClearsAPattern() {
        // Robolectric gives each test a fresh application, so the number starts with no saved
        // pattern.
        LockPatternUtils utils = LockPatternUtils.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(utils.savedPatternExists("13800000000"));
        assertNull(utils.getLockPattern("13800000000"));
        // Absence reads differently by method: getLockPattern gives null, while getPattern gives
        // an empty string.
        assertEquals("", utils.getPattern("13800000000"));

        utils.saveLockPattern("13800000000", "0-1-2-5-8");
        assertTrue(utils.savedPatternExists("13800000000"));
        assertEquals("0-1-2-5-8", utils.getPattern("13800000000"));
        // A new row has state 1 (the column's default), which does not read as locked.
        assertFalse(utils.getLockPattern("13800000000").isLock());

        // save never overwrites; update does.
        utils.saveLockPattern("13800000000", "2-4-6");
        assertEquals("0-1-2-5-8", utils.getPattern("13800000000"));
        utils.updateLockPattern("13800000000", "2-4-6");
        assertEquals("2-4-6", utils.getPattern("13800000000"));

        // Locks an existing row; clearLockPattern below unlocks it without touching the stored
        // pattern.
        utils.LockPattern("13800000000");
        assertTrue(utils.getLockPattern("13800000000").isLock());
        utils.clearLockPattern("13800000000");
        assertFalse(utils.getLockPattern("13800000000").isLock());
        assertEquals("2-4-6", utils.getPattern("13800000000"));

        // Empty input and unknown numbers change nothing.
        utils.saveLockPattern("", "1-2-3");
        utils.saveLockPattern("13900000000", "");
        utils.updateLockPattern("13900000000", "1-2-3");
        // The update for a number that was never saved did not create a row.
        assertFalse(utils.savedPatternExists("13900000000"));
        utils.LockPattern("13900000000");
        // Locking an unknown number did not create a row either.
        assertNull(utils.getLockPattern("13900000000"));
    }
}
