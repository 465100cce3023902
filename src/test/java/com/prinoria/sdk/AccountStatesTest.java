/*
 * Robolectric tests that seed the test server with an account in a given state, log in through the
 * email screen and follow the screens that follow by their fragment tags. Each test sets the state
 * before init, submits credentials through openLoginAndSubmit, taps the named button and checks
 * the first value from awaitLogin, expecting 0 on success. requestUnbind and post call the
 * server's endpoints directly to put an account into pending deletion.
 */
package com.prinoria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.module.login.bean.CurrentUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Accounts that the server holds back at login: pending deletion, deactivation, ban. */
@RunWith(RobolectricTestRunner.class)
public class AccountStatesTest extends AccountTestSupport {

    private void openLoginAndSubmit(String email, String password) {
        // login must return 0, meaning the login screen opened, before the email form is filled.
        assertEquals(0, GFSDK.getInstance().login(activity, loginCallback));
        emailLogin(email, password);
    }

    @Test
    public void deactivationPendingIsCancelledAndLoginGoesOn() {
        server.addAccount("eve@example.com", "secret123");
        // The account is marked deactivated before init, so the login is answered with a tip that
        // must be confirmed.
        server.deactivate("eve@example.com");
        init();
        openLoginAndSubmit("eve@example.com", "secret123");

        String tip = "tip_fragment";
        screen(tip);
        // Confirming the tip with OK must let the login complete with 0.
        click(withText(tip, Local.getInstance().getGfSdkBtnOk()));
        assertEquals(0, awaitLogin()[0]);
    }

    @Test
    public void banShowsReasonAndReopensLogin() {
        server.addAccount("fay@example.com", "secret123");
        // The ban ends 86,400,000 ms, that is 24 hours, from now.
        server.ban("fay@example.com", "cheating", System.currentTimeMillis() + 86_400_000L);
        init();
        openLoginAndSubmit("fay@example.com", "secret123");

        String tip = "tip_fragment";
        // The tip's content argument must include the ban reason given to the server.
        assertTrue(screen(tip).getArguments().getString("content").contains("cheating"));
        click(withText(tip, Local.getInstance().getGfSdkBtnOk()));
        // The banned account was cached by the basic info answer, so login reopens as quick login.
        waitFor(() -> showing("auto_login_fragment"), "login screen again");
        // No login result may arrive; the ban stops the callback from firing.
        assertTrue(loginResults.isEmpty());
    }

    @Test
    public void pendingGameDataDeletionIsCancelledAndLoginGoesOn() throws Exception {
        server.addAccount("gus@example.com", "secret123");
        init();
        openLoginAndSubmit("gus@example.com", "secret123");
        // A first normal login sets CurrentUser.sToken, which requestUnbind uses. Logout then
        // leaves the account cached.
        assertEquals(0, awaitLogin()[0]);
        requestUnbind(CurrentUser.sToken);
        assertEquals(0, GFSDK.getInstance().logout(activity));

        // The cached account now opens quick login; its other-account link leads to the email screen.
        assertEquals(0, GFSDK.getInstance().login(activity, loginCallback));
        click("auto_login_fragment", R.id.gf_sdk_auto_login_other_account_login);
        emailLogin("gus@example.com", "secret123");

        String tips = "delete_role_tips_fragment";
        screen(tips);
        // Continuing from the deletion tips must end in a successful login.
        click(withText(tips, Local.getInstance().getGfSdkBtnContinueLogin()));
        assertEquals(0, awaitLogin()[0]);
    }

    /** What the user center's game data deletion sends: the account is verified by mail first. */
    private void requestUnbind(String token) throws Exception {
        // Sends the mail code, validates it with the code the server mailed, then requests the
        // unbind grant for app1, in that order.
        post("/user/info/v1/send_email", new JSONObject().put("token", token));
        post("/user/info/v1/validate_email_code", new JSONObject().put("token", token).put("code", mailedCode("gus@example.com")));
        post("/user/oauth2/v1/request_unbind_grant", new JSONObject().put("token", token).put("appCode", "app1"));
    }

    private void post(String path, JSONObject body) throws Exception {
        // Uses plain HttpURLConnection, so these calls bypass the SDK's own client.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The path is the assertion message, so a failing step names itself; every reply must
        // carry status 0.
        assertEquals(path, 0, new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getInt("status"));
    }
}
