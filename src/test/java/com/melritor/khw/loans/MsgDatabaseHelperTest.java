/*
 * A freshly created message database, opened through the shared MsgDatabaseHelper instance and
 * read with its dao, is checked to hold exactly one seeded message with the field values shown.
 */
package com.melritor.khw.loans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsgDatabaseHelperTest {

    @Test
    @SuppressWarnings("unchecked")
    public void newDatabaseHoldsTheWelcomeMessage() throws Exception {
        MsgDatabaseHelper helper = MsgDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        List<MessageEntity> messages = helper.getDao(MessageEntity.class).queryForAll();
        // On a new database the seeded row is the only row, so it has row id 1 and is still
        // unread.
        assertEquals(1, messages.size());
        MessageEntity welcome = messages.get(0);
        assertEquals(Long.valueOf(1), welcome.getRowId());
        assertEquals("aaaaa123", welcome.getMessageId());
        assertEquals(8888, welcome.getAppId());
        assertEquals("欢迎使用星借宝", welcome.getMessageTitle());
        assertFalse(welcome.isRead());
        assertEquals(1, welcome.getMsgType());
    }
}
