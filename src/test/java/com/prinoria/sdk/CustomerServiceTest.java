/*
 * Checks customer service as the game reaches it through GFSDK, with the Helpshift class driven
 * directly by the test. One test logs in, registers session callbacks, gets an unread count from
 * an agent reply, opens the FAQs with the game's metadata map and closes the session. Every
 * callback is recorded in one shared list, so a single equality check covers both content and
 * order, and after logout a further count must add nothing. The other test marks the Helpshift
 * install as failed and expects an ACTION_VIEW intent for the configured customer service page.
 */
package com.prinoria.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.helpshift.Helpshift;
import com.prinoria.sdk.callback.GFCustomerServiceCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.login.bean.CurrentUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Customer service as a game opens it through GFSDK. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends AccountTestSupport {

    /**
     * Collects unread counts and session events in arrival order, so one list comparison checks
     * both sources.
     */
    private final List<Object> events = new ArrayList<>();

    @Test
    public void faqsUnreadCountAndSessionEventsReachTheGameUntilLogout() {
        loginByEmail("ida@example.com", "secret123");
        // The stand-in's statics outlive one test: a session an earlier test opened.
        Helpshift.closeSession();
        // Runs posted main-looper work so the close is handled before the callback is registered,
        // and later checks count only this test's events.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, GFSDK.getInstance().registerCustomerServiceCallback(new GFCustomerServiceCallback() {
            @Override
            public void onGFSDKCustomerServiceSessionStarted() {
                events.add("started");
            }

            @Override
            public void onGFSDKCustomerServiceSessionEnded() {
                events.add("ended");
            }
        }));
        // One agent reply for role-7 gives one unread message, so the count request below appends
        // 1 through events::add.
        Helpshift.agentReply("role-7");
        assertEquals(0, GFSDK.getInstance().requestCustomerServiceUnreadMessageCount("role-7", events::add));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1), events);

        Map<String, Object> data = new HashMap<>();
        data.put("UID", "role-7");
        assertEquals(0, GFSDK.getInstance().openCustomerService(activity, data));
        // The FAQs' custom metadata is the game's map with what the SDK adds.
        assertEquals(CurrentUser.sHgId, data.get("RenritiaID"));
        assertEquals("Android", data.get("Platform"));
        assertEquals("Stub Game", data.get("GameName"));
        assertEquals("en", data.get("Language"));
        // Closing the session after opening it yields the ended event, completing the list 1,
        // started, ended.
        Helpshift.closeSession();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, "started", "ended"), events);

        // Logout signs the player out of customer service: a count asked for now reaches no one.
        assertEquals(0, GFSDK.getInstance().logout(activity));
        // Asking Helpshift directly after logout must reach neither the count callback nor the
        // session callbacks, so the list stays at three entries.
        Helpshift.requestUnreadMessageCount(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, events.size());
    }

    @Test
    public void withoutCustomerServiceSdkTheConfiguredPageOpens() {
        init();
        // What a failed install leaves behind.
        SDKConst.isHelpshiftSuccess = false;
        // With Helpshift marked as failed, opening still returns 0 and starts a view intent on the
        // server's page for language en.
        assertEquals(0, GFSDK.getInstance().openCustomerService(activity, new HashMap<>()));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(server.baseUrl() + "/pages/en/customer_service", page.getDataString());
    }
}
