package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinoria.sdk.AccountTestSupport;
import com.prinoria.sdk.GFSDK;
import com.prinoria.sdk.R;
import com.prinoria.sdk.constant.SDKConst;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The user plug-in and the common extension as the U8SDK host calls them; results read from the host. */
@RunWith(RobolectricTestRunner.class)
public class GFUserTest extends AccountTestSupport {

    private static final String LOGIN = "login_fragment";
    private static final String NETWORK_FAILED = "取得網路設定失敗，請重新登入";
    private final U8SDK host = U8SDK.getInstance();

    @Before
    public void handActivityToHost() {
        Map<String, String> params = new HashMap<>();
        params.put("GF_APP_CODE", "app1");
        params.put("EXT_CONFIGS", "region=tw,debug=false");
        params.put("NETWORK_OPTIONS", "{\"timeout\":5}");
        host.init(activity, new SDKParams(params));
        host.results.clear();
        host.loginResults.clear();
    }

    private U8SDK.Result awaitResult(int code) {
        waitFor(() -> host.results.stream().anyMatch(r -> r.code == code), "host result " + code);
        U8SDK.Result r = host.results.stream().filter(x -> x.code == code).findFirst().get();
        host.results.remove(r);
        return r;
    }

    private JSONObject awaitLoginResult() throws Exception {
        waitFor(() -> !host.loginResults.isEmpty(), "host login result");
        return new JSONObject(host.loginResults.remove(0));
    }

    @Test
    public void pluginPostsConfigsThenLoginLogoutAndAccountCenterReachTheHost() throws Exception {
        GFUser user = new GFUser(activity);
        JSONObject configs = new JSONObject(awaitResult(1).msg);
        assertEquals("tw", configs.getString("region"));
        assertEquals(5, configs.getJSONObject("networkOptions").getInt("timeout"));

        // Before init the SDK refuses the login: the host is told the network settings failed.
        user.login();
        assertEquals(NETWORK_FAILED, awaitResult(5).msg);

        server.addAccount("u8@example.com", "secret123");
        CommonExtension extension = new CommonExtension();
        assertEquals("NOT_IMPL", extension.getData(1000, ""));
        extension.setData(1000, "{\"env\":\"prod\"}");
        assertEquals("{\"code\":1000,\"msg\":{\"flag\":0}}", awaitResult(54).msg);
        waitFor(() -> !SDKConst.isInit, "config loaded");

        user.login();
        type(LOGIN, R.id.gf_sdk_email_login_rl_email_account, "u8@example.com");
        type(LOGIN, R.id.gf_sdk_email_login_rl_pass, "secret123");
        click(LOGIN, R.id.gf_sdk_email_login_btn_login);
        JSONObject login = awaitLoginResult();
        assertTrue(login.getBoolean("isSuc"));
        assertEquals(1, login.getInt("type"));
        assertFalse(login.getString("code").isEmpty());
        assertEquals("u8@example.com", new JSONObject(extension.getData(1000, "")).getString("phoneNum"));

        assertTrue(user.showAccountCenter());
        assertTrue(showing("user_center_fragment"));

        user.logout();
        assertEquals(null, awaitResult(8).msg);

        // type 0: auto-login with the stored account, no screen.
        user.loginCustom("{\"type\":0}");
        assertFalse(awaitLoginResult().getString("code").isEmpty());
        assertFalse(showing(LOGIN));
    }
}
