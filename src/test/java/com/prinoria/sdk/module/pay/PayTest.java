/*
 * Exercises the payment API with Robolectric against the shared test server and a store whose
 * purchases the test controls through the static BillingClient.purchaseMaker hook. A pay call
 * returns a code at once, starts GooglePayActivity, which payScreen builds and runs, and later
 * hands its result to payResults; the server's order state and the store's unconsumed purchases
 * are then checked. Each test logs in with a new payer account, and unsetStore clears the hook and
 * tears down every pay screen, since statics outlive one test. The last tests cover the sweep of
 * unconsumed purchases at init and the Play Store status checks.
 */
package com.prinoria.sdk.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.prinoria.sdk.AccountTestSupport;
import com.prinoria.sdk.GFSDK;
import com.prinoria.sdk.R;
import com.prinoria.sdk.callback.GFProductQueryCallback;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.module.pay.bean.GFProductDetails;
import com.prinoria.sdk.module.pay.bean.GooglePlayAppStatus;
import com.prinoria.sdk.module.pay.ui.GooglePayActivity;
import com.prinoria.sdk.module.pay.utils.GooglePlayServiceUtil;
import com.prinoria.sdk.module.pay.utils.WakeGoogleServiceListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Product query, payment, purchased DLC and the pending-purchase sweep, as a game calls them. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends AccountTestSupport {

    /** The server is shared by the test classes: each test pays with its own account. */
    private static int accounts;
    /**
     * Result codes the pay callback delivered, oldest first; awaitPay takes them off the front.
     */
    private final List<Integer> payResults = new ArrayList<>();
    /**
     * Every pay activity the tests built, so that unsetStore can pause, stop and destroy each
     * after the test.
     */
    private final List<ActivityController<GooglePayActivity>> payScreens = new ArrayList<>();

    @After
    public void unsetStore() {
        // Clearing the hook keeps one test's paying store from paying the flows of the next test,
        // which must call storePays itself.
        BillingClient.purchaseMaker = null;
        for (ActivityController<GooglePayActivity> c : payScreens) {
            c.pause().stop().destroy();
        }
    }

    /** The Play Store package, as Robolectric's package manager installs it. */
    private void installPlayStore(boolean enabled, int flags) {
        // enabled and flags are what checkGooglePlayStoreStatus is tested against below:
        // FLAG_STOPPED gives FORCE_STOP, enabled false gives DISABLE, neither gives RUNNING.
        // Installing again under the same name replaces the earlier entry.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.vending";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        info.applicationInfo.flags = flags;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** The test's side of the store: every launched flow is paid with a purchase of its products. */
    private void storePays() {
        // The token joins the account id and the first product, e.g. account "o7" buying gem_499
        // gives "token-o7-gem_499"; the signature is the fixed "sig".
        BillingClient.purchaseMaker = (packageName, productIds, accountId) -> {
            try {
                JSONObject json = new JSONObject().put("packageName", packageName)
                        .put("productIds", new JSONArray(productIds))
                        .put("purchaseToken", "token-" + accountId + "-" + productIds.get(0));
                return new Purchase(json.toString(), "sig");
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        };
    }

    private void loginByEmail() {
        String email = "payer" + ++accounts + "@example.com";
        loginByEmail(email, "secret123");
    }

    private int pay(String productCode) {
        // Returns only the code the call gives at once; the final result arrives later in
        // payResults.
        return GFSDK.getInstance().payByPayment(activity, productCode, "game-data", payResults::add);
    }

    /** The pay screen the SDK started, run by Robolectric. */
    private GooglePayActivity payScreen() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started screen is taken
        // once; the array carries it out of the lambda.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, "pay screen started");
        assertEquals(GooglePayActivity.class.getName(), started[0].getComponent().getClassName());
        // setup runs the activity through create, start and resume, and the controller is kept for
        // teardown.
        ActivityController<GooglePayActivity> c = Robolectric.buildActivity(GooglePayActivity.class, started[0]).setup();
        payScreens.add(c);
        return c.get();
    }

    private int awaitPay() {
        waitFor(() -> !payResults.isEmpty(), "pay result");
        return payResults.remove(0);
    }

    /** Clicks the OK button of the tip with that tag shown on that activity. */
    private void confirm(Activity on, String tag) {
        Fragment[] tip = new Fragment[1];
        // Waits until the fragment exists and has its view, since a tip without a view has no
        // button to click yet.
        waitFor(() -> (tip[0] = on.getFragmentManager().findFragmentByTag(tag)) != null && tip[0].getView() != null, tag);
        click(withText(tip[0].getView(), Local.getInstance().getGfSdkBtnOk()));
    }

    private static View withText(View root, String text) {
        // Depth-first search by exact text; Buttons match too, being TextViews. The first hit in
        // child order wins, and null means nothing matched.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The purchases the store still holds unconsumed. */
    private List<Purchase> ownedInStore() {
        List<Purchase> owned = new ArrayList<>();
        boolean[] done = new boolean[1];
        // A separate client with a listener that ignores updates queries the store directly; done
        // is set in the query callback, which waitFor polls until it is true.
        BillingClient client = BillingClient.newBuilder(activity).setListener((r, l) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                        (r, list) -> {
                            owned.addAll(list);
                            done[0] = true;
                        });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        waitFor(() -> done[0], "store purchases");
        return owned;
    }

    @Test
    public void queryProductDetailsGivesNamesAndPricesAndTakesNoDlcList() {
        installPlayStore(true, 0);
        loginByEmail();
        List<Object[]> results = new ArrayList<>();
        assertEquals(0, GFSDK.getInstance().queryProductDetails(activity, Arrays.asList("gem_499", "gem_999"), null,
                (code, skus, dlcs, msg) -> results.add(new Object[]{code, skus, dlcs})));
        waitFor(() -> !results.isEmpty(), "product details");
        assertEquals(0, results.get(0)[0]);
        @SuppressWarnings("unchecked") List<GFProductDetails> skus = (List<GFProductDetails>) results.get(0)[1];
        assertEquals(2, skus.size());
        // The test expects the details in the order asked, so index 1 is gem_999.
        assertEquals("gem_999", skus.get(1).getProductName());
        assertEquals("$9.99", skus.get(1).getFormatPrice());
        assertTrue(((List<?>) results.get(0)[2]).isEmpty());

        results.clear();
        GFSDK.getInstance().queryProductDetails(activity, Collections.singletonList("gem_499"), Collections.singletonList("dlc_map_199"),
                (code, skus2, dlcs, msg) -> results.add(new Object[]{code, skus2, dlcs}));
        waitFor(() -> !results.isEmpty(), "product details with DLC");
        @SuppressWarnings("unchecked") List<GFProductDetails> dlcs = (List<GFProductDetails>) results.get(0)[2];
        assertEquals("dlc_map_199", dlcs.get(0).getProduct());
        assertEquals("$1.99", dlcs.get(0).getFormatPrice());
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndReportedPaid() {
        installPlayStore(true, 0);
        loginByEmail();
        storePays();
        assertEquals(0, pay("gem_499"));
        GooglePayActivity screen = payScreen();
        assertEquals(0, awaitPay());
        // The order id is the one the SDK put in the pay screen's intent; state 0 on the server
        // and an empty store show it was paid and consumed.
        String orderId = screen.getIntent().getStringExtra("orderId");
        assertEquals(Integer.valueOf(0), server.orderState(orderId));
        assertTrue("consumed", ownedInStore().isEmpty());
    }

    @Test
    public void purchaseTheServerCannotMatchIsNotReportedPaid() {
        installPlayStore(true, 0);
        loginByEmail();
        storePays();
        // The maker from storePays is wrapped so the purchase names other_100 instead of the
        // product ordered, which the server cannot match to the order.
        BillingClient.PurchaseMaker paysForOther = BillingClient.purchaseMaker;
        BillingClient.purchaseMaker = (packageName, productIds, accountId) ->
                paysForOther.purchase(packageName, Collections.singletonList("other_100"), accountId);
        assertEquals(0, pay("gem_399"));
        GooglePayActivity screen = payScreen();
        // The failure tip is shown on the pay screen, and result 1 comes after its OK is pressed;
        // the order stays at 102, as with a cancel.
        confirm(screen, "tip_fragment");
        assertEquals(1, awaitPay());
        assertEquals(Integer.valueOf(102), server.orderState(screen.getIntent().getStringExtra("orderId")));
        List<Purchase> left = ownedInStore();
        assertEquals("left for a later sweep", 1, left.size());
        // The store forgets it again, so that it does not stop the sweeps of the other tests.
        BillingClient client = BillingClient.newBuilder(activity).setListener((r, l) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Consuming by its token removes the purchase; the result is ignored, and the wait
                // below re-queries the store until it is empty.
                client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(left.get(0).getPurchaseToken()).build(), (r, token) -> { });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        waitFor(() -> ownedInStore().isEmpty(), "store cleared");
    }

    @Test
    public void cancelledPurchaseReportsOneAndLeavesTheOrderUnpaid() {
        installPlayStore(true, 0);
        loginByEmail();
        // storePays is not called here, and the test expects the flow to end as a cancel: result 1
        // and order state 102.
        assertEquals(0, pay("gem_299"));
        GooglePayActivity screen = payScreen();
        assertEquals(1, awaitPay());
        assertEquals(Integer.valueOf(102), server.orderState(screen.getIntent().getStringExtra("orderId")));
    }

    @Test
    public void boughtDlcIsListedAndBuyingItAgainShowsTheHasPaidTip() {
        installPlayStore(true, 0);
        loginByEmail();
        List<List<String>> lists = new ArrayList<>();
        assertEquals(0, GFSDK.getInstance().queryPurchasedDLCList(activity, (code, list, msg) -> lists.add(list)));
        waitFor(() -> !lists.isEmpty(), "DLC list");
        // A new account owns no DLC yet.
        assertTrue(lists.remove(0).isEmpty());

        storePays();
        pay("dlc_map_199");
        payScreen();
        assertEquals(0, awaitPay());
        GFSDK.getInstance().queryPurchasedDLCList(activity, (code, list, msg) -> lists.add(list));
        waitFor(() -> !lists.isEmpty(), "DLC list");
        assertEquals(Collections.singletonList("dlc_map_199"), lists.get(0));

        // Paying for a DLC already owned returns 0 but starts no order: the pay-success tip
        // appears on the game activity, and its OK delivers 0.
        assertEquals(0, pay("dlc_map_199"));
        confirm(activity, "pay_success_tips_fragment");
        assertEquals(0, awaitPay());
        assertNull("no second order screen", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void guestIsOfferedBindingInsteadOfAnOrder() {
        init();
        GFSDK.getInstance().login(activity, loginCallback);
        click("login_fragment", 6);
        String prompt = "protocol_prompt_fragment";
        click(first(view(prompt, R.id.gf_sdk_protocol_rl_protocol_agree), android.widget.Button.class));
        click(prompt, 4113);
        assertEquals(0, awaitLogin()[0]);

        // A guest's pay call returns 0 yet shows a tip with the guest pay title; its OK opens
        // account management instead of a pay screen.
        assertEquals(0, pay("gem_499"));
        assertEquals(Local.getInstance().getGfSdkGuestPayTitle(), screen("tip_fragment").getArguments().getString("content"));
        confirm(activity, "tip_fragment");
        assertNotNull(screen("account_management_fragment"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payQueriesRefuseBadInput() {
        // Only init runs here, so nobody is logged in for any of these calls. Expected codes: 2
        // for an application context or a null product list, 3 for the DLC list, 5 for an
        // application context, 7 for empty codes, 1 for empty extra data, and 4 once payment is
        // disabled.
        init();
        GFProductQueryCallback none = (code, skus, dlcs, msg) -> { };
        assertEquals(2, GFSDK.getInstance().queryProductDetails(activity.getApplicationContext(), Collections.singletonList("gem_499"), null, none));
        assertEquals(2, GFSDK.getInstance().queryProductDetails(activity, null, null, none));
        assertEquals(3, GFSDK.getInstance().queryPurchasedDLCList(activity, (code, list, msg) -> { }));
        assertEquals(5, GFSDK.getInstance().payByPayment(activity.getApplicationContext(), "gem_499", "x", payResults::add));
        assertEquals(7, GFSDK.getInstance().payByPayment(activity, "", "", payResults::add));
        assertEquals(1, GFSDK.getInstance().payByPayment(activity, "gem_499", "", payResults::add));
        SDKConfig.sEnablePayment = false;
        assertEquals(4, GFSDK.getInstance().payByPayment(activity, "gem_499", "x", payResults::add));
        assertTrue(payResults.isEmpty());
    }

    /** The store completes a purchase on its own, as after the game has died. */
    private void buyInStore(String productId, String orderId) {
        // This client's listener ignores updates, so the purchase goes through this client alone
        // and stays unconsumed in the store.
        BillingClient client = BillingClient.newBuilder(activity).setListener((r, l) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                        QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build())).build(),
                        (r, details) -> client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setObfuscatedAccountId(orderId)
                                .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(details.get(0)).build())).build()));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Test
    public void initVerifiesAndConsumesPurchasesLeftUnconsumed() {
        installPlayStore(true, 0);
        loginByEmail();
        // One order is left on a cancelled pay screen, the other before its screen opens. Products
        // of their own: the server pays the oldest open order of a product, whoever left it.
        assertEquals(0, pay("sweep_a_100"));
        // No storePays yet, so this first screen ends with 1 as in the cancel test and its order
        // stays open.
        String first = payScreen().getIntent().getStringExtra("orderId");
        assertEquals(1, awaitPay());
        assertEquals(0, pay("sweep_b_200"));
        Intent[] started = new Intent[1];
        // The second pay screen's intent is taken from the started list but never built, as if the
        // game died before it opened.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, "pay screen started");
        String second = started[0].getStringExtra("orderId");
        storePays();
        // storePays was set just before, so the store pays both flows.
        buyInStore("sweep_a_100", first);
        buyInStore("sweep_b_200", second);
        waitFor(() -> ownedInStore().size() == 2, "purchases in the store");

        // The test expects the init after onDestroy to find both unconsumed purchases, verify them
        // against their orders and consume them, so both orders end at 0.
        GFSDK.getInstance().onDestroy();
        init();
        waitFor(() -> ownedInStore().isEmpty(), "purchases consumed");
        assertEquals(Integer.valueOf(0), server.orderState(first));
        assertEquals(Integer.valueOf(0), server.orderState(second));
    }

    @Test
    public void playStoreStatusAndWakingTheService() {
        int[] wake = new int[1];
        WakeGoogleServiceListener listener = new WakeGoogleServiceListener() {
            @Override
            public void onSuccess() {
                // onSuccess stores 100 and onFailed its failure type, so one int records either
                // outcome.
                wake[0] = 100;
            }

            @Override
            public void onFailed(int failedType, String msg) {
                wake[0] = failedType;
            }
        };
        assertEquals(GooglePlayAppStatus.GOOGLE_PLAY_APP_UNINSTALL, GooglePlayServiceUtil.INSTANCE.checkGooglePlayStoreStatus(activity));
        GooglePlayServiceUtil.INSTANCE.wakeGoogleService(activity, listener);
        // Idling the main looper runs any callback posted to it before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // With the Play Store not installed, waking fails with type 1.
        assertEquals(1, wake[0]);

        installPlayStore(true, ApplicationInfo.FLAG_STOPPED);
        assertEquals(GooglePlayAppStatus.GOOGLE_PLAY_APP_FORCE_STOP, GooglePlayServiceUtil.INSTANCE.checkGooglePlayStoreStatus(activity));
        GooglePlayServiceUtil.INSTANCE.wakeGoogleService(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // A force-stopped but installed store can be woken.
        assertEquals(100, wake[0]);
        installPlayStore(true, 0);
        assertEquals(GooglePlayAppStatus.GOOGLE_PLAY_APP_RUNNING, GooglePlayServiceUtil.INSTANCE.checkGooglePlayStoreStatus(activity));
        installPlayStore(false, 0);
        assertEquals(GooglePlayAppStatus.GOOGLE_PLAY_APP_DISABLE, GooglePlayServiceUtil.INSTANCE.checkGooglePlayStoreStatus(activity));
    }

    @Test
    public void payFailsWithADialogWhenPlayStoreIsMissing() {
        // The Play Store is not installed here: the pay call still returns 0 and opens the pay
        // screen, which shows a tip whose OK ends with 1.
        loginByEmail();
        assertEquals(0, pay("gem_099"));
        GooglePayActivity screen = payScreen();
        confirm(screen, "tip_fragment");
        assertEquals(1, awaitPay());
    }
}
