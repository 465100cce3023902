package com.prinoria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prinoria.sdk.callback.GFInitCallback;
import com.prinoria.sdk.callback.GFLoginCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.constant.SDKState;
import com.prinoria.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A game's side of the account SDK: the stand-in server, an activity, GFSDK as the game calls it,
 * and the screens found by their views.
 */
public abstract class AccountTestSupport {

    /**
     * One stand-in server for all account tests: the event log's sender keeps the server it was
     * made with for the whole process. Each test uses its own email addresses.
     */
    private static StubServer sharedServer;
    protected StubServer server;
    protected Activity activity;
    /** Results that reached the game's login callback: {code, message}. */
    protected final List<Object[]> loginResults = new ArrayList<>();
    protected int logouts;

    protected final GFLoginCallback loginCallback = (code, message) -> loginResults.add(new Object[]{code, message});

    @Before
    public void startServerAndActivity() {
        if (sharedServer == null) {
            sharedServer = StubServer.start();
        }
        server = sharedServer;
        System.setProperty(StubServer.URL_PROPERTY, server.baseUrl());
        // The SDK keeps its state in statics, which outlive one test in the same sandbox.
        SDKState.State = SDKState.SDK_STATE_NONE;
        SDKConst.isInitLan = false;
        SDKConst.isInit = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void destroy() {
        GFSDK.getInstance().onDestroy();
        // The property stays on the shared server, which keeps running: the event log's threads
        // may still send after the test.
        System.setProperty(StubServer.URL_PROPERTY, server.baseUrl());
    }

    protected void init() {
        assertEquals(0, GFSDK.getInstance().init(activity, "app1", new GFInitCallback() {
            @Override
            public void onGFSDKLogout() {
                logouts++;
            }
        }));
        waitFor(() -> !SDKConst.isInit, "config loaded");
    }

    /** Runs the main looper while real network threads answer, up to 10 s. */
    protected void waitFor(BooleanSupplier condition, String what) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Types the email and password on the login screen and presses login. */
    protected void emailLogin(String email, String password) {
        type("login_fragment", R.id.gf_sdk_email_login_rl_email_account, email);
        type("login_fragment", R.id.gf_sdk_email_login_rl_pass, password);
        click("login_fragment", R.id.gf_sdk_email_login_btn_login);
    }

    /** Logs a new email account in through the login screen. */
    protected void loginByEmail(String email, String password) {
        server.addAccount(email, password);
        init();
        assertEquals(0, GFSDK.getInstance().login(activity, loginCallback));
        emailLogin(email, password);
        assertEquals(0, awaitLogin()[0]);
    }

    protected Object[] awaitLogin() {
        waitFor(() -> !loginResults.isEmpty(), "login result");
        return loginResults.remove(0);
    }

    /** The shown fragment with that tag, waiting for it. */
    protected Fragment screen(String tag) {
        waitFor(() -> {
            Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
            return f != null && f.isAdded() && f.getView() != null;
        }, tag);
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    protected boolean showing(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isRemoving();
    }

    /** Clicks a view of that screen. */
    protected void click(String tag, int id) {
        click(view(tag, id));
    }

    /** The screens drop a click closer than 300 ms (wall clock) to the one before. */
    protected void click(View v) {
        assertNotNull(v);
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected View view(String tag, int id) {
        View v = screen(tag).getView().findViewById(id);
        assertNotNull(tag + " has no view " + id, v);
        return v;
    }

    /** Types into the first text field inside the view with that id (or the field itself). */
    protected void type(String tag, int id, String text) {
        EditText field = first(view(tag, id), EditText.class);
        assertNotNull(field);
        field.setText(text);
    }

    /** The view of that screen that shows exactly that text. */
    protected View withText(String tag, String text) {
        View v = withText(screen(tag).getView(), text);
        assertNotNull(tag + " shows no \"" + text + "\"", v);
        return v;
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = first(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the newest toast the SDK showed. */
    protected String lastToast() {
        Fragment f = screen("toast_fragment");
        return f.getArguments().getString("msg");
    }

    /** The six-digit code of the last mail the server sent to that address. */
    protected String mailedCode(String email) {
        waitFor(() -> server.lastMail(email) != null, "mail to " + email);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b(\\d{6})\\b").matcher(server.lastMail(email));
        if (!m.find()) {
            fail("no code in " + server.lastMail(email));
        }
        return m.group(1);
    }
}
