/*
 * These tests check LoanDbManager on the Robolectric application's database. Login failures are
 * stored as one row per mobile number, while the image, video and status values go into a user
 * info row that insertUserInfo must create first. The second test wraps its writes in open and
 * close but reads only after close, so the query methods are expected to work without an open
 * call.
 */
package com.melritor.khw.loans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoanDbManagerTest {
    private final LoanDbManager manager = new LoanDbManager(RuntimeEnvironment.getApplication());

    private static LoginFailRecord record(String mobileNo, int count, String time) {
        LoginFailRecord record = new LoginFailRecord();
        record.setMobileNo(mobileNo);
        record.setCount(count);
        record.setTime(time);
        return record;
    }

    @Test
    public void loginFailIsInsertedOnceThenUpdated() {
        // Nothing is stored yet, so the lookup gives null rather than an empty record.
        assertNull(manager.queryLoginFail("13800000000"));
        // Insert returns the new row id, update the number of rows changed.
        assertEquals(1, manager.saveLoginFail(record("13800000000", 1, "2026-12-01 10:00:00")));
        // The second distinct number inserts the second row, hence 2, and saving the first number
        // again updates its single row, hence 1.
        assertEquals(2, manager.saveLoginFail(record("13900000000", 1, "2026-12-01 10:01:00")));
        assertEquals(1, manager.saveLoginFail(record("13800000000", 3, "2026-12-01 10:05:00")));

        LoginFailRecord stored = manager.queryLoginFail("13800000000");
        assertEquals(3, stored.getCount());
        assertEquals("2026-12-01 10:05:00", stored.getTime());
        assertEquals(1, manager.queryLoginFail("13900000000").getCount());
    }

    @Test
    public void imagePathsAndStatusesLiveInTheUserInfoRow() {
        assertNull(manager.queryIdImage("13800000000"));
        manager.open();
        manager.insertUserInfo("13800000000");
        // The update only finds a row because insertUserInfo ran first, and it returns 1 for that
        // one row.
        assertEquals(1, manager.updateIdImgStatus("13800000000", 1));
        // A new path resets the status that the old file had.
        assertEquals(1, manager.updateIdImgPath("13800000000", "/img/front.jpg"));
        manager.updateIdBackImgPath("13800000000", "/img/back.jpg");
        manager.updateIdBackImgStatus("13800000000", 1);
        manager.updatePersonImgPath("13800000000", "/img/person.jpg");
        manager.updatePersonImgStatus("13800000000", 1);
        manager.updateVideoPath("13800000000", "/video/person.mp4");
        // No number, no update; an unknown number changes no row.
        assertEquals(0, manager.updateVideoPath("", "/video/other.mp4"));
        assertEquals(0, manager.updateVideoStatus("13900000000", 1));
        manager.close();

        ImageInfo front = manager.queryIdImage("13800000000");
        assertEquals("/img/front.jpg", front.getPath());
        // The status reads 0 even though it was set to 1 earlier, because the path was written
        // afterwards and that reset it.
        assertEquals(0, front.getStatus());
        ImageInfo back = manager.queryIdBackImage("13800000000");
        assertEquals("/img/back.jpg", back.getPath());
        assertEquals(1, back.getStatus());
        assertEquals(1, manager.queryPersonImage("13800000000").getStatus());
        ImageInfo video = manager.queryPersonVideo("13800000000");
        assertEquals("/video/person.mp4", video.getPath());
        // The only video status update targeted a different number, so this row's video status was
        // never set and reads 0.
        assertEquals(0, video.getStatus());
    }
}
