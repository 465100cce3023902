/*
 * Walks account management as an email player and as a guest: copying the UID, changing the bound
 * email and the password, and binding a guest to a new or an existing email. Each flow opens the
 * profile, picks its first item, then types into fields and clicks views by id or text, reading
 * mailed codes from the test server and checking CurrentUser's statics afterwards.
 */
package com.prinoria.sdk.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prinoria.sdk.GFSDK;
import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.module.login.bean.CurrentUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Account management, opened from GFSDK.openProfile, as each kind of player sees it. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest extends UserCenterTestSupport {

    private static final String AM = "account_management_fragment";

    private void openAccountManagement() {
        // Account management is the first item of the profile.
        openProfile();
        openItem(items()[0]);
        screen(AM);
    }

    @Test
    public void copiesUidAndChangesBoundEmailByCode() {
        loginByEmail("uc-ann@example.com", "secret123");
        openAccountManagement();

        // The copy mark beside the UID.
        click(((ViewGroup) view(AM, 4886)).getChildAt(1));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(CurrentUser.sHgId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Local.getInstance().getGfSdkToastCopy(), lastToast());

        // The last mail is read before the flow mails a code and is passed on, so that the mail
        // awaited is one sent after it.
        String mail = server.lastMail("uc-ann@example.com");
        clickText(AM, Local.getInstance().getGfSdkTextChangeBindTitle());
        verifyByMail("uc-ann@example.com", mail);
        String change = "change_bind_email_fragment";
        List<EditText> fields = fields(change);
        fields.get(0).setText("uc-ann.new@example.com");
        // View 0x1002 is clicked after the new address is typed and before the code field is
        // filled; 0x1001 then submits, and the screen closing marks success.
        click(view(change, 0x1002));
        // null, as no mail to the new address was read before.
        fields.get(1).setText(codeAfter("uc-ann.new@example.com", null));
        click(view(change, 0x1001));
        waitFor(() -> !showing(change), "email changed");
        assertNotNull(withText(AM, "uc-ann.new@example.com"));
        assertEquals("uc-ann.new@example.com", CurrentUser.sEmail);
    }

    @Test
    public void changedPasswordLogsIn() {
        loginByEmail("uc-bo@example.com", "secret123");
        openAccountManagement();
        clickText(AM, Local.getInstance().getGfSdkTextAccountManagementChangePass());
        // null here, as no mail to this address is read beforehand.
        verifyByMail("uc-bo@example.com", null);
        String pass = "change_pass_fragment";
        fields(pass).get(0).setText("newpass12");
        fields(pass).get(1).setText("newpass12");
        click(view(pass, R.id.gf_sdk_usercenter_btn_ok));
        waitFor(() -> !showing(pass), "password changed");
        assertEquals(Local.getInstance().getGfSdkToastChangePassSuccess(), lastToast());

        assertEquals(0, GFSDK.getInstance().logout(activity));
        // Quick login offers the cached account; its other-account link leads to the email screen.
        assertEquals(0, GFSDK.getInstance().login(activity, loginCallback));
        click("auto_login_fragment", R.id.gf_sdk_auto_login_other_account_login);
        emailLogin("uc-bo@example.com", "newpass12");
        assertEquals(0, awaitLogin()[0]);
    }

    @Test
    public void guestBindsNewEmailWithPassword() {
        guestLogin();
        openAccountManagement();
        bindGuestEmail("uc-gil@example.com");
        String pass = "change_pass_fragment";
        fields(pass).get(0).setText("guestpw12");
        fields(pass).get(1).setText("guestpw12");
        click(view(pass, R.id.gf_sdk_usercenter_btn_ok));
        // A guest is login type 6 (see guestLogin); binding a new email and setting its password
        // turns it into type 1.
        waitFor(() -> CurrentUser.sLoginType == 1, "guest became an email account");
        assertEquals("uc-gil@example.com", CurrentUser.sEmail);
        // The page now shows the email account's rows.
        waitFor(() -> withText(screen(AM).getView(), Local.getInstance().getGfSdkTextChangeBindTitle()) != null, "email rows");
    }

    @Test
    public void guestBindsExistingEmail() {
        // The address already has an account, so no password screen follows and the guest joins
        // that account with the bind-success toast.
        server.addAccount("uc-old@example.com", "secret123");
        guestLogin();
        openAccountManagement();
        bindGuestEmail("uc-old@example.com");
        waitFor(() -> CurrentUser.sLoginType == 1, "guest joined the email account");
        assertEquals("uc-old@example.com", CurrentUser.sEmail);
        assertEquals(Local.getInstance().getGfSdkToastBindSuccess(), lastToast());
    }

    private void guestLogin() {
        init();
        assertEquals(0, GFSDK.getInstance().login(activity, loginCallback));
        click(view(LOGIN, 6));
        acceptAgreement();
        assertEquals(0, awaitLogin()[0]);
        // Icon 6 signs in as a guest, which is recorded as login type 6.
        assertEquals(6, CurrentUser.sLoginType);
    }

    /** The guest's email row: the address, its mailed code, then the check. */
    private void bindGuestEmail(String email) {
        clickText(AM, Local.getInstance().getGfSdkTextAccountManagementBindEmail());
        String check = "guest_check_email_fragment";
        List<EditText> fields = fields(check);
        fields.get(0).setText(email);
        // The address's last mail is taken before 0x1002 is clicked and handed to codeAfter, so
        // the code used comes from a later mail.
        String mail = server.lastMail(email);
        click(view(check, 0x1002));
        fields.get(1).setText(codeAfter(email, mail));
        click(view(check, 0x1001));
    }
}
