/*
 * Queries Play Billing for the names and prices of a caller's product codes, and consumes in-app
 * purchases that are owned but not yet consumed. queryProductSkuDetails stores the caller's lists
 * in fields, builds placeholder results and opens a BillingClient. Once setup succeeds,
 * querySkuDetail fetches the store details, merges name and price onto each code and reports
 * through GFProductQueryCallback with status 0 or 1. startConnectionAndQueryNotConsumedOrder opens
 * its own client, and queryNotConsumedOrder has PayApi verify the owned purchases and then
 * consumes each one. Both flows write the same mBillingClient field, and endConnection closes
 * whatever client that field holds when it runs.
 */
package com.prinoria.sdk.module.pay;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.prinoria.sdk.callback.ConsumeOrderListener;
import com.prinoria.sdk.callback.GFProductQueryCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.pay.bean.GFProductDetails;
import com.prinoria.sdk.module.pay.bean.ProductCodeDetails;
import com.prinoria.sdk.module.pay.bean.ProductPaymentDetails;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.ULog;

import java.util.ArrayList;
import java.util.List;

public class PayManager {
    /**
     * Client of the most recently started flow; both public entry points assign it, and
     * endConnection closes it and sets it back to null.
     */
    private BillingClient mBillingClient;
    /**
     * The caller's lists, stored by queryProductSkuDetails and read later inside the asynchronous
     * callback in querySkuDetail, which takes its output order from mListCode and mListPayment
     * rather than from its own arguments.
     */
    private List<ProductCodeDetails> mListProductCode = new ArrayList<>();
    private List<ProductPaymentDetails> mListProductPayment = new ArrayList<>();
    private List<String> mListCode = new ArrayList<>();
    private List<String> mListPayment = new ArrayList<>();
    /**
     * Placeholder results holding only code and type, returned when nothing needs a store lookup
     * or the store returns no details.
     */
    private List<GFProductDetails> mListGFProductCode = new ArrayList<>();
    private List<GFProductDetails> mListGFProductPayment = new ArrayList<>();

    private PayManager() {
    }

    /**
     * Builds a new client on each call; the purchase-update listener only logs, so purchases
     * reported through it are not processed here.
     */
    private BillingClient getBillingClient(Context context) {
        return BillingClient.newBuilder(context)
                .setListener((billingResult, list) -> log("onPurchasesUpdated code:" + billingResult.getResponseCode() + " msg:" + billingResult.getDebugMessage()))
                .enablePendingPurchases()
                .build();
    }

    private static volatile PayManager INSTANCE = null;

    /**
     * Double-checked locking on a volatile field, so the instance is created at most once and
     * other threads see it fully built.
     */
    public static PayManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PayManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PayManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Sends every id to the store as an INAPP product. A non-OK response reports status 1 with
     * null lists, and an empty response reports the placeholder lists. Otherwise it builds one
     * result per entry of mListCode and of mListPayment, keeping their order. Every path closes
     * the connection once the callback has been called.
     */
    private void querySkuDetail(List<String> skuList, GFProductQueryCallback gfProductQueryCallback) {
        //通过QueryProductDetailsParams设置 productId 和 ProductType
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String productId : skuList) {
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.SkuType.INAPP).build());
        }

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        mBillingClient.queryProductDetailsAsync(params, (billingResult, list) -> {
            int code = billingResult.getResponseCode();
            if (code != BillingClient.BillingResponseCode.OK) {
                if (gfProductQueryCallback != null) {
                    gfProductQueryCallback.onGFSDKQueryResult(1, null, null, billingResult.getDebugMessage());
                }
                endConnection();
                return;
            }

            if (list.isEmpty()) {
                if (gfProductQueryCallback != null) {
                    gfProductQueryCallback.onGFSDKQueryResult(0, mListGFProductCode, mListGFProductPayment, "");
                }
                endConnection();
                return;
            }

            List<GFProductDetails> listGFProductCode = new ArrayList<>();
            List<GFProductDetails> listGFProductPayment = new ArrayList<>();
            // Matches each code to its ProductCodeDetails, then that entry's paymentProductId to a
            // store product. Example: code "c1", detail (c1, type 0, pay id "p1"), store product
            // p1 named "Gem" priced "$0.99" gives c1/type 0/Gem/$0.99; with no matching detail the
            // result holds only "c1".
            for (String productCode : mListCode) {
                GFProductDetails gfProductDetails = new GFProductDetails();
                gfProductDetails.setProduct(productCode);
                for (ProductCodeDetails pcd : mListProductCode) {
                    // When several details or store products match, each match overwrites the
                    // fields again, so the last match in list order decides type, name and price.
                    if (pcd != null && !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(pcd.getProductCode()) && productCode.equals(pcd.getProductCode())) {
                        gfProductDetails.setType(pcd.getType());
                        for (ProductDetails productDetails : list) {
                            if (productDetails != null && !TextUtils.isEmpty(productDetails.getProductId()) && !TextUtils.isEmpty(pcd.getPaymentProductId())) {
                                if (productDetails.getProductId().equals(pcd.getPaymentProductId())) {
                                    gfProductDetails.setProductName(productDetails.getName());
                                    ProductDetails.OneTimePurchaseOfferDetails details = productDetails.getOneTimePurchaseOfferDetails();
                                    // The name is set even when the product has no one-time offer
                                    // or its formatted price is empty; only the price is left
                                    // unset then.
                                    if (details != null && !TextUtils.isEmpty(details.getFormattedPrice())) {
                                        gfProductDetails.setFormatPrice(details.getFormattedPrice());
                                    }
                                }
                            }
                        }
                    }
                }

                listGFProductCode.add(gfProductDetails);
            }

            // Same matching for the payment list, keyed on getProductPayment instead of
            // getProductCode.
            for (String productPayment : mListPayment) {
                GFProductDetails gfProductDetails = new GFProductDetails();
                gfProductDetails.setProduct(productPayment);
                LogHelper.Log("code+++++"+productPayment);
                for (ProductPaymentDetails ppd : mListProductPayment) {
                    if (ppd != null && !TextUtils.isEmpty(productPayment) && !TextUtils.isEmpty(ppd.getProductPayment()) && productPayment.equals(ppd.getProductPayment())) {
                        LogHelper.Log("A++++++++++++++" + ppd.getProductPayment());
                        gfProductDetails.setType(ppd.getType());
                        for (ProductDetails productDetails : list) {
                            if (productDetails != null && !TextUtils.isEmpty(productDetails.getProductId()) && !TextUtils.isEmpty(ppd.getPaymentProductId())) {
                                if (productDetails.getProductId().equals(ppd.getPaymentProductId())) {
                                    LogHelper.Log("B++++++++++++++" + ppd.getPaymentProductId());
                                    gfProductDetails.setProductName(productDetails.getName());
                                    ProductDetails.OneTimePurchaseOfferDetails details = productDetails.getOneTimePurchaseOfferDetails();
                                    if (details != null && !TextUtils.isEmpty(details.getFormattedPrice())) {
                                        gfProductDetails.setFormatPrice(details.getFormattedPrice());
                                    }
                                }
                            }
                        }
                    }
                }

                listGFProductPayment.add(gfProductDetails);
            }

            if (gfProductQueryCallback != null) {
                gfProductQueryCallback.onGFSDKQueryResult(0, listGFProductCode, listGFProductPayment, billingResult.getDebugMessage());
            }
            endConnection();
        });
    }

    /**
     * Nulling the field lets the next flow build a new client; a second call finds null and does
     * nothing.
     */
    public void endConnection() {
        if (mBillingClient != null) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    public void error(String message, Throwable tr) {
        ULog.e("GooglePayLink", "[PayManager]" + message, tr);
    }

    public void log(String log) {
        ULog.d("GooglePayLink", "[PayManager]:" + log);
    }

    /**
     * Takes the client as a parameter and reports a null client, a non-OK query or an empty
     * purchase list through onFailed, consuming nothing in those cases. The whole list goes to
     * PayApi at once, and consumption starts only when verification returns 0.
     */
    public void queryNotConsumedOrder(BillingClient billingClient, final ConsumeOrderListener listener) {
        if (billingClient == null) {
            listener.onFailed("queryPurchasesAndVerifyOrder failed by billingClient");
            return;
        }
        log("queryNotConsumedOrder");
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.SkuType.INAPP)
                        .build(),
                (billingResult, list) -> {
                    int code = billingResult.getResponseCode();
                    if (code != BillingClient.BillingResponseCode.OK) {
                        listener.onFailed("queryPurchasesAndVerifyOrder failed by onQueryPurchasesResponse code:" + code + " msg:" + billingResult.getDebugMessage());
                        return;
                    }
                    if (list.isEmpty()) {
                        listener.onFailed("queryPurchasesAndVerifyOrder failed by PurchaseList");
                        return;
                    }

                    PayApi.getInstance().verifyOrder(list, (verifyCode, msg) -> {
                        if (verifyCode == 0) {
                            for (Purchase purchase : list) {
                                final String purchaseToken = purchase.getPurchaseToken();

                                // One consume request per purchase, each identified by its
                                // purchase token; onConsumeAsyncFinish fires once for every
                                // purchase, so three purchases give three calls.
                                billingClient.consumeAsync(ConsumeParams.newBuilder()
                                        .setPurchaseToken(purchaseToken).build(), (billingResult1, purchaseToken1) -> listener.onConsumeAsyncFinish(billingResult1.getResponseCode(), billingResult1.getDebugMessage()));
                            }
                        } else {
                            listener.onFailed("verifyOrder code:" + verifyCode + " msg:" + msg);
                        }
                    });
                }
        );
    }

    /**
     * Keeps the caller's lists by reference, so later changes by the caller reach a running query.
     * Only entries of type 0 are asked of the store; other types come back with code and type
     * only. Both detail lists and their elements must be non-null; a null listPayment (the game
     * passed no DLC list) is kept as an empty list.
     */
    public void queryProductSkuDetails(final Context context, final List<String> listCode, final List<String> listPayment, List<ProductCodeDetails> listProductCode, List<ProductPaymentDetails> listProductPayment, GFProductQueryCallback gfProductQueryCallback) {
        // Ids are collected in order: code entries first, then payment entries.
        List<String> listProductId = new ArrayList<>();
        mListProductCode = listProductCode;
        mListProductPayment = listProductPayment;
        mListCode = listCode;
        mListPayment = listPayment != null ? listPayment : new ArrayList<>();
        // The singleton keeps these lists between calls, so they are cleared before refilling to
        // keep earlier results out.
        mListGFProductCode.clear();
        mListGFProductPayment.clear();
        for (ProductCodeDetails productCodeDetails : listProductCode) {
            // Only type-0 entries are looked up in the store, but every entry gets a placeholder
            // carrying its code and type.
            if (productCodeDetails.getType() == 0) {
                listProductId.add(productCodeDetails.getPaymentProductId());
            }
            GFProductDetails gfProductDetails = new GFProductDetails();
            gfProductDetails.setProduct(productCodeDetails.getProductCode());
            gfProductDetails.setType(productCodeDetails.getType());
            mListGFProductCode.add(gfProductDetails);
        }
        for (ProductPaymentDetails productPaymentDetails : listProductPayment) {
            if (productPaymentDetails.getType() == 0) {
                listProductId.add(productPaymentDetails.getPaymentProductId());
            }
            GFProductDetails gfProductDetails = new GFProductDetails();
            gfProductDetails.setProduct(productPaymentDetails.getProductPayment());
            gfProductDetails.setType(productPaymentDetails.getType());
            mListGFProductPayment.add(gfProductDetails);
        }

        // The client is assigned before the empty check; when no id needs a lookup, the callback
        // fires synchronously with the placeholders and the client is never connected.
        mBillingClient = getBillingClient(context);
        if (listProductId.isEmpty()) {
            if (gfProductQueryCallback != null) {
                gfProductQueryCallback.onGFSDKQueryResult(0, mListGFProductCode, mListGFProductPayment, "");
            }
            return;
        }

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup reports status 1 with null lists and does not call endConnection.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySkuDetail(listProductId, gfProductQueryCallback);
                } else {
                    if (gfProductQueryCallback != null) {
                        gfProductQueryCallback.onGFSDKQueryResult(1, null, null, billingResult.getDebugMessage());
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect reports status 1 with null lists and then clears the client.
                if (gfProductQueryCallback != null) {
                    gfProductQueryCallback.onGFSDKQueryResult(1, null, null, "billing service disconnected");
                }
                endConnection();
            }
        });
    }

    /**
     * Clears SDKConst.isGooglePay before connecting; the setup callback queries only while the
     * flag is still false, so if other code sets it to true before setup finishes, the query is
     * skipped.
     */
    public void startConnectionAndQueryNotConsumedOrder(final Context context) {
        log("startConnectionAndQueryNotConsumedOrder");
        SDKConst.isGooglePay = false;
        mBillingClient = getBillingClient(context);
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !SDKConst.isGooglePay) {
                    log("onBillingSetupFinished OK");
                    // mBillingClient is read when setup finishes, not when the connection was
                    // started.
                    queryNotConsumedOrder(mBillingClient, new ConsumeOrderListener() {
                        @Override
                        public void onFailed(String msg) {
                            log("queryNotConsumedOrder onFailed:" + msg);
                            endConnection();
                        }

                        @Override
                        public void onConsumeAsyncFinish(int code, String message) {
                            log("queryNotConsumedOrder onConsumeAsyncFinish:" + code + " msg:" + message);
                            // Runs for each consumed purchase; after the first run the field is
                            // already null, so later calls only log.
                            endConnection();
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                endConnection();
            }
        });
    }
}
