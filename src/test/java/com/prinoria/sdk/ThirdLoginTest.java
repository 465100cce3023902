/*
 * Signs in through each third-party provider from the login screen with Robolectric. Google and
 * Facebook are started for a result, and providerScreenEnds runs that provider activity and
 * returns its result to the SDK; Apple and Twitter open a WebView whose page webPageRedirects
 * fetches from the test server and whose redirect it feeds back. Static outcome fields on
 * GoogleSignIn and LoginManager choose success, cancel or failure and are reset after each test. A
 * new provider account passes the agreement prompt, a returning one does not, and a failure must
 * leave the login screen up with a toast.
 */
package com.prinoria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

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

import java.net.HttpURLConnection;
import java.net.URL;

/** Third-party login from the login screen's provider icons (the icon's view id is the login type). */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest extends AccountTestSupport {

    private static final String LOGIN = "login_fragment";
    /**
     * Login types used as the icons' view ids; Apple (4) and Twitter (5) are passed as literals
     * below.
     */
    private static final int GOOGLE = 2;
    private static final int FACEBOOK = 3;

    /**
     * The outcome statics outlive a test, so each is put back to success afterwards.
     */
    @After
    public void resetProviders() {
        GoogleSignIn.outcome = GoogleSignIn.Outcome.SIGN_IN;
        LoginManager.outcome = LoginManager.Outcome.LOG_IN;
    }

    private void openLogin() {
        // A package named com.google.android.gms is installed in Robolectric's package manager
        // before init, so init sees Play services as present.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(playServices);
        init();
        assertEquals(0, GFSDK.getInstance().login(activity, loginCallback));
        screen(LOGIN);
    }

    /** Plays the provider's screen that the SDK started for a result and hands its result back. */
    private void providerScreenEnds(Class<? extends Activity> screen) {
        // The SDK's start-for-result is read from the shadow activity and its class checked. The
        // provider activity is then built with that same intent and run through setup, and the
        // result code and intent it set are delivered back to the SDK's activity with
        // receiveResult, as the system would when it finishes.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, "provider screen");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        Activity provider = Robolectric.buildActivity(screen, started.intent).setup().get();
        Intent data = shadowOf(provider).getResultIntent();
        shadowOf(activity).receiveResult(started.intent, shadowOf(provider).getResultCode(), data);
    }

    private void acceptAgreement() {
        String tag = "protocol_prompt_fragment";
        // The first Button inside the agree area is clicked before view 4113, in that order.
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
        // A Google cancel reports the provider name, the localized failure text and "-1". Below,
        // Facebook's cancel shows only the cancel text, and its failure shows the name and failure
        // text with no suffix.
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

    /**
     * A failed provider leaves the user on the login screen: the toast matches, loading is closed
     * and no login result was delivered.
     */
    private void assertFailed(String toast) {
        assertEquals(toast, lastToast());
        assertFalse(showing("loading_fragment"));
        assertTrue(showing(LOGIN));
        assertTrue(loginResults.isEmpty());
    }

    @Test
    public void appleSignsInThroughItsWebPage() throws Exception {
        openLogin();
        click(LOGIN, 4);
        // A user name unique to this run makes the provider account new, so the agreement prompt
        // follows.
        webPageRedirects("apple_oauth_fragment", "apple-" + System.nanoTime());
        acceptAgreement();
        assertEquals(0, awaitLogin()[0]);
        assertFalse(showing("loading_fragment"));
    }

    @Test
    public void twitterPageClosedCancelsThenSignsIn() throws Exception {
        openLogin();
        click(LOGIN, 5);
        // The close button sits at the title bar's right.
        View title = withText("oauth_fragment", Local.getInstance().getGfSdkTwitterOauthTitle());
        click(((ViewGroup) title.getParent()).getChildAt(2));
        assertFailed(Local.getInstance().getGfSdkToastOauthCancel());

        // The same 500 ms gap as in providerFails keeps this second start from being dropped.
        Thread.sleep(200);
        click(LOGIN, 5);
        webPageRedirects("oauth_fragment", "twitter-" + System.nanoTime());
        acceptAgreement();
        assertEquals(0, awaitLogin()[0]);
    }

    /**
     * Robolectric's WebView loads no page: the page the server gave is fetched here (as that user)
     * and the URL it redirects to is handed to the screen's WebViewClient, as the WebView would.
     */
    private void webPageRedirects(String tag, String user) throws Exception {
        WebView web = first(screen(tag).getView(), WebView.class);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, "auth page");
        // The loaded URL gets the user appended, and redirects are not followed so that the 302's
        // Location header can be read.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl() + "&user=" + user).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        // With an empty parameter added, as a provider may send one.
        String redirect = page.getHeaderField("Location") + "&state=";
        // The client must take the URL itself and return true; idling the main looper then runs
        // the work it posted.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
