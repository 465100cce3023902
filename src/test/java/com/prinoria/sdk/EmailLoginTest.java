/*
 * Exercises the email screens a game reaches through GFSDK.login with no cached account: a wrong
 * then right password, registration with a mailed code and the agreement prompt, a password reset,
 * and a code check for a new device. Each test sets up accounts on the server first, then types
 * into fields and clicks views, reading mailed codes back from the server. A login counts as done
 * only when the callback gets code 0 with a non-empty authorization code and the welcome screen is
 * titled with the email.
 */
package com.prinoria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.prinoria.sdk.base.local.Local;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login screens as a game opens them through GFSDK.login with no cached account. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest extends AccountTestSupport {

    private static final String LOGIN = "login_fragment";

    /**
     * init waits for the config to load before login, and waiting for the login screen keeps the
     * first typing from running ahead of it.
     */
    private void openLogin() {
        init();
        assertEquals(0, GFSDK.getInstance().login(activity, loginCallback));
        screen(LOGIN);
    }

    /** Ticks the agreement box and accepts. */
    private void acceptAgreement() {
        String tag = "protocol_prompt_fragment";
        // The tick box is the first Button in the agreement row; accepting is a separate click
        // after it.
        click(first(view(tag, R.id.gf_sdk_protocol_rl_protocol_agree), android.widget.Button.class));
        click(tag, 4113);
    }

    private void assertLoggedIn(String welcomeName) {
        // Takes the oldest queued result, so a test calls this once per expected login.
        Object[] result = awaitLogin();
        assertEquals(0, result[0]);
        assertFalse("authorization code", TextUtils.isEmpty((String) result[1]));
        assertEquals(welcomeName, screen("welcome_fragment").getArguments().getString("title"));
    }

    @Test
    public void emailLoginShowsServerMessageForWrongPasswordThenLogsIn() {
        server.addAccount("ann@example.com", "secret123");
        openLogin();

        emailLogin("ann@example.com", "wrong1234");
        waitFor(() -> showing("toast_fragment"), "toast");
        // The toast shows the server's own message text rather than a localized string, and no
        // result reaches the game.
        assertEquals("email or password is wrong", lastToast());
        assertTrue(loginResults.isEmpty());

        emailLogin("ann@example.com", "secret123");
        assertLoggedIn("ann@example.com");
    }

    @Test
    public void registerSendsCodeAsksForAgreementAndLogsIn() {
        openLogin();
        click(LOGIN, R.id.gf_sdk_email_login_tv_register);
        String reg = "registerFragment";
        type(reg, R.id.gf_sdk_register_rl_email, "bob@example.com");
        click(reg, R.id.gf_sdk_register_tv_send_verify_code);
        // The code is sent before mailedCode is called, which waits until the server records a
        // mail to that address and takes its six-digit number.
        type(reg, R.id.gf_sdk_register_rl_verify_code, mailedCode("bob@example.com"));
        type(reg, R.id.gf_sdk_register_rl_pass, "secret123");
        type(reg, R.id.gf_sdk_register_rl_pass_confirm, "secret123");
        click(reg, R.id.gf_sdk_register_btn_ok);

        // Accepting without the tick only points at it.
        click("protocol_prompt_fragment", 4113);
        // Without the tick the toast asks to agree to the terms, and the login waits until
        // acceptAgreement.
        assertEquals(Local.getInstance().getGfSdkToastAgreedTerms(), lastToast());
        acceptAgreement();
        assertLoggedIn("bob@example.com");
    }

    @Test
    public void forgotPasswordSetsNewPasswordThatLogsIn() {
        server.addAccount("cy@example.com", "oldpass12");
        openLogin();
        click(LOGIN, R.id.gf_sdk_email_login_tv_forget_pass);
        String forgot = "forget_pass_fragment";
        type(forgot, R.id.gf_sdk_forget_pass_rl_email, "cy@example.com");
        click(forgot, R.id.gf_sdk_forget_pass_tv_send_verify_code);
        type(forgot, R.id.gf_sdk_forget_pass_rl_verify_code, mailedCode("cy@example.com"));
        type(forgot, R.id.gf_sdk_forget_pass_rl_pass, "newpass12");
        type(forgot, R.id.gf_sdk_forget_pass_rl_pass_confirm, "newpass12");
        click(forgot, R.id.gf_sdk_forget_pass_btn_ok);
        // The screen closes once the server accepts the new password; only then is the success
        // toast checked.
        waitFor(() -> !showing(forgot), "password changed");
        assertEquals(Local.getInstance().getGfSdkToastChangePassSuccess(), lastToast());

        emailLogin("cy@example.com", "newpass12");
        assertLoggedIn("cy@example.com");
    }

    @Test
    public void newDeviceIsVerifiedByEmailedCode() {
        server.addAccount("dee@example.com", "secret123");
        // addDevice sets this account up so that the password login below stops at the email
        // verify screen instead of finishing.
        server.addDevice("dee@example.com");
        openLogin();
        emailLogin("dee@example.com", "secret123");

        String verify = "email_verify_fragment";
        // The screen mails a code as it opens.
        screen(verify);
        type(verify, R.id.gf_sdk_email_verify_rl_verify_code, mailedCode("dee@example.com"));
        click(verify, R.id.gf_sdk_email_verify_btn_ok);
        assertLoggedIn("dee@example.com");
    }
}
