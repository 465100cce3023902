/*
 * Checks EventSqlHelper's per-app queue. A type-0 insert replaces the previous type-0 row instead
 * of adding one. Inserts beyond 1000 rows drop rows, including the beat row and the oldest event.
 * Reads return at most 100 rows, oldest first, and deleting a read batch removes exactly those
 * rows.
 */
package com.quadavio.eventlog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventSqlHelperTest {

    @Test
    public void queueKeepsOneBeatRowAtMost1000RowsAndReadsBatchesOf100OldestFirst() {
        EventSqlHelper helper = new EventSqlHelper(RuntimeEnvironment.getApplication());
        helper.createTable("app2");
        // The second type-0 insert must leave a single row holding its own body.
        helper.insert("app2", 0, "{\"beat\":1}");
        helper.insert("app2", 0, "{\"beat\":2}");
        assertEquals(1, helper.allCaseNum("app2"));
        assertEquals("{\"beat\":2}", helper.getEventInfo("app2")[0].getEventBody());

        // 999 more rows written directly make the table full (1000 rows).
        helper.getWritableDatabase().execSQL("WITH RECURSIVE c(x) AS (SELECT 0 UNION ALL SELECT x + 1 FROM c WHERE x < 998)"
                + " INSERT INTO log_app2 (event_body, type) SELECT '{\"n\":' || x || '}', '1' FROM c");
        // The recursive query gives x = 0..998, so the table holds n:0 to n:998 plus the beat row.
        // These two inserts add n:999 and n:1000, yet the count must stay at 1000.
        helper.insert("app2", 1, "{\"n\":999}");
        helper.insert("app2", 1, "{\"n\":1000}");
        assertEquals(1000, helper.allCaseNum("app2"));
        EventSqlHelper.EventInfo[] batch = helper.getEventInfo("app2");
        assertEquals(100, batch.length);
        // The beat row and the oldest event were dropped to keep 1000 rows.
        assertEquals("{\"n\":1}", batch[0].getEventBody());
        // batch[99] being n:100 shows the 100 rows come back in insertion order with no gaps.
        assertEquals("{\"n\":100}", batch[99].getEventBody());

        // Deleting the batch takes the count from 1000 to 900, and the next read starts right
        // after it, at n:101.
        helper.deleteEvent("app2", batch);
        assertEquals(900, helper.allCaseNum("app2"));
        assertEquals("{\"n\":101}", helper.getEventInfo("app2")[0].getEventBody());
    }
}
