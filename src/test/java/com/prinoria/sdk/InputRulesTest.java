/*
 * Checks what the register screen rejects locally and how the login screen reports a server
 * refusal and a failed request. The register test types each row of a table into the four fields
 * and expects that row's toast, so the rows fix the order of the checks: the first failing field
 * wins. The login test reuses the typed fields, points the SDK's URL property at a local port it
 * expects to fail, and wants the network notice with the login screen still open.
 */
package com.prinoria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the screens check before asking the server, and how they show the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest extends AccountTestSupport {

    private static final String LOGIN = "login_fragment";

    @Test
    public void registerChecksEachFieldInOrderBeforeAskingTheServer() {
        Local l = Local.getInstance();
        init();
        GFSDK.getInstance().login(activity, loginCallback);
        click(LOGIN, R.id.gf_sdk_email_login_tv_register);
        String reg = "registerFragment";
        // Each row holds email, code, password, confirmation and expected toast; each row fixes
        // one more field than the row before, so the five-digit code 12345 fails while six digits
        // pass on to the password check, where abcdefgh and abc123 both get the same password
        // toast.
        String[][] cases = {
                {"", "", "", "", l.getGfSdkEditEmailHint()},
                {"max@example", "", "", "", l.getGfSdkEmailFailed()},
                {"max@example.com", "", "", "", l.getGfSdkToastVerifyCodeError()},
                {"max@example.com", "12345", "", "", l.getGfSdkVerifyCodeWrong()},
                {"max@example.com", "123456", "", "", l.getGfSdkToastInputPassWord()},
                {"max@example.com", "123456", "abcdefgh", "", l.getGfSdkPassFailed()},
                {"max@example.com", "123456", "abc123", "", l.getGfSdkPassFailed()},
                {"max@example.com", "123456", "secret123", "", l.getGfSDkToastConfirmPass()},
                {"max@example.com", "123456", "secret123", "secret124", l.getGfSdkPassConfirmationFailed()},
        };
        for (String[] c : cases) {
            type(reg, R.id.gf_sdk_register_rl_email, c[0]);
            type(reg, R.id.gf_sdk_register_rl_verify_code, c[1]);
            type(reg, R.id.gf_sdk_register_rl_pass, c[2]);
            type(reg, R.id.gf_sdk_register_rl_pass_confirm, c[3]);
            click(reg, R.id.gf_sdk_register_btn_ok);
            // The message joins the row's fields with | so a failure names its row.
            assertEquals(String.join("|", c), c[4], lastToast());
        }
        // No row got past the local checks: no agreement prompt opened and no mail went to the
        // address.
        assertFalse(showing("protocol_prompt_fragment"));
        assertNull(server.lastMail("max@example.com"));
    }

    @Test
    public void emailLoginShowsServerRefusalAndNetworkFailure() {
        init();
        GFSDK.getInstance().login(activity, loginCallback);
        emailLogin("nobody@example.com", "secret123");
        waitFor(() -> showing("toast_fragment"), "toast");
        assertEquals("email is not registered", lastToast());

        System.setProperty(StubServer.URL_PROPERTY, "http://127.0.0.1:1");
        // This click reuses the fields typed above; the request now goes to the new address and is
        // expected to fail on the network.
        click(LOGIN, R.id.gf_sdk_email_login_btn_login);
        String notice = Local.getInstance().getGfSdkNetErrorNotice();
        waitFor(() -> !"email is not registered".equals(lastToast()), "network failure");
        // Only the notice's text before the {code} placeholder is compared, since the shown toast
        // has that placeholder filled in.
        assertTrue(lastToast(), lastToast().startsWith(notice.substring(0, notice.indexOf("{code}"))));
        assertTrue(showing(LOGIN));
        assertTrue(loginResults.isEmpty());
    }
}
