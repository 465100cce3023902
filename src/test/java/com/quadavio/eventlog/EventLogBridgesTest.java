/*
 * Exercises three bridge entry points: the Unity facade, the static native bridge and the web
 * view's EventLogManager. Each test checks through TelemetryTestEnv that its calls arrive at the
 * server as events with the expected properties. Properties and key lists pass as JSON strings,
 * and the boolean results say whether a call was accepted. Every test first calls appInstance,
 * which creates the game instance that the V2 and native bridge calls act on. settle() is called
 * before unset or clear calls, so events queued earlier are built while the old properties still
 * hold.
 */
package com.quadavio.eventlog;

import static com.quadavio.eventlog.TelemetryTestEnv.GAME_APP;
import static com.quadavio.eventlog.TelemetryTestEnv.awaitEvent;
import static com.quadavio.eventlog.TelemetryTestEnv.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quadavio.webviewPlugin.akWeb.utils.EventLogManager;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventLogBridgesTest {

    @Test
    public void unityCallsReachTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TelemetryTestEnv.appInstance();
        EventLogForUnity unity = EventLogForUnity.getInstance();
        // Before init, both calls are refused with false.
        assertFalse(unity.event("before_init", "{}"));
        assertFalse(unity.setRegionTag("cn"));
        assertTrue(unity.init(context, "unity_app", "sg"));

        assertTrue(unity.setGlobalProperties("{\"g\":1,\"h\":2}"));
        // Unset takes a JSON array of keys, so "h" is removed and unity_event lacks it while "g"
        // stays.
        assertTrue(unity.unsetGlobalProperties("[\"h\"]"));
        // The null second channel and false flag still produce an #app_start carrying #channel1
        // "store_u" and the "first" property.
        assertTrue(unity.appStartEvent("store_u", null, false, "{\"first\":true}"));
        assertTrue(unity.userLoginEvent("unity_user", null));
        assertTrue(unity.characterLoginEvent("unity_char", "unity_server", "{\"lv\":9}"));
        assertTrue(unity.setAppsFlyerId("af_u"));
        assertTrue(unity.event("unity_event", "{\"x\":1}"));
        // The flush posts what is queued, so awaitEvent below need not wait for the timer.
        unity.flush();
        assertTrue(new JSONObject(unity.getPresetProperties()).has("#device_id"));

        JSONObject event = awaitEvent("unity_app", "unity_event");
        assertEquals(1, event.getInt("g"));
        assertFalse(event.has("h"));
        // The character id and AppsFlyer id set earlier are stamped on every later event of this
        // instance.
        assertEquals("unity_char", event.getString("#character_id"));
        assertEquals("af_u", event.getString("#appsflyer_id"));
        assertEquals("store_u", events("unity_app", "#app_start").get(0).getString("#channel1"));
        assertEquals(9, events("unity_app", "#character_login").get(0).getInt("lv"));

        // The V2 calls act on the app instance.
        assertTrue(unity.setGlobalPropertiesV2("{\"unity_v2\":\"yes\"}"));
        assertTrue(unity.userLoginEventV2("unity_v2_user", null));
        assertTrue(unity.eventV2("unity_v2_event", null));
        // unity_v2_event is built while the global "unity_v2" and the user are still set. The
        // unset calls after it remove both, as unity_v2_after shows.
        TelemetryTestEnv.settle();
        assertTrue(unity.unsetGlobalPropertiesV2("[\"unity_v2\"]"));
        assertTrue(unity.unsetUserV2());
        assertTrue(unity.eventV2("unity_v2_after", null));
        unity.flushV2();
        assertTrue(new JSONObject(unity.getDeviceIdPropertiesV2()).has("#device_id"));

        // V2 events are uploaded under GAME_APP, not under "unity_app".
        JSONObject v2 = awaitEvent(GAME_APP, "unity_v2_event");
        assertEquals("yes", v2.getString("unity_v2"));
        assertEquals("unity_v2_user", v2.getString("#user_id"));
        JSONObject after = awaitEvent(GAME_APP, "unity_v2_after");
        assertFalse(after.has("unity_v2"));
        assertFalse(after.has("#user_id"));
    }

    @Test
    public void nativeBridgeCallsReachTheServer() throws Exception {
        TelemetryTestEnv.appInstance();
        // Refused here, since appInstance has already created an instance.
        assertFalse(HGEventLogNativeBridge.enableRealTimeSend(true));
        assertTrue(HGEventLogNativeBridge.setGlobalProperties("{\"nb\":1,\"nc\":2}"));
        // Text that is not JSON is rejected with false.
        assertFalse(HGEventLogNativeBridge.setGlobalProperties("not json"));
        assertTrue(HGEventLogNativeBridge.unsetGlobalProperties("[\"nc\"]"));
        assertTrue(HGEventLogNativeBridge.event("bridge_event", "{\"p\":2}"));
        // A malformed properties string makes the call return false, and nothing named bridge_bad
        // is uploaded.
        assertFalse(HGEventLogNativeBridge.event("bridge_bad", "not json"));
        TelemetryTestEnv.settle();
        assertTrue(HGEventLogNativeBridge.clearGlobalProperties());
        // An empty properties string is accepted as no properties.
        assertTrue(HGEventLogNativeBridge.event("bridge_after_clear", ""));
        HGEventLogNativeBridge.flush();
        assertTrue(new JSONObject(HGEventLogNativeBridge.getStaticPresetProperties()).has("#bundle_id"));

        JSONObject event = awaitEvent(GAME_APP, "bridge_event");
        assertEquals(2, event.getInt("p"));
        assertEquals(1, event.getInt("nb"));
        assertFalse(event.has("nc"));
        // After the clear, the earlier global "nb" no longer appears on new events.
        assertFalse(awaitEvent(GAME_APP, "bridge_after_clear").has("nb"));
        assertTrue(events(GAME_APP, "bridge_bad").isEmpty());
    }

    @Test
    public void webViewEventLogManagerForwardsToItsLogAndTheGamesLog() throws Exception {
        TelemetryTestEnv.appInstance();
        EventLogManager manager = EventLogManager.getInstance();
        // Region "sg" with the flag set to true.
        manager.init(RuntimeEnvironment.getApplication(), "sg", true);
        HashMap<String, Object> content = new HashMap<>();
        content.put("page", "news");
        // track goes to the manager's own log and adds "web_sdk_vn", while jsTrack goes to the
        // game's log, as the two awaits below show.
        manager.track("web_view", content);
        manager.jsTrack("js_view", content);
        // Both instances are flushed because the two events were queued on different logs.
        EventLog.getInstance(RuntimeEnvironment.getApplication(), "YOUR_APP_ID_SG_TEST").flush();
        EventLog.getAppInstance().flush();

        JSONObject web = awaitEvent("YOUR_APP_ID_SG_TEST", "web_view");
        assertEquals("1.14.3", web.getString("web_sdk_vn"));
        assertEquals("news", web.getString("page"));
        assertEquals("news", awaitEvent(GAME_APP, "js_view").getString("page"));
    }
}
