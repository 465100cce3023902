package com.quadavio.eventlog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventSqlHelperTest {

    @Test
    public void storedEventIsReadBackAndDeleted() {
        EventSqlHelper helper = new EventSqlHelper(RuntimeEnvironment.getApplication());
        helper.createTable("app1");
        helper.insert("app1", 1, "{\"event\":\"login\"}");

        EventSqlHelper.EventInfo[] rows = helper.getEventInfo("app1");
        assertEquals(1, rows.length);
        assertEquals("{\"event\":\"login\"}", rows[0].getEventBody());
        assertEquals(1, rows[0].getType());

        helper.deleteEvent("app1", rows);
        assertEquals(0, helper.allCaseNum("app1"));
    }
}
