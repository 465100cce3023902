/*
 * Robolectric tests that start the GameBI, AppsFlyer and dynamic-permission plug-ins as the host
 * would and check what they cause: events uploaded to the test server, entries in the loggedEvents
 * lists of AppsFlyerLib and FirebaseAnalytics, permission requests, the agreement dialog and
 * results handed back to the host. Each test hands the host the activity and keys first, then
 * drives the plug-ins through setData with numeric codes. Uploads and results arrive
 * asynchronously, so the tests poll with waitFor instead of asserting at once.
 */
package com.hg.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.prinoria.sdk.AccountTestSupport;
import com.quadavio.eventlog.EventLog;
import com.renritia.platform.gluseragreement.GLGameProtocolDialog;
import com.renritia.platform.gluseragreement.commom.utils.Res;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The com.hg.sdk plug-ins as the U8SDK host starts and calls them. The event log's app instance
 * can be made once per sandbox, so this class runs in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.hg.sdk")
public class HgPluginsTest extends AccountTestSupport {

    /**
     * The GameBI app id given to the host. uploaded matches on it, so events from other apps on
     * the same server are ignored.
     */
    private static final String BI_APP = "bi_app";
    private final U8SDK host = U8SDK.getInstance();

    /**
     * Runs before each test. It clears the results of earlier tests, so each test's assertions see
     * only its own host results.
     */
    @Before
    public void handActivityToHost() {
        Map<String, String> params = new HashMap<>();
        params.put("AppsFlyer_AppKey", "af-dev-key");
        params.put("GameBI_AppId", BI_APP);
        host.init(activity, new SDKParams(params));
        host.results.clear();
    }

    /** What the host does at start: the proxy applications, then the plug-ins. */
    private GameBICollection startPlugins() {
        new AppsFlyerProxyApplication().onProxyCreate();
        new GameBIProxyApplication().onProxyCreate();
        new AppsFlyerMonitor(activity);
        return new GameBICollection(activity);
    }

    /**
     * Polls the server until an event has the BI app id and the given name and, when key is not
     * null, the given value under key. When several events match, the last one wins. With key
     * null, value is never read, so callers pass null for both.
     */
    private JSONObject uploaded(String name, String key, String value) {
        // A one-element array, because the lambda cannot assign a local variable.
        JSONObject[] found = new JSONObject[1];
        waitFor(() -> {
            for (JSONObject e : server.receivedEvents()) {
                if (BI_APP.equals(e.optString("#app_id")) && name.equals(e.optString("#name"))
                        && (key == null || value.equals(e.optString(key)))) {
                    found[0] = e;
                }
            }
            return found[0] != null;
        }, name + " uploaded");
        return found[0];
    }

    @Test
    public void gameBIRecordsAppStartCharacterLoginAndCustomEvents() throws Exception {
        GameBICollection bi = startPlugins();
        // Starting the plug-ins must have created the event log's app instance.
        assertNotNull(EventLog.getAppInstance());
        assertTrue(bi.isSupportMethod("onEnterGame"));
        bi.onEnterGame("role_7", "server_2");
        // eventData is a JSON string inside the outer JSON, hence the double escaping. The inner
        // string reads {"quest":12}.
        bi.setData(38, "{\"eventName\":\"bi_quest\",\"eventData\":\"{\\\"quest\\\":12}\"}");
        // Code 1 has no implementation and must answer NOT_IMPL.
        assertEquals("NOT_IMPL", bi.getData(1, ""));
        // Sends the queued events now, so the polling below can find them on the server.
        EventLog.getAppInstance().flush();

        uploaded("#app_start", null, null);
        // The login event must carry the role and server given to onEnterGame.
        assertEquals("server_2", uploaded("#character_login", "#character_id", "role_7").getString("#server_id"));
        // The custom event sent after onEnterGame is tagged with that character id.
        assertEquals("role_7", uploaded("bi_quest", null, null).optString("#character_id"));
    }

    @Test
    public void appsFlyerForwardsEventsPushTokenPermissionAndLanguageTopic() {
        startPlugins();
        AppsFlyerMonitor monitor = new AppsFlyerMonitor(activity);
        // One event goes to both analytics services. AppsFlyer keeps all three parameters, while
        // Firebase's record has only hero and level, without rate 0.5.
        monitor.setData(38, "{\"eventName\":\"level_up\",\"eventData\":\"{\\\"level\\\":3,\\\"hero\\\":\\\"kai\\\",\\\"rate\\\":0.5}\"}");
        assertTrue(AppsFlyerLib.getInstance().loggedEvents.contains("level_up {hero=kai, level=3, rate=0.5}"));
        assertTrue(FirebaseAnalytics.getInstance(activity).loggedEvents.contains("level_up {hero=kai, level=3}"));

        monitor.setData(10, "");
        waitFor(() -> true, "");
        EventLog.getAppInstance().flush();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // The uploaded push_token must equal the token that FirebaseMessaging reports.
        uploaded("push_token_info", "push_token", token);

        monitor.setData(2000, "");
        // Checks the first permission of the most recent request made on the activity.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // After switching from ja to en, only the en topic may remain subscribed.
        monitor.setData(2001, "{\"language\":\"ja\"}");
        monitor.setData(2001, "{\"language\":\"en\"}");
        assertTrue(FirebaseMessaging.getInstance().topics.contains("en"));
        assertFalse(FirebaseMessaging.getInstance().topics.contains("ja"));
    }

    @Test
    public void dynamicPermissionShowsAgreementAndHooksDownloadsToTheActivity() {
        DynamicPermissionExtension permission = new DynamicPermissionExtension(activity);
        // The dialog is shown asynchronously, so the test polls for it before clicking.
        permission.setData(30, "{\"env\":\"prod\",\"token\":\"host-token-1\"}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GLGameProtocolDialog, "agreement dialog");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The checkbox is ticked before Next; the host must then get one result whose inner msg
        // code is 0.
        click(dialog.findViewById(Res.ID.GL_USER_AGREEMENT_DIALOG_VIEW_CHECK_BOX_VIEW));
        click(dialog.findViewById(Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_NEXT));
        waitFor(() -> !host.results.isEmpty(), "agreement result");
        assertEquals("54 {\"code\":7,\"msg\":{\"code\":0}}", host.results.remove(0).toString());

        // Input that cannot be parsed must still answer the host, with inner code -1 and errorCode
        // -1.
        permission.setData(30, "not json");
        waitFor(() -> !host.results.isEmpty(), "parse failure");
        assertEquals("54 {\"code\":7,\"msg\":{\"code\":-1,\"msg\":{\"errorCode\":-1}}}", host.results.get(0).toString());

        Intent networkChange = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
        // The host's onCreate must register one connectivity receiver on the application, and
        // onDestroy must remove it; the counts 1 and then 0 check both.
        host.onCreate();
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(networkChange).size());
        host.onDestroy();
        assertEquals(0, shadowOf(activity.getApplication()).getReceiversForIntent(networkChange).size());
    }
}
