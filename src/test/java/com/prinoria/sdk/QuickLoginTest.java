/*
 * Tests the cached-account paths: the quick login screen's account list, GFSDK.autoLogin and
 * getAutoLoginInfo. Each test logs email accounts in through the screens with the local emailLogin
 * helper, which logs out after each login so that the next GFSDK.login opens the quick screen with
 * those accounts cached. The tests then pick, delete or auto-log-in an account and check
 * CurrentUser, UserInfo's cache and, through the server's basic info endpoint, the status of a
 * deleted account's token.
 */
package com.prinoria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.module.login.bean.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Cached accounts: the quick login screen, GFSDK.autoLogin and getAutoLoginInfo. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest extends AccountTestSupport {

    private static final String LOGIN = "login_fragment";
    private static final String QUICK = "auto_login_fragment";

    /**
     * Waits for a successful result and for the login screen to close, and reads the session token
     * before logging out so a test can later ask the server about it.
     */
    private String emailLogin(String email) {
        emailLogin(email, "secret123");
        assertEquals(0, awaitLogin()[0]);
        waitFor(() -> !showing(LOGIN), "login screen closed");
        String token = CurrentUser.sToken;
        assertEquals(0, GFSDK.getInstance().logout(activity));
        return token;
    }

    /** The row of the account list that shows that email: the clickable view around its text. */
    private View row(String email) {
        View v = withText(QUICK, email);
        // Climbs parents from the text view until one has a click listener, since the text itself
        // is not the clickable part of the row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void quickLoginListsCachedAccountsLogsOneInAndDeletesOne() throws Exception {
        server.addAccount("hal@example.com", "secret123");
        server.addAccount("ida@example.com", "secret123");
        init();
        GFSDK.getInstance().login(activity, loginCallback);
        emailLogin("hal@example.com");
        GFSDK.getInstance().login(activity, loginCallback);
        // With one account cached, login opens the quick screen, and this button leads to the
        // login screen for a second account.
        click(QUICK, R.id.gf_sdk_auto_login_other_account_login);
        String idaToken = emailLogin("ida@example.com");

        // Both accounts are listed; picking one and logging in uses its stored token.
        GFSDK.getInstance().login(activity, loginCallback);
        click(QUICK, R.id.gf_sdk_auto_login_show_more_account);
        // Selecting a row makes it the current account, as CurrentUser.sEmail shows, before login
        // is pressed.
        click(row("hal@example.com"));
        assertEquals("hal@example.com", CurrentUser.sEmail);
        click(QUICK, R.id.gf_sdk_auto_login_btn_login);
        assertEquals(0, awaitLogin()[0]);
        waitFor(() -> !showing(QUICK), "quick login closed");
        assertEquals(0, GFSDK.getInstance().logout(activity));

        // Deleting asks first, then logs the account out on the server and drops it.
        GFSDK.getInstance().login(activity, loginCallback);
        click(QUICK, R.id.gf_sdk_auto_login_show_more_account);
        click(row("ida@example.com").findViewById(R.id.gf_sdk_auto_login_show_more_account_delete));
        // Delete first shows a confirm tip, whose clear button is found by its localized text.
        click(withText("tip_fragment", Local.getInstance().getGfSdkBtnClear()));
        waitFor(() -> UserInfo.getInstance().getCacheUserSize() == 1, "account dropped");
        // Polls the server's basic info for ida's stored token until its status reads 3.
        waitFor(() -> basicStatus(idaToken) == 3, "token logged out");
        // Only hal is left in the cache, at index 0.
        assertEquals("hal@example.com", UserInfo.getInstance().getCacheUserInfo().get(0).getEmail());
    }

    @Test
    public void afterADeleteTheShownAccountIsTheOneThatLogsIn() {
        String[] emails = {"lea@example.com", "max@example.com", "ned@example.com"};
        for (String email : emails) {
            server.addAccount(email, "secret123");
        }
        init();
        GFSDK.getInstance().login(activity, loginCallback);
        emailLogin(emails[0]);
        for (int i = 1; i < emails.length; i++) {
            GFSDK.getInstance().login(activity, loginCallback);
            click(QUICK, R.id.gf_sdk_auto_login_other_account_login);
            // Each further account goes through other account login, so the cache ends up holding
            // three accounts.
            emailLogin(emails[i]);
        }
        // The list reads ned, max, lea. Picking lea and then deleting ned leaves max first.
        GFSDK.getInstance().login(activity, loginCallback);
        click(QUICK, R.id.gf_sdk_auto_login_show_more_account);
        click(row(emails[0]));
        click(QUICK, R.id.gf_sdk_auto_login_show_more_account);
        click(row(emails[2]).findViewById(R.id.gf_sdk_auto_login_show_more_account_delete));
        click(withText("tip_fragment", Local.getInstance().getGfSdkBtnClear()));
        waitFor(() -> UserInfo.getInstance().getCacheUserSize() == 2, "account dropped");
        // After the delete, the shown account follows the list's new first entry rather than the
        // earlier pick, so both the current email and the account text read max.
        assertEquals(emails[1], CurrentUser.sEmail);
        assertEquals(emails[1], ((TextView) view(QUICK, R.id.gf_sdk_auto_login_tv_account)).getText().toString());
    }

    @Test
    public void autoLoginUsesTheLastAccountWithoutScreens() {
        server.addAccount("jon@example.com", "secret123");
        init();
        GFSDK.getInstance().login(activity, loginCallback);
        emailLogin("jon@example.com");
        // The last logged-in email is still reported after the helper's logout.
        assertEquals("jon@example.com", GFSDK.getInstance().getAutoLoginInfo(activity));

        // autoLogin returns 0 at once and delivers the result through the callback with no screen
        // shown.
        assertEquals(0, GFSDK.getInstance().autoLogin(activity, loginCallback));
        Object[] result = awaitLogin();
        assertEquals(0, result[0]);
        assertNotNull(result[1]);
        assertFalse(showing(LOGIN));
        assertFalse(showing(QUICK));
    }

    /**
     * Calls the server's basic info endpoint directly with the token and reads the status field
     * from its JSON; any error fails the test.
     */
    private int basicStatus(String token) {
        try {
            String body = new String(new URL(server.baseUrl() + "/user/info/v1/basic?token=" + token)
                    .openStream().readAllBytes(), StandardCharsets.UTF_8);
            return new JSONObject(body).getInt("status");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
