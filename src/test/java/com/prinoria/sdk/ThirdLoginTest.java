package com.prinoria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.FacebookActivity;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.module.login.third.ThirdLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Third-party login from the login screen's provider icons (the icon's view id is the login type). */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest extends AccountTestSupport {

    private static final String LOGIN = "login_fragment";
    private static final int GOOGLE = 2;
    private static final int FACEBOOK = 3;

    @After
    public void resetProviders() {
        GoogleSignIn.outcome = GoogleSignIn.Outcome.SIGN_IN;
        LoginManager.outcome = LoginManager.Outcome.LOG_IN;
    }

    private void openLogin() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(playServices);
        init();
        assertEquals(0, GFSDK.getInstance().login(activity, loginCallback));
        screen(LOGIN);
    }

    /** Plays the provider's screen that the SDK started for a result and hands its result back. */
    private void providerScreenEnds(Class<? extends Activity> screen) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, "provider screen");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        Activity provider = Robolectric.buildActivity(screen, started.intent).setup().get();
        Intent data = shadowOf(provider).getResultIntent();
        shadowOf(activity).receiveResult(started.intent, shadowOf(provider).getResultCode(), data);
    }

    private void acceptAgreement() {
        String tag = "protocol_prompt_fragment";
        click(first(view(tag, R.id.gf_sdk_protocol_rl_protocol_agree), android.widget.Button.class));
        click(tag, 4113);
    }

    @Test
    public void googleNewAccountPassesAgreementThenSignsInAgainDirectly() {
        openLogin();
        click(LOGIN, GOOGLE);
        providerScreenEnds(SignInHubActivity.class);
        acceptAgreement();
        assertEquals(0, awaitLogin()[0]);
        assertFalse(showing("loading_fragment"));
        assertEquals(0, GFSDK.getInstance().logout(activity));

        assertEquals(0, GFSDK.getInstance().login(activity, loginCallback));
        click(LOGIN, GOOGLE);
        providerScreenEnds(SignInHubActivity.class);
        assertEquals(0, awaitLogin()[0]);
        assertFalse("no second agreement prompt", showing("protocol_prompt_fragment"));
    }

    @Test
    public void facebookNewAccountPassesAgreement() {
        openLogin();
        click(LOGIN, FACEBOOK);
        providerScreenEnds(FacebookActivity.class);
        acceptAgreement();
        assertEquals(0, awaitLogin()[0]);
        assertFalse(showing("loading_fragment"));
    }

    @Test
    public void cancelOrFailureShowsWhyClosesLoadingAndKeepsLoginScreen() throws InterruptedException {
        // Set when a provider fragment stops; the SDK's statics outlive one test.
        ThirdLogin.isStop = false;
        openLogin();
        String failed = Local.getInstance().getGfSdkToastOauthFailed();
        GoogleSignIn.outcome = GoogleSignIn.Outcome.CANCEL;
        click(LOGIN, GOOGLE);
        assertTrue(showing("loading_fragment"));
        providerScreenEnds(SignInHubActivity.class);
        assertFailed("Google" + failed + "-1");

        LoginManager.outcome = LoginManager.Outcome.CANCEL;
        providerFails(FACEBOOK, FacebookActivity.class, Local.getInstance().getGfSdkToastOauthCancel());
        LoginManager.outcome = LoginManager.Outcome.FAIL;
        providerFails(FACEBOOK, FacebookActivity.class, "Facebook" + failed);
    }

    private void providerFails(int icon, Class<? extends Activity> screen, String toast) throws InterruptedException {
        // A third-party start closer than 500 ms to the one before is dropped (click waits 310 ms).
        Thread.sleep(200);
        click(LOGIN, icon);
        providerScreenEnds(screen);
        assertFailed(toast);
    }

    private void assertFailed(String toast) {
        assertEquals(toast, lastToast());
        assertFalse(showing("loading_fragment"));
        assertTrue(showing(LOGIN));
        assertTrue(loginResults.isEmpty());
    }
}
