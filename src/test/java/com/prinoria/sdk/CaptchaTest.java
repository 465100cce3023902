package com.prinoria.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;

import com.prinoria.sdk.utils.GT4VerifyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The server's captcha (asked after two wrong passwords in a row) as the login screen meets it. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaTest extends AccountTestSupport {

    private void emailLoginAndAwaitAnswer(String email, String password) {
        emailLogin(email, password);
        waitFor(() -> !showing("loading_fragment"), "answer");
    }

    /** Two wrong passwords, then the right one: the captcha shows and the login is sent again with it. */
    private void loginThroughCaptcha(String email) {
        int before = captchasShownOn(activity);
        emailLoginAndAwaitAnswer(email, "wrong1234");
        emailLoginAndAwaitAnswer(email, "wrong1234");
        emailLoginAndAwaitAnswer(email, "secret123");
        assertEquals(0, awaitLogin()[0]);
        assertEquals("captcha shown on the game's activity", before + 1, captchasShownOn(activity));
    }

    /** The captcha's dialog is the one shown with no owner activity (the screens' dialogs have one). */
    private static int captchasShownOn(Activity activity) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getOwnerActivity() == null && ((ContextWrapper) d.getContext()).getBaseContext() == activity) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void captchaPassedLogsInAgainAfterTheVerifierIsReleased() {
        server.addAccount("hal@example.com", "secret123");
        // The SDK's statics outlive one test: a verifier made for an earlier test's activity.
        GT4VerifyManager.getInstance().onDestroy();
        init();
        assertEquals(0, GFSDK.getInstance().login(activity, loginCallback));
        loginThroughCaptcha("hal@example.com");
        assertEquals(0, GFSDK.getInstance().logout(activity));

        // The login's end released the verifier; the game's activity is made again and logs in anew.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, GFSDK.getInstance().login(activity, loginCallback));
        click("auto_login_fragment", R.id.gf_sdk_auto_login_other_account_login);
        loginThroughCaptcha("hal@example.com");
    }
}
