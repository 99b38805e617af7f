/*
 * A single test walks UserOpDao through one sequence on the Robolectric application's database:
 * three saves, lookups by id, an update, paged reads and deletes. Each step is checked against the
 * state the earlier steps left.
 */
package com.melritor.khw.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melritor.khw.database.UserOpEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserOpDaoTest {

    /**
     * The helper builds an unsaved entity with only its type, time and content set, and leaves the
     * id unset.
     */
    private static UserOpEntity op(String type, String time, String content) {
        UserOpEntity entity = new UserOpEntity();
        entity.setUserOpType(type);
        entity.setUserOpTime(time);
        entity.setUserOpContent(content);
        return entity;
    }

    @Test
    public void savesFindsUpdatesPagesAndDeletes() {
        UserOpDao dao = new UserOpDao(RuntimeEnvironment.getApplication());
        dao.save(op("click", "10:00", "login"));
        dao.save(op("click", "10:01", "apply"));
        dao.save(op("view", "10:02", "repay"));
        assertEquals(3, dao.getCount());

        // Ids are expected to start at 1 in save order, so id 2 is the second save; an unknown id
        // gives null rather than throwing.
        UserOpEntity second = dao.find(2);
        assertEquals("apply", second.getUserOpContent());
        assertNull(dao.find(99));

        second.setUserOpContent("apply again");
        dao.update(second);
        assertEquals("apply again", dao.find(2).getUserOpContent());

        // limit offset,count in _id order.
        List<UserOpEntity> page = dao.getScrollData(1, 1);
        assertEquals(1, page.size());
        assertEquals(Long.valueOf(2), page.get(0).getId());
        // Offset 2 with a count of 10 leaves only the third row, so the size is 1.
        assertEquals(1, dao.getScrollData(2, 10).size());

        dao.delete(1);
        List<UserOpEntity> all = dao.queryAll();
        assertEquals(2, all.size());
        assertEquals("view", all.get(1).getUserOpType());

        dao.deleteAll();
        assertEquals(0, dao.getCount());
    }
}
