/*
 * Drives the agreement prompt along two paths: a cached account whose autoLogin meets newly
 * published terms, and a new login from the login screen. Both decline the prompt, then either
 * reread and accept, or quit at the retention screen.
 */
package com.prinoria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.module.login.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agreement prompt and the retention screen that declining it opens. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest extends AccountTestSupport {

    private static final String LOGIN = "login_fragment";
    private static final String PROMPT = "protocol_prompt_fragment";
    private static final String RETENTION = "protocol_retention_fragment";

    /**
     * Finds the cancel button by its localized text, so the string must match Local exactly;
     * waiting for the retention screen keeps the next lookup from running before that screen is
     * added.
     */
    private void decline() {
        click(withText(PROMPT, Local.getInstance().getGfSdkLoginAgreementButtonCancel()));
        screen(RETENTION);
    }

    @Test
    public void updatedTermsArePromptedAtAutoLoginAndAcceptedAfterRereading() {
        loginByEmail("lee@example.com", "secret123");

        // Publishing new terms after the first login is what makes the later autoLogin stop at the
        // prompt instead of finishing.
        server.publishAgreement("service");
        assertEquals(0, GFSDK.getInstance().autoLogin(activity, loginCallback));
        decline();
        click(withText(RETENTION, Local.getInstance().getGfSdkBtnReread()));
        waitFor(() -> !showing(RETENTION), "retention closed");
        assertTrue(showing(PROMPT));

        click(first(view(PROMPT, R.id.gf_sdk_protocol_rl_protocol_agree), Button.class));
        click(PROMPT, 4113);
        assertEquals(0, awaitLogin()[0]);
    }

    @Test
    public void quittingAtRetentionEndsGuestRegistration() {
        init();
        GFSDK.getInstance().login(activity, loginCallback);
        click(LOGIN, 6);
        decline();
        click(withText(RETENTION, Local.getInstance().getGfSdkBtnQuit()));
        // Quitting closes the prompt and the retention screen, leaves the login screen, sends
        // nothing to the game's callback and leaves no guest user cached.
        waitFor(() -> !showing(PROMPT), "prompt closed");
        assertFalse(showing(RETENTION));
        assertTrue(showing(LOGIN));
        assertTrue(loginResults.isEmpty());
        assertFalse(UserInfo.getInstance().haveGuestUser(activity));
    }
}
