package com.prinoria.sdk.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.prinoria.sdk.AccountTestSupport;
import com.prinoria.sdk.GFSDK;
import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.module.login.bean.CurrentUser;

import com.prinoria.stubserver.StubServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A game that has logged a player in and opened the user center through GFSDK.openProfile; the
 * screens are driven through their views.
 */
public abstract class UserCenterTestSupport extends AccountTestSupport {

    protected static final String UC = "user_center_fragment";
    protected static final String LOGIN = "login_fragment";
    protected static final String VERIFY = "email_verify_fragment";
    /** Results that reached the game's user center callback: {code, message}. */
    protected final List<Object[]> profileResults = new ArrayList<>();
    private StubServer ownServer;

    @After
    public void stopOwnServer() {
        if (ownServer != null) {
            ownServer.stop();
        }
    }


    protected void openProfile() {
        assertEquals(0, GFSDK.getInstance().openProfile(activity,
                (code, message) -> profileResults.add(new Object[]{code, message})));
        screen(UC);
    }

    /** Taps the user center's menu entry with that title. */
    protected void openItem(String title) {
        GridView grid = first(screen(UC).getView(), GridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (withText(item, title) != null) {
                pause();
                grid.performItemClick(item, i, i);
                return;
            }
        }
        fail("no menu entry " + title);
    }

    protected String[] items() {
        return Local.getInstance().getGfSdkUserCenterItems();
    }

    /** Taps the row (the nearest clickable view) that shows that text. */
    protected void clickText(String tag, String text) {
        View v = withText(tag, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The grid takes a tap only 300 ms (wall clock) after the one before. */
    private static void pause() {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The text fields of a screen, in layout order. */
    protected List<EditText> fields(String tag) {
        List<EditText> out = new ArrayList<>();
        collect(screen(tag).getView(), out);
        return out;
    }

    private static void collect(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The six-digit code of the first mail to that address after the mail seen before (or null). */
    protected String codeAfter(String email, String before) {
        waitFor(() -> server.lastMail(email) != null && !server.lastMail(email).equals(before), "mail to " + email);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b(\\d{6})\\b").matcher(server.lastMail(email));
        assertTrue("code in mail", m.find());
        return m.group(1);
    }

    /** Passes the email check that opens (and mails a code) as the SDK asks for it. */
    protected void verifyByMail(String email, String mailBefore) {
        screen(VERIFY);
        type(VERIFY, R.id.gf_sdk_email_verify_rl_verify_code, codeAfter(email, mailBefore));
        click(VERIFY, R.id.gf_sdk_email_verify_btn_ok);
        waitFor(() -> !showing(VERIFY), "email verified");
    }

    /** Logs a new player in with Google from the login screen (registering on first sight). */
    protected void loginByGoogle() {
        withGoogle();
        init();
        assertEquals(0, GFSDK.getInstance().login(activity, loginCallback));
        click(LOGIN, 2);
        googleSignIn();
        acceptAgreement();
        assertEquals(0, awaitLogin()[0]);
        assertEquals(2, CurrentUser.sLoginType);
    }

    /** Ticks the agreement box of the prompt and accepts. */
    protected void acceptAgreement() {
        String prompt = "protocol_prompt_fragment";
        click(first(view(prompt, R.id.gf_sdk_protocol_rl_protocol_agree), Button.class));
        click(prompt, 4113);
    }

    /**
     * A device with Play services, which Google sign-in needs, and a server of this test's own:
     * the Google stand-in signs the same player in on every test.
     */
    protected void withGoogle() {
        ownServer = StubServer.start();
        server = ownServer;
        System.setProperty(StubServer.URL_PROPERTY, server.baseUrl());
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(gms);
    }

    /** Lets the Google sign-in screen that the SDK started end, and hands its result back. */
    protected void googleSignIn() {
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null, "Google sign-in screen");
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, started.intent).setup().get();
        shadow.receiveResult(started.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the tip dialog that is showing. */
    protected void confirmTip() {
        clickText("tip_fragment", Local.getInstance().getGfSdkBtnOk());
    }
}
