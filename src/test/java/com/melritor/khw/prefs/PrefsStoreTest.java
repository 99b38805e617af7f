/*
 * These tests check the typed puts and gets of PrefsStore over its named keys. They also check
 * that reset writes fixed values to the keys it tracks and leaves the other keys alone.
 */
package com.melritor.khw.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void storesValuesAndResetsTheTrackedOnes() {
        PrefsStore store = new PrefsStore(RuntimeEnvironment.getApplication());
        store.putString(PrefsStore.LAST_LOGIN, "13800000000");
        store.putBoolean(PrefsStore.GET_APPS, true);
        store.putLong(PrefsStore.LAST_SMS_TIME, 1765843200000L);
        store.putFloat(PrefsStore.LAST_LONGITUDE, 121.47f);
        store.putInt(PrefsStore.CONTACTS, 12);
        store.putInt(PrefsStore.GESTURE_RESULT, 2);
        assertEquals("13800000000", store.getString(PrefsStore.LAST_LOGIN, null));
        assertEquals(1765843200000L, store.getLong(PrefsStore.LAST_SMS_TIME, 0));
        // A key that was never written returns the default the caller passed.
        assertEquals("missing", store.getString(PrefsStore.PUSH_DEVICE_ID, "missing"));

        store.reset();
        // After reset the tracked keys hold written values, not absences, so the defaults passed
        // here (null, true, 5, 0, 0) give way to the empty string, false, 0, -1 and -1.
        assertEquals("", store.getString(PrefsStore.LAST_LOGIN, null));
        assertFalse(store.getBoolean(PrefsStore.GET_APPS, true));
        assertEquals(0, store.getLong(PrefsStore.LAST_SMS_TIME, 5));
        assertEquals(-1f, store.getFloat(PrefsStore.LAST_LONGITUDE, 0), 0f);
        assertEquals(-1, store.getInt(PrefsStore.CONTACTS, 0));
        // Keys that reset does not track keep their values.
        assertEquals(2, store.getInt(PrefsStore.GESTURE_RESULT, 0));
    }
}
