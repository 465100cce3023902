/*
 * Drives the user center's third-party screens through UserCenterTestSupport. Each test logs a
 * player in by email or Google and walks from the profile through menu entries to screens found by
 * fragment tag. It taps views there and waits on toasts, login fields and callback results. The
 * channel rows of the associated account screen are found by a depth-first walk that matches a
 * view id equal to the channel number and a Boolean tag, and that tag is read as the bound flag.
 * Each tap that starts Google sign-in is followed by googleSignIn, which hands the sign-in result
 * back.
 */
package com.prinoria.sdk.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.module.login.bean.CurrentUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Third-party channels in the user center: associated accounts, and a Google player's pages. */
@RunWith(RobolectricTestRunner.class)
public class AssociatedAccountTest extends UserCenterTestSupport {

    /**
     * Fragment tags that screen, clickText and view use to find the account management and
     * associated account screens.
     */
    private static final String AM = "account_management_fragment";
    private static final String ASSOC = "associated_account_fragment";

    private void openAccountManagement() {
        openProfile();
        // Account management is the first of items(), the localized menu titles.
        openItem(items()[0]);
        screen(AM);
    }

    /** The associated account row of that channel (rows carry the channel id and a bound flag). */
    private View row(int channel) {
        return row(screen(ASSOC).getView(), channel);
    }

    /**
     * Depth-first in child order: returns the first view whose id equals the channel and whose tag
     * is a Boolean, or null when none matches, so callers can poll with it before the rows load.
     */
    private static View row(View v, int channel) {
        if (v.getId() == channel && v.getTag() instanceof Boolean) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), channel);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean bound(int channel) {
        View row = row(channel);
        // A missing row counts as not bound; the Boolean cast holds because row() only returns
        // views whose tag is a Boolean.
        return row != null && (Boolean) row.getTag();
    }

    @Test
    public void emailPlayerBindsListsAndUnbindsGoogle() {
        withGoogle();
        loginByEmail("uc-assoc@example.com", "secret123");
        openAccountManagement();
        clickText(AM, Local.getInstance().getGfSdkTextAccountManagementAssociated());
        screen(ASSOC);
        // The rows can arrive after the screen opens, hence the wait; the row for channel 2 is the
        // one the Google steps act on.
        waitFor(() -> row(2) != null, "channel rows");
        assertEquals(false, bound(2));

        // Tapping the unbound row starts Google sign-in, which googleSignIn completes; the row's
        // tag must then turn true.
        click(row(2));
        googleSignIn();
        waitFor(() -> bound(2), "Google bound and listed");
        assertEquals(Local.getInstance().getGfSdkToastBindSuccess(), lastToast());

        // Unbinding asks for the emailed code, then for Google once more.
        String mail = server.lastMail("uc-assoc@example.com");
        // The mail read before this tap goes to verifyByMail, so it waits for a newer mail and not
        // the one already there.
        click(row(2));
        verifyByMail("uc-assoc@example.com", mail);
        googleSignIn();
        waitFor(() -> !bound(2), "Google unbound");
        assertEquals(Local.getInstance().getGfSdkToastUnBindSuccess(), lastToast());
    }

    @Test
    public void googlePlayerBindsEmail() {
        loginByGoogle();
        openAccountManagement();
        clickText(AM, Local.getInstance().getGfSdkTextAccountManagementBindEmail());
        String bind = "bind_email_fragment";
        List<EditText> fields = fields(bind);
        fields.get(0).setText("uc-gina@example.com");
        // The view with id 0x1002 is tapped before the code is read; codeAfter with null takes the
        // first mail seen to this address.
        click(view(bind, 0x1002));
        fields.get(1).setText(codeAfter("uc-gina@example.com", null));
        fields.get(2).setText("secret123");
        fields.get(3).setText("secret123");
        // Fields are filled in layout order: email, code, then the password twice; after the tap
        // on 0x1001 the screen must close.
        click(view(bind, 0x1001));
        waitFor(() -> !showing(bind), "email bound");
        // loginByGoogle asserted login type 2; once an email is bound it reads 1 and the email is
        // kept on CurrentUser.
        assertEquals(1, CurrentUser.sLoginType);
        assertEquals("uc-gina@example.com", CurrentUser.sEmail);
        assertNotNull(withText(AM, "uc-gina@example.com"));
    }

    @Test
    public void googlePlayerValidatesGoogleToCleanSession() {
        loginByGoogle();
        openProfile();
        // items()[1] opens the clean session screen, as in UserCenterTest.
        openItem(items()[1]);
        String clean = "clean_session_fragment";
        // The server asks for a fresh verification: a Google player signs in with Google again.
        clickText(clean, Local.getInstance().getGfSdkBtnOk());
        googleSignIn();
        waitFor(() -> !showing(clean), "session cleaned");
        // Waited for rather than asserted at once, so a toast shown after the screen closes still
        // counts.
        waitFor(() -> Local.getInstance().getGfSdkToastOperationSuccess().equals(lastToast()), "success notice");
    }

    @Test
    public void googlePlayerValidatesGoogleToDeleteAccount() {
        loginByGoogle();
        openProfile();
        // items()[3] opens the game manager screen, whose delete entry starts the account
        // deletion.
        openItem(items()[3]);
        click(view("game_manager_fragment", R.id.gf_sdk_usercenter_settings_account_delete));
        String confirm = "cancel_account_fragment";
        // The view with id 4610 is tapped before OK; UserCenterTest shows that OK without this tap
        // only gives the agreed-terms toast.
        click(view(confirm, 4610));
        clickText(confirm, Local.getInstance().getGfSdkBtnOk());
        // A Google player confirms once more and signs in with Google again.
        confirmTip();
        googleSignIn();
        clickText("delete_account_protocol_fragment", Local.getInstance().getGfSdkDeleteAccountBtnOk());
        String result = "delete_account_result_fragment";
        clickText(result, Local.getInstance().getGfSdkBtnOk());
        // Deletion ends with code 6 at the profile callback and one logout reported to the game.
        assertEquals(6, profileResults.get(0)[0]);
        assertEquals(1, logouts);
    }
}
