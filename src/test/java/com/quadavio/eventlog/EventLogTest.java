/*
 * Runs end-to-end tests of EventLog against the test server. They cover the preset, session and
 * global properties on uploaded events, and the reserved names and size limits that make a call be
 * dropped. They also cover upload timing in batch and real-time modes, a flush issued before a new
 * instance's table exists, and heartbeat pause and resume. Apart from the first test, which uses
 * GAME_APP, each test logs under its own app id so the server's counts do not mix. settle() comes
 * before calls that take effect at once, so events queued earlier see the old state.
 */
package com.quadavio.eventlog;

import static com.quadavio.eventlog.TelemetryTestEnv.GAME_APP;
import static com.quadavio.eventlog.TelemetryTestEnv.awaitEvent;
import static com.quadavio.eventlog.TelemetryTestEnv.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.quadavio.eventlog.utils.Tools;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventLogTest {

    /**
     * Builds a map from alternating keys and values. A later duplicate key overwrites an earlier
     * one, an odd count throws ArrayIndexOutOfBoundsException, and a non-String key throws
     * ClassCastException.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void gameEventsAreUploadedWithPresetAndSessionProperties() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EventLog log = TelemetryTestEnv.appInstance();
        // The same app id yields the same object, so appInstance and getInstance share one
        // instance.
        assertSame(log, EventLog.getInstance(context, GAME_APP));

        log.appStartEvent("store_a", "campaign_b", false, map("level", 3));
        log.userLoginEvent("user_1", null);
        log.characterLoginEvent("char_1", "server_1", map("class", "mage"));
        log.event("shop_open", map("tags", new String[]{"x", "y"}));
        log.eventV2("shop_buy", "{\"price\":5}");
        assertTrue(log.setAppsFlyerId("af_1"));
        // An empty id is refused with false, and "af_1" stays in effect on later events.
        assertFalse(log.setAppsFlyerId(""));
        // unset* apply on the caller's thread at once, so the queued calls are let run first.
        TelemetryTestEnv.settle();
        // Only the character and server ids are removed. "user_1" still appears on
        // after_unset_character.
        log.unsetCharacter();
        log.event("after_unset_character", null);
        TelemetryTestEnv.settle();
        log.unsetUser();
        log.event("after_unset_user", null);
        log.flush();

        JSONObject last = awaitEvent(GAME_APP, "after_unset_user");
        assertFalse(last.has("#user_id"));
        assertEquals("af_1", last.getString("#appsflyer_id"));
        JSONObject start = events(GAME_APP, "#app_start").get(0);
        assertEquals("store_a", start.getString("#channel1"));
        assertEquals("campaign_b", start.getString("#channel2"));
        assertEquals(3, start.getInt("level"));
        // Preset properties keep the channel given at app start and report the same #model as
        // uploaded events.
        JSONObject preset = new JSONObject(log.getPresetProperties());
        assertEquals("store_a", preset.getString("#channel1"));
        assertEquals("1.7.2", preset.getString("#sdk_vn"));
        assertEquals(start.getString("#model"), preset.getString("#model"));
        // Static presets include #bundle_id but not the SDK version.
        JSONObject staticPreset = new JSONObject(log.getStaticPresetProperties());
        assertEquals("com.prinoria.sdk", staticPreset.getString("#bundle_id"));
        assertFalse(staticPreset.has("#sdk_vn"));
        // Device ids match those on events and include #sdid_s but not #sdid_c.
        JSONObject deviceIds = new JSONObject(log.getDeviceIdProperties());
        assertEquals(start.getString("#device_id"), deviceIds.getString("#device_id"));
        assertEquals(start.getString("#sdid_s"), deviceIds.getString("#sdid_s"));
        assertFalse(deviceIds.has("#sdid_c"));
        assertEquals("user_1", events(GAME_APP, "#user_login").get(0).getString("#user_id"));
        JSONObject character = events(GAME_APP, "#character_login").get(0);
        assertEquals("char_1", character.getString("#character_id"));
        assertEquals("server_1", character.getString("#server_id"));
        assertEquals("mage", character.getString("class"));
        assertEquals("y", events(GAME_APP, "shop_open").get(0).getJSONArray("tags").getString(1));
        JSONObject buy = events(GAME_APP, "shop_buy").get(0);
        assertEquals(5, buy.getInt("price"));
        // #seq rises by one per event. If #app_start is s, user login is s+1, character login s+2,
        // shop_open s+3 and shop_buy s+4. setAppsFlyerId adds no event.
        assertEquals(start.getInt("#seq") + 4, buy.getInt("#seq"));
        JSONObject unsetCharacter = events(GAME_APP, "after_unset_character").get(0);
        assertEquals("user_1", unsetCharacter.getString("#user_id"));
        assertFalse(unsetCharacter.has("#character_id"));
        assertFalse(unsetCharacter.has("#server_id"));
    }

    @Test
    public void globalPropertiesMergeIntoLaterEventsAndLimitsOrReservedNamesDropTheCall() throws Exception {
        TelemetryTestEnv.appInstance();
        // A separate app id keeps these events apart from GAME_APP.
        EventLog log = EventLog.getInstance(RuntimeEnvironment.getApplication(), "globals_app");

        log.setGlobalProperties(map("g1", "a", "g2", 2));
        // The reserved "#user_id" key drops the whole call, so "g3" is never set either.
        log.setGlobalProperties(map("g3", 1, "#user_id", "x"));
        // A value of 131073 characters is refused, so "big" never becomes global.
        log.setGlobalProperties(map("big", new String(new char[131073])));
        // The event's own g2 of 20 overrides the global g2 of 2.
        log.event("e1", map("g2", 20));
        log.unsetGlobalProperties(new String[]{"g1"});
        // The reserved "#name" drops this unset, so e2 still carries g2 of 2.
        log.unsetGlobalProperties(new String[]{"g2", "#name"});
        log.setGlobalPropertiesV2("{\"g4\":true}");
        log.event("e2", null);
        // The V2 unset does remove g2, so e3 lacks it but keeps g4 and its own property.
        log.unsetGlobalPropertiesV2("[\"g2\"]");
        log.eventV2("e3", "{\"own\":1}");
        // clearGlobalProperties applies on the caller's thread at once: the queued calls run first.
        TelemetryTestEnv.settle();
        log.clearGlobalProperties();
        log.event("e4", null);
        // Logging an event under the reserved name "#user_login" is dropped.
        log.event("#user_login", null);
        // Reserved keys such as "#name" or "#channel1" in properties drop the event, so no e5 is
        // uploaded from either call.
        log.event("e5", map("#name", "x"));
        log.eventV2("e5", "{\"#channel1\":\"x\"}");
        // A 129-character user id is refused, so e6 carries no #user_id.
        log.userLoginEvent(new String(new char[129]).replace('\0', 'u'), null);
        log.event("e6", null);
        log.flush();

        JSONObject e6 = awaitEvent("globals_app", "e6");
        assertFalse(e6.has("#user_id"));
        JSONObject e1 = events("globals_app", "e1").get(0);
        assertEquals("a", e1.getString("g1"));
        assertEquals(20, e1.getInt("g2"));
        assertFalse(e1.has("g3"));
        assertFalse(e1.has("big"));
        JSONObject e2 = events("globals_app", "e2").get(0);
        assertFalse(e2.has("g1"));
        assertEquals(2, e2.getInt("g2"));
        assertTrue(e2.getBoolean("g4"));
        JSONObject e3 = events("globals_app", "e3").get(0);
        assertFalse(e3.has("g2"));
        assertTrue(e3.getBoolean("g4"));
        assertEquals(1, e3.getInt("own"));
        assertFalse(events("globals_app", "e4").get(0).has("g4"));
        assertTrue(events("globals_app", "#user_login").isEmpty());
        assertTrue(events("globals_app", "e5").isEmpty());
    }

    @Test
    public void eventsAreUploadedOnFlushAt50RowsOnTheTimerAndInRealTimeMode() throws Exception {
        TelemetryTestEnv.appInstance();
        EventLog log = EventLog.getInstance(RuntimeEnvironment.getApplication(), "send_app");
        Tools tools = Tools.getInstance();
        // The current mode is saved and restored in finally, since the setting is shared by the
        // whole process.
        boolean realTime = tools.isEnableRealTimeSend();
        try {
            // The mode is process-wide: EventLog.enableRealTimeSend takes it only before the first instance.
            tools.setEnableRealTimeSend(false);
            log.event("warm", null);
            // Flushing every 500 ms, for up to about 15 s, until "warm" lands gets the first
            // upload done, so the batch counts below start from an empty queue.
            for (int i = 0; i < 30 && events("send_app", "warm").isEmpty(); i++) {
                log.flush();
                Thread.sleep(500);
            }
            awaitEvent("send_app", "warm");

            for (int i = 0; i < 49; i++) {
                log.event("bulk", null);
            }
            TelemetryTestEnv.settle();
            // After settle and a further second, 49 queued rows have still not been uploaded.
            Thread.sleep(1000);
            assertEquals(0, events("send_app", "bulk").size());
            long fiftieth = System.currentTimeMillis();
            // The 50th row triggers an upload, and all 50 must arrive within 5 s.
            log.event("bulk", null);
            TelemetryTestEnv.awaitEvents("send_app", "bulk", 50);
            assertTrue(System.currentTimeMillis() - fiftieth < 5000);

            long batchUploaded = System.currentTimeMillis();
            log.event("late", null);
            Thread.sleep(2000);
            assertEquals(0, events("send_app", "late").size());
            // "late" is not sent at once, and arrives no sooner than 8 s after the batch upload,
            // so the timer's gap is at least that long.
            awaitEvent("send_app", "late");
            assertTrue(System.currentTimeMillis() - batchUploaded >= 8000);

            // More than one batch of 100 waiting: flush sends them all before it returns.
            EventSqlHelper queue = EventSqlHelper.getInstance(RuntimeEnvironment.getApplication());
            for (int i = 0; i < 120; i++) {
                // Rows are inserted straight into the store under "send_app_sg", bypassing
                // EventLog, so flush alone must upload all 120.
                queue.insert("send_app_sg", 1, "{\"#app_id\":\"send_app\",\"#name\":\"stored\"}");
            }
            long flushStart = System.currentTimeMillis();
            log.flush();
            assertTrue(System.currentTimeMillis() - flushStart < 1900);
            assertEquals(120, events("send_app", "stored").size());

            // Real-time mode: each event goes at once, and a flush of an empty queue returns at once.
            tools.setEnableRealTimeSend(true);
            long sent = System.currentTimeMillis();
            // In real-time mode the event arrives within 5 s with no flush.
            log.event("at_once", null);
            awaitEvent("send_app", "at_once");
            assertTrue(System.currentTimeMillis() - sent < 5000);
            TelemetryTestEnv.settle();
            flushStart = System.currentTimeMillis();
            log.flush();
            assertTrue(System.currentTimeMillis() - flushStart < 1900);
        } finally {
            tools.setEnableRealTimeSend(realTime);
        }
    }

    @Test
    public void flushRightAfterANewInstanceWaitsForItsTable() throws Exception {
        TelemetryTestEnv.appInstance();
        EventLog log;
        // The store is held, so the new sender cannot create its table before flush is called.
        synchronized (EventSqlHelper.getInstance(RuntimeEnvironment.getApplication())) {
            log = EventLog.getInstance(RuntimeEnvironment.getApplication(), "early_app");
            log.event("early", null);
            // flush runs on its own thread because it would block while the store is held. The
            // sleeps give it time to start before the lock is released.
            new Thread(log::flush).start();
            Thread.sleep(300);
            TelemetryTestEnv.settle();
            Thread.sleep(100);
        }
        // Once the lock is released, the table can be created and the early event must still be
        // uploaded.
        awaitEvent("early_app", "early");
    }

    /** Beats of beat_app uploaded after waiting millis and flushing what is queued. */
    private static int beatsAfter(EventLog log, long millis) throws Exception {
        Thread.sleep(millis);
        // Unlike the BeatTaskTest helper, this flush does not wait for a callback, and the count
        // is the server's running total for beat_app.
        log.flush();
        return events("beat_app", "#beat").size();
    }

    @Test
    public void heartbeatFollowsTheServersNextAndPausesAndResumes() throws Exception {
        TelemetryTestEnv.appInstance();
        // The server tells the client to beat again after 1 second.
        TelemetryTestEnv.server().setNextBeatSeconds(1);
        EventLog log = EventLog.getInstance(RuntimeEnvironment.getApplication(), "beat_app");
        // With the flag set to true, this is the only call in the test that precedes the first
        // beat.
        log.appStartEvent(null, null, true, null);
        int beats = 0;
        // Polls every 200 ms, up to 30 times, until at least one beat has been uploaded.
        for (int i = 0; i < 30 && beats == 0; i++) {
            beats = beatsAfter(log, 200);
        }
        assertTrue(beats > 0);

        log.beatPause();
        // The 500 ms wait lets a beat in flight land. After that, 2500 ms paused must add none.
        beats = beatsAfter(log, 500);
        assertEquals(beats, beatsAfter(log, 2500));
        log.beatResume();
        assertTrue(beatsAfter(log, 3000) > beats);
    }
}
