package com.prinoria.sdk.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.prinoria.sdk.AccountTestSupport;
import com.prinoria.sdk.GFSDK;
import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;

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

    /** Logs a new email account in through the login screen. */
    protected void loginByEmail(String email, String password) {
        server.addAccount(email, password);
        init();
        assertEquals(0, GFSDK.getInstance().login(activity, loginCallback));
        emailLogin(email, password);
    }

    protected void emailLogin(String email, String password) {
        type(LOGIN, R.id.gf_sdk_email_login_rl_email_account, email);
        type(LOGIN, R.id.gf_sdk_email_login_rl_pass, password);
        click(LOGIN, R.id.gf_sdk_email_login_btn_login);
        assertEquals(0, awaitLogin()[0]);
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

    /** Confirms the tip dialog that is showing. */
    protected void confirmTip() {
        clickText("tip_fragment", Local.getInstance().getGfSdkBtnOk());
    }
}
