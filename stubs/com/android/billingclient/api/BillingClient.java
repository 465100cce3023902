/*
 * Stand-in for Google Play Billing's BillingClient (an AAR that no registry serves as a jar).
 * - startConnection answers OK when the Play Store (com.android.vending) is installed and enabled,
 *   otherwise BILLING_UNAVAILABLE; calls made before it or after endConnection answer
 *   SERVICE_DISCONNECTED.
 * - queryProductDetailsAsync answers one ProductDetails per non-empty product id asked for (see
 *   ProductDetails for the computed name and price).
 * - launchBillingFlow answers OK (the flow is shown) and then ends the flow through the
 *   PurchasesUpdatedListener. It answers unpaid: the flow ends USER_CANCELED with no purchase,
 *   unless the static purchaseMaker is set; only code among the tests sets it, and it makes the
 *   Purchase itself. A product that is bought and not yet consumed ends a new flow for it with
 *   ITEM_ALREADY_OWNED, as Play does.
 * - Purchases made stay owned (for every client, as for the Play account) until consumeAsync
 *   consumes them; queryPurchasesAsync lists the owned ones.
 * Every listener is called on the main thread, as the real library does.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    /** Makes the purchase of a launched flow; null from it means the user cancelled. */
    public interface PurchaseMaker {
        Purchase purchase(String packageName, List<String> productIds, String obfuscatedAccountId);
    }

    /** Null (the default): every flow ends unpaid. Only tests set it. */
    public static volatile PurchaseMaker purchaseMaker;

    private static final List<Purchase> owned = new CopyOnWriteArrayList<>();

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private volatile boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        boolean storeReady;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.android.vending", 0);
            storeReady = info.applicationInfo == null || info.applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            storeReady = false;
        }
        connected = storeReady;
        BillingResult result = storeReady
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play Store is not installed or is disabled");
        main.post(() -> stateListener.onBillingSetupFinished(result));
    }

    public void endConnection() {
        connected = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!connected) {
            main.post(() -> responseListener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (product.productId != null && !product.productId.isEmpty()) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return disconnected();
        }
        List<String> productIds = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams p : params.productDetailsParamsList) {
            productIds.add(p.productDetails.getProductId());
        }
        if (productIds.isEmpty()) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "no product to buy");
        }
        for (Purchase purchase : owned) {
            for (String productId : purchase.getProducts()) {
                if (productIds.contains(productId)) {
                    main.post(() -> listener.onPurchasesUpdated(
                            new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned."), null));
                    return new BillingResult(BillingResponseCode.OK, "");
                }
            }
        }
        PurchaseMaker maker = purchaseMaker;
        Purchase purchase = maker == null ? null
                : maker.purchase(context.getPackageName(), productIds, params.obfuscatedAccountId);
        if (purchase == null) {
            main.post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled the purchase."), null));
        } else {
            owned.add(purchase);
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        if (!connected) {
            main.post(() -> consumeListener.onConsumeResponse(disconnected(), params.purchaseToken));
            return;
        }
        Purchase found = null;
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken() != null && purchase.getPurchaseToken().equals(params.purchaseToken)) {
                found = purchase;
            }
        }
        BillingResult result;
        if (found != null) {
            owned.remove(found);
            result = new BillingResult(BillingResponseCode.OK, "");
        } else {
            result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        }
        main.post(() -> consumeListener.onConsumeResponse(result, params.purchaseToken));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        if (!connected) {
            main.post(() -> responseListener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        if (ProductType.INAPP.equals(params.productType)) {
            purchases.addAll(owned);
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases));
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service is not connected.");
    }
}
