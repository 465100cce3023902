/*
 * Covers the user center pages that an email player reaches from GFSDK.openProfile: clean session,
 * terms, device management and account deletion. It also checks how closing the profile and
 * logging out act on SDKState.State. Each test logs in with loginByEmail, opens a menu entry by
 * its index in items(), then drives fragments found by tag. It checks toasts, the {code, message}
 * pairs gathered in profileResults and the SDK state. Steps that need an emailed code go through
 * verifyByMail, which reads a six-digit code from the server's latest mail to that address.
 */
package com.prinoria.sdk.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.prinoria.sdk.GFSDK;
import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.UserAgreementDialog;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKState;
import com.prinoria.sdk.module.login.bean.CurrentUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The user center's own pages, opened from GFSDK.openProfile by a logged-in email player. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends UserCenterTestSupport {

    
    @Test
    public void cleanSessionResetsOtherDevicesAndClosingTellsTheGame() {
        String email = "uc-clean@example.com";
        loginByEmail(email, "secret123");
        openProfile();
        openItem(items()[1]);
        String clean = "clean_session_fragment";
        // The server asks for a fresh verification first, then resets the other sessions.
        clickText(clean, Local.getInstance().getGfSdkBtnOk());
        // Null as the mail seen before lets verifyByMail take any mail to this address, since none
        // was read earlier in the test.
        verifyByMail(email, null);
        waitFor(() -> !showing(clean), "session cleaned");
        assertEquals(Local.getInstance().getGfSdkToastOperationSuccess(), lastToast());

        // The close button of the title bar.
        click(((ViewGroup) view(UC, R.id.gf_sdk_usercenter_rl_top)).getChildAt(1));
        // Closing the profile reports exactly one result to the callback: code 6 with an empty
        // message, and the state stays at login finished.
        assertEquals(1, profileResults.size());
        assertEquals(6, profileResults.get(0)[0]);
        assertEquals("", profileResults.get(0)[1]);
        assertFalse(showing(UC));
        assertEquals(SDKState.SDK_STATE_LOGIN_FINISH, SDKState.State);
    }

    @Test
    public void aLogoutWhileTheProfileIsOpenHoldsWhenItCloses() {
        loginByEmail("uc-logout@example.com", "secret123");
        openProfile();
        // Logout returns 0 while the profile is open, yet the state only reads init finished after
        // the close, and a second openProfile then returns 1 instead of 0.
        assertEquals(0, GFSDK.getInstance().logout(activity));
        click(((ViewGroup) view(UC, R.id.gf_sdk_usercenter_rl_top)).getChildAt(1));
        assertEquals(6, profileResults.get(0)[0]);
        assertEquals(SDKState.SDK_STATE_INIT_FINISH, SDKState.State);
        assertEquals(1, GFSDK.getInstance().openProfile(activity));
    }

    @Test
    public void agreementTermsOpenBothAgreements() {
        String email = "uc-terms@example.com";
        loginByEmail(email, "secret123");
        openProfile();
        openItem(items()[2]);
        String terms = "terms_agreement_fragment";
        click(view(terms, R.id.gf_sdk_usercenter_rl_user_agreement));
        // Each agreement row opens a fresh dialog loading its own configured URL.
        assertAgreementShown(SDKConfig.sRegisterUrl);
        click(view(terms, R.id.gf_sdk_usercenter_rl_privacy_agreement));
        assertAgreementShown(SDKConfig.sPrivacyUrl);
    }

    /**
     * Takes the newest dialog, checks it is a showing UserAgreementDialog whose first WebView last
     * loaded exactly that URL, then dismisses it.
     */
    private void assertAgreementShown(String url) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserAgreementDialog);
        assertTrue(dialog.isShowing());
        WebView web = first(dialog.getWindow().getDecorView(), WebView.class);
        // The configured URL must be an http(s) address before it is compared with what the
        // WebView loaded.
        assertTrue(url.startsWith("http"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        dialog.dismiss();
    }

    @Test
    public void deviceManagementListsDeletesOneAndClearsOthers() {
        String email = "uc-devices@example.com";
        loginByEmail(email, "secret123");
        // Two extra devices are registered on the server for this player before the list is
        // opened.
        server.addDevice(email);
        server.addDevice(email);
        openProfile();
        openItem(items()[3]);
        click(view("game_manager_fragment", R.id.gf_sdk_usercenter_settings_device_manage));
        String devices = "advanced_management_fragment";
        screen(devices);
        // The two other devices (this one, never verified, has none).
        assertEquals(2, deviceRows(devices).getChildCount());

        // The delete mark of the second row, then the check dialog.
        ViewGroup row = (ViewGroup) deviceRows(devices).getChildAt(0);
        // The row's last child is the view tapped to delete it; a tip dialog then asks for
        // confirmation.
        click(row.getChildAt(row.getChildCount() - 1));
        confirmTip();
        // deviceRows can be null while the page shows no list, so it is checked before counting.
        waitFor(() -> deviceRows(devices) != null && deviceRows(devices).getChildCount() == 1, "one device deleted");
        assertEquals(Local.getInstance().getGfSdkToastDeviceCleanSuccess(), lastToast());

        // Clear-all also goes through the tip dialog; afterwards the page shows the no-device text
        // in place of rows.
        clickText(devices, Local.getInstance().getGfSdkTextCleanAll());
        clickText("tip_fragment", Local.getInstance().getGfSdkBtnOk());
        waitFor(() -> withText(screen(devices).getView(), Local.getInstance().getGfSdkNoDeviceTips()) != null, "others cleared");
        assertEquals(Local.getInstance().getGfSdkToastOperationSuccess(), lastToast());
    }

    /** The list of device rows, or null when the page shows no list. */
    private LinearLayout deviceRows(String tag) {
        // first returns the first LinearLayout found in the fragment's view tree, which this test
        // treats as the device list.
        return first(screen(tag).getView(), LinearLayout.class);
    }

    @Test
    public void deleteAccountAsksForAgreementAndCodeThenLogsOut() {
        String email = "uc-delete@example.com";
        loginByEmail(email, "secret123");
        openProfile();
        openItem(items()[3]);
        click(view("game_manager_fragment", R.id.gf_sdk_usercenter_settings_account_delete));
        String confirm = "cancel_account_fragment";
        // OK before the view with id 4610 is tapped only shows the agreed-terms toast and does not
        // move on.
        clickText(confirm, Local.getInstance().getGfSdkBtnOk());
        assertEquals(Local.getInstance().getGfSdkToastAgreedTerms(), lastToast());
        click(view(confirm, 4610));
        // Read before the second OK, so verifyByMail waits for a mail newer than this one.
        String mail = server.lastMail(email);
        clickText(confirm, Local.getInstance().getGfSdkBtnOk());
        verifyByMail(email, mail);

        String protocol = "delete_account_protocol_fragment";
        clickText(protocol, Local.getInstance().getGfSdkDeleteAccountBtnOk());
        String result = "delete_account_result_fragment";
        screen(result);
        // The result screen's notice comes from its fragment arguments under content and must
        // contain the deletion tips text.
        String notice = screen(result).getArguments().getString("content");
        assertTrue(notice, notice.contains(Local.getInstance().getGfSdkDeleteAccountTips()));
        clickText(result, Local.getInstance().getGfSdkBtnOk());
        // Closing the result reports code 6, logs the player out once and returns the SDK to init
        // finished.
        assertEquals(6, profileResults.get(0)[0]);
        assertEquals(1, logouts);
        assertEquals(SDKState.SDK_STATE_INIT_FINISH, SDKState.State);
    }
}
