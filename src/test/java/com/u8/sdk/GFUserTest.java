/*
 * Exercises GFUser, CommonExtension and GFPay the way the U8SDK host drives them, reading each
 * outcome from the host's results and loginResults lists. The @Before method gives the host the
 * activity and SDK params, then clears both lists. Tests wait for a result code, take the first
 * match and remove it, so a later wait only sees new results. server, activity, emailLogin,
 * showing and waitFor are inherited through AccountTestSupport.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.helpshift.Helpshift;
import com.prinoria.sdk.AccountTestSupport;
import com.prinoria.sdk.GFSDK;
import com.prinoria.sdk.callback.GFCustomerServiceCallback;
import com.prinoria.sdk.module.pay.ui.GooglePayActivity;
import com.prinoria.sdk.constant.SDKConst;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The user plug-in and the common extension as the U8SDK host calls them; results read from the host. */
@RunWith(RobolectricTestRunner.class)
public class GFUserTest extends AccountTestSupport {

    private static final String LOGIN = "login_fragment";
    /**
     * The exact message the host gets when login runs before init.
     */
    private static final String NETWORK_FAILED = "取得網路設定失敗，請重新登入";
    private final U8SDK host = U8SDK.getInstance();

    @Before
    public void handActivityToHost() {
        Map<String, String> params = new HashMap<>();
        params.put("GF_APP_CODE", "app1");
        // The region and timeout set here come back in the configs GFUser posts as result 1.
        params.put("EXT_CONFIGS", "region=tw,debug=false");
        params.put("NETWORK_OPTIONS", "{\"timeout\":5}");
        host.init(activity, new SDKParams(params));
        // Cleared after init so that results from it, or from an earlier test, can't satisfy a
        // wait.
        host.results.clear();
        host.loginResults.clear();
    }

    @After
    public void unsetStore() {
        // purchaseMaker is static, so it is reset after each test to keep a purchase hook from
        // reaching the next one.
        BillingClient.purchaseMaker = null;
    }

    /** The Play Store installed, so billing connects. */
    private void installPlayStore() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.vending";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Init through the extension and an email login through the user plug-in, as the host does. */
    private GFUser loginThroughHost(String email) throws Exception {
        server.addAccount(email, "secret123");
        GFUser user = new GFUser(activity);
        // Code 1000 through setData starts init. The method waits for its reply 54, then for
        // SDKConst.isInit to be false, before logging in.
        new CommonExtension().setData(1000, "{}");
        awaitResult(54);
        waitFor(() -> !SDKConst.isInit, "config loaded");
        user.login();
        emailLogin(email, "secret123");
        assertTrue(awaitLoginResult().getBoolean("isSuc"));
        return user;
    }

    private U8SDK.Result awaitResult(int code) {
        // Polls because the result arrives asynchronously. The first match is removed, so a second
        // wait for the same code needs a new result.
        waitFor(() -> host.results.stream().anyMatch(r -> r.code == code), "host result " + code);
        U8SDK.Result r = host.results.stream().filter(x -> x.code == code).findFirst().get();
        host.results.remove(r);
        return r;
    }

    private JSONObject awaitLoginResult() throws Exception {
        waitFor(() -> !host.loginResults.isEmpty(), "host login result");
        // Login results are taken oldest first and removed.
        return new JSONObject(host.loginResults.remove(0));
    }

    @Test
    public void pluginPostsConfigsThenLoginLogoutAndAccountCenterReachTheHost() throws Exception {
        GFUser user = new GFUser(activity);
        // GFUser posts its configs as result 1 once it is constructed, built from the params given
        // in the @Before method.
        JSONObject configs = new JSONObject(awaitResult(1).msg);
        assertEquals("tw", configs.getString("region"));
        assertEquals(5, configs.getJSONObject("networkOptions").getInt("timeout"));

        // Before init the SDK refuses the login: the host is told the network settings failed.
        user.login();
        // Result 5 carries the failure message to the host.
        assertEquals(NETWORK_FAILED, awaitResult(5).msg);

        server.addAccount("u8@example.com", "secret123");
        CommonExtension extension = new CommonExtension();
        // Before any login, getData(1000) answers NOT_IMPL; after login it returns JSON with the
        // account's phoneNum.
        assertEquals("NOT_IMPL", extension.getData(1000, ""));
        extension.setData(1000, "{\"env\":\"prod\"}");
        // Reply 54 wraps the request code and a msg with flag 0.
        assertEquals("{\"code\":1000,\"msg\":{\"flag\":0}}", awaitResult(54).msg);
        waitFor(() -> !SDKConst.isInit, "config loaded");

        user.login();
        emailLogin("u8@example.com", "secret123");
        JSONObject login = awaitLoginResult();
        assertTrue(login.getBoolean("isSuc"));
        // type 1 is what an email login reports.
        assertEquals(1, login.getInt("type"));
        assertFalse(login.getString("code").isEmpty());
        assertEquals("u8@example.com", new JSONObject(extension.getData(1000, "")).getString("phoneNum"));

        assertTrue(user.showAccountCenter());
        assertTrue(showing("user_center_fragment"));

        user.logout();
        // Logout reaches the host as result 8, with no message.
        assertEquals(null, awaitResult(8).msg);

        // type 0: auto-login with the stored account, no screen.
        user.loginCustom("{\"type\":0}");
        assertFalse(awaitLoginResult().getString("code").isEmpty());
        assertFalse(showing(LOGIN));
    }

    @Test
    public void extensionAnswersUnreadCountOpensCustomerServiceAndListsProducts() throws Exception {
        CommonExtension extension = new CommonExtension();
        extension.setData(1003, "{\"userId\":\"u1\"}");
        // Before any login, code 1003 answers with inner code 1 and errorCode 0.
        assertEquals("{\"code\":1003,\"msg\":{\"code\":1,\"msg\":{\"errorCode\":0}}}", awaitResult(54).msg);

        installPlayStore();
        loginThroughHost("cs@example.com");
        // agentReply gives u1 one unread reply, so the next 1003 call reports count 1.
        Helpshift.agentReply("u1");
        extension.setData(1003, "{\"userId\":\"u1\"}");
        assertEquals("{\"code\":1003,\"msg\":{\"code\":0,\"msg\":{\"count\":1}}}", awaitResult(54).msg);

        // A one-element array lets the anonymous callback set a flag that the lambda in waitFor
        // can read.
        boolean[] session = new boolean[1];
        GFSDK.getInstance().registerCustomerServiceCallback(new GFCustomerServiceCallback() {
            public void onGFSDKCustomerServiceSessionStarted() {
                session[0] = true;
            }

            public void onGFSDKCustomerServiceSessionEnded() {
            }
        });
        // Code 6 opens customer service for the given user; the test waits until the
        // session-started callback fires.
        extension.setData(6, "{\"userId\":\"u1\",\"roleName\":\"Kai\",\"clientVersion\":\"1.2\"}");
        waitFor(() -> session[0], "customer service session");

        // Code 17 looks up the listed product ids; flag 0 and the formatted price come back under
        // msg.desc.products.
        extension.setData(17, "{\"productList\":[\"gem_499\"]}");
        JSONObject msg = new JSONObject(awaitResult(54).msg).getJSONObject("msg");
        assertEquals(0, msg.getInt("flag"));
        JSONArray products = msg.getJSONObject("desc").getJSONArray("products");
        assertEquals("gem_499", products.getJSONObject(0).getString("product"));
        assertEquals("$4.99", products.getJSONObject(0).getString("formatPrice"));
        // A string instead of an array for productList gives flag -1.
        extension.setData(17, "{\"productList\":\"gem_499\"}");
        assertEquals(-1, new JSONObject(awaitResult(54).msg).getJSONObject("msg").getInt("flag"));
    }

    @Test
    public void payReportsThePaidOrderToTheHost() throws Exception {
        installPlayStore();
        loginThroughHost("buyer@example.com");
        // The static hook makes billing return a Purchase whose JSON holds the package, the
        // product ids and a token derived from the account id.
        BillingClient.purchaseMaker = (packageName, productIds, accountId) -> {
            try {
                return new Purchase(new JSONObject().put("packageName", packageName).put("productIds", new JSONArray(productIds))
                        .put("purchaseToken", "token-" + accountId).toString(), "sig");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
        PayParams params = new PayParams();
        params.setProductId("gem_499");
        params.setOrderID("game-order-1");
        params.setExtension("{\"productCode\":\"gem_499\"}");
        GFPay pay = new GFPay();
        assertTrue(pay.isSupportMethod("pay"));
        pay.pay(params);
        Intent[] started = new Intent[1];
        // pay opens the pay screen through an intent; the poll takes it from the activity's queue
        // of started activities.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, "pay screen");
        // Robolectric doesn't launch started activities, so the test builds GooglePayActivity from
        // that intent itself.
        Robolectric.buildActivity(GooglePayActivity.class, started[0]).setup();
        // Result 10 is the paid report, and its outTradeNo is the game's order id.
        JSONObject paid = new JSONObject(awaitResult(10).msg);
        assertEquals("game-order-1", paid.getString("outTradeNo"));
        // The server's state for the SDK order id carried in the intent must be 0.
        assertEquals(Integer.valueOf(0), server.orderState(started[0].getStringExtra("orderId")));
    }
}
