/*
 * Drives the SDK's public calls through Robolectric as a game would: init and its refusal codes, a
 * language set before init, guest sign-in with its stored token, OAuth2 codes, logout, onDestroy
 * and the uploaded event log. GFSDK is a singleton, so the state each call leaves carries into the
 * next, and tests call onDestroy and then init to start over.
 */
package com.prinoria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;

import com.prinoria.sdk.callback.GFOauth2CodeCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.utils.WelcomeUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Init, languages, guest login, OAuth2 codes, logout, onDestroy and event tracking as a game calls them. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AccountTestSupport {

    private static final String LOGIN = "login_fragment";

    private final List<Object[]> codes = new ArrayList<>();
    /**
     * Each callback call is kept as {code, oauthCode, message}, so index 0 holds the result code
     * and index 1 the code string checked below.
     */
    private final GFOauth2CodeCallback codeCallback = (code, oauthCode, message) -> codes.add(new Object[]{code, oauthCode, message});

    @Test
    public void initLoadsConfigAndRefusesRepeatsAndBadArguments() {
        // An empty app id is refused with 4 before anything is set up; a second init after a
        // successful one is refused with 3.
        assertEquals(4, GFSDK.getInstance().init(activity, "", () -> { }));
        init();
        assertEquals("en-us", com.prinoria.sdk.base.local.Local.getInstance().getLanguage());
        assertTrue("login channels from the server", SDKConfig.sListLogin.size() > 0);
        assertEquals(3, GFSDK.getInstance().init(activity, "app1", () -> { }));
    }

    @Test
    public void setLanguageTypeChangesTheScreensTexts() {
        String[][] languages = {{"zh-cn", "登录"}, {"zh-tw", "登入"}, {"en-us", "Login"}, {"ja-jp", "ログイン"}, {"ko-kr", "로그인"}};
        for (String[] language : languages) {
            // onDestroy and a fresh activity come first so that each pass runs a new init. The
            // language is set before init, which is where the test expects it to take effect.
            GFSDK.getInstance().onDestroy();
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            GFSDK.getInstance().setLanguageType(language[0]);
            init();
            assertEquals(0, GFSDK.getInstance().login(activity, loginCallback));
            assertEquals(language[1], ((android.widget.TextView) view(LOGIN, R.id.gf_sdk_email_login_btn_login)).getText().toString());
        }
    }

    @Test
    public void guestRegistersOnceThenSignsInWithStoredToken() {
        init();
        GFSDK.getInstance().login(activity, loginCallback);
        // Icon 6 is the guest icon. A first guest login shows the agreement prompt: its first
        // Button under the agree area is clicked, then the prompt's view 4113, before the result
        // arrives.
        click(LOGIN, 6);
        String prompt = "protocol_prompt_fragment";
        click(first(view(prompt, R.id.gf_sdk_protocol_rl_protocol_agree), android.widget.Button.class));
        click(prompt, 4113);
        assertEquals(0, awaitLogin()[0]);
        // The welcome screen's "title" argument carries the uid, which must match what
        // getAutoLoginInfo returns for the stored login.
        String uid = screen("welcome_fragment").getArguments().getString("title");
        assertFalse(TextUtils.isEmpty(uid));
        assertEquals(uid, GFSDK.getInstance().getAutoLoginInfo(activity));
        assertEquals(0, GFSDK.getInstance().logout(activity));

        GFSDK.getInstance().login(activity, loginCallback);
        click(LOGIN, 6);
        assertEquals(0, awaitLogin()[0]);
        // The second guest login reuses the first registration, so no prompt appears and the same
        // uid is welcomed.
        assertFalse("no second agreement prompt", showing(prompt));
        assertEquals(uid, screen("welcome_fragment").getArguments().getString("title"));
    }

    @Test
    public void theWelcomeShowsWithoutAName() {
        init();
        WelcomeUtils.getInstance().show(activity, null);
        assertTrue(screen("welcome_fragment").getView().isShown());
    }

    @Test
    public void oauth2CodeOnlyWhileLoggedInThenLogoutAndDestroy() {
        server.addAccount("kim@example.com", "secret123");
        init();
        // Before any login getOauth2Code returns 1; after login it returns 0 and the code arrives
        // later through the callback.
        assertEquals(1, GFSDK.getInstance().getOauth2Code(activity, "app2", 0, codeCallback));

        GFSDK.getInstance().login(activity, loginCallback);
        emailLogin("kim@example.com", "secret123");
        assertEquals(0, awaitLogin()[0]);

        assertEquals(0, GFSDK.getInstance().getOauth2Code(activity, "app2", 0, codeCallback));
        waitFor(() -> !codes.isEmpty(), "oauth2 code");
        assertEquals(0, codes.get(0)[0]);
        assertFalse(TextUtils.isEmpty((String) codes.get(0)[1]));

        assertEquals(0, GFSDK.getInstance().logout(activity));
        // A second logout while already logged out returns 1, and so does getOauth2Code.
        assertEquals(1, GFSDK.getInstance().logout(activity));
        assertEquals(1, GFSDK.getInstance().getOauth2Code(activity, "app2", 0, codeCallback));

        GFSDK.getInstance().onDestroy();
        // After onDestroy, login returns 1; init is then called again.
        assertEquals(1, GFSDK.getInstance().login(activity, loginCallback));
        init();
    }

    @Test
    public void loginStepsAreTrackedThroughTheEventLog() {
        loginByEmail("nia@example.com", "secret123");

        // The event log uploads its queue on its own timer (10 s).
        long end = System.currentTimeMillis() + 20_000;
        // The 20 s deadline spans two upload periods. names is rebuilt from every event the server
        // holds on each pass, and the loop ends once all four login-step names are present or
        // fails at the deadline.
        Set<String> names = new HashSet<>();
        while (!names.containsAll(Arrays.asList("gf_c_login_start", "gf_c_login_click", "gf_c_grant_end", "gf_c_login_end"))) {
            assertTrue("uploaded: " + names, System.currentTimeMillis() < end);
            names.clear();
            for (JSONObject e : server.receivedEvents()) {
                names.add(e.optString("#name"));
            }
            waitFor(() -> true, "");
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
