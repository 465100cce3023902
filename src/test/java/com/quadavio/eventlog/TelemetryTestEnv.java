package com.quadavio.eventlog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinoria.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * The event log keeps process-wide state (region, app instance, senders), so the stand-in server
 * and the game's app instance are made once and shared by the event log tests.
 */
final class TelemetryTestEnv {
    static final String GAME_APP = "game_app";
    private static StubServer server;

    /** The stand-in server; each sender takes its URL when its instance is created. */
    static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start();
        }
        System.setProperty(StubServer.URL_PROPERTY, server.baseUrl());
        return server;
    }

    /**
     * The game's app instance, made once as a game does at start-up. It also waits for the work
     * that earlier tests left on EventLog's task thread (e.g. the one-time device read).
     */
    static synchronized EventLog appInstance() throws Exception {
        server();
        if (EventLog.getAppInstance() == null) {
            assertFalse(EventLog.createAppInstance(RuntimeEnvironment.getApplication(), GAME_APP));
            assertFalse(EventLog.setRegionTag("us"));
            assertTrue(EventLog.setRegionTag("sg"));
            assertFalse(EventLog.setRegionTag("cn"));
            assertFalse(EventLog.setEnvironment("qa"));
            assertNull(EventLog.getAppInstance());
            assertTrue(EventLog.createAppInstance(RuntimeEnvironment.getApplication(), GAME_APP));
            assertFalse(EventLog.createAppInstance(RuntimeEnvironment.getApplication(), "other_app"));
        }
        EventLog app = EventLog.getAppInstance();
        assertNotNull(app);
        settle();
        return app;
    }

    /** Waits until the calls already handed to EventLog's task thread have run. */
    static void settle() throws Exception {
        EventLog.getMainRunThreadPool().submit(() -> { }).get(30, TimeUnit.SECONDS);
    }

    static List<JSONObject> events(String appId, String name) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject e : server().receivedEvents()) {
            if (appId.equals(e.optString("#app_id")) && name.equals(e.optString("#name"))) {
                found.add(e);
            }
        }
        return found;
    }

    /** Waits (up to 15 s: the sender's timer is 10 s) until count such events have been uploaded. */
    static List<JSONObject> awaitEvents(String appId, String name, int count) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            List<JSONObject> found = events(appId, name);
            if (found.size() >= count) {
                return found;
            }
            Thread.sleep(100);
        }
        fail("expected " + count + " uploaded " + name + " of " + appId + ", got " + events(appId, name).size());
        return null;
    }

    static JSONObject awaitEvent(String appId, String name) throws InterruptedException {
        return awaitEvents(appId, name, 1).get(0);
    }
}
