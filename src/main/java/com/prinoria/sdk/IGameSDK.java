package com.prinoria.sdk;

import android.content.Context;

import com.prinoria.sdk.callback.GFInitCallback;
import com.prinoria.sdk.callback.GFLoginCallback;
import com.prinoria.sdk.callback.GFOauth2CodeCallback;
import com.prinoria.sdk.callback.GFPayCallback;
import com.prinoria.sdk.callback.GFProductQueryCallback;
import com.prinoria.sdk.callback.GFPurchasedDLCListCallback;
import com.prinoria.sdk.callback.GFUserCenterCallback;

import java.util.List;
import java.util.Map;

/**
 * Prinoria SDK interface
 */

public interface IGameSDK {

    /**
     * Sets the SDK language and can be called in any state, including before init. The other
     * methods return a synchronous code saying whether the request was accepted, and only some of
     * them deliver the actual result later through their callback. Callers must not treat a return
     * of 0 as completion. While a login, payment, open profile or DLC query is running, the SDK
     * stays in a busy state, so a second call of the same kind returns an "in progress" or "wrong
     * state" code until the earlier callback has fired. An implementation must keep that ordering:
     * it moves the state back before invoking the caller's callback, so a callback can safely
     * start the next request.
     */
    void setLanguageType (String type);

    /**
     * Init the Prinoria SDK.
     * @param activity Activity
     * @param prinoriaGameId Prinoria Game ID
     * @param callback Initialization callback，see{@link GFInitCallback}.
     * @return 0: success, 2: SDK is initializing, 3: wrong state, 4: invalid parameters
     */
    int init(Context activity, String prinoriaGameId, GFInitCallback callback);

    /**
     * Display the Prinoria SDK login interface.
     * @param context  Context
     * @param loginCallback Login result callback, see{@link GFLoginCallback}.
     * @return 0: success, 1: SDK not initialized, 2: login in progress,
     *         3: wrong state, 4: invalid parameters
     */
    int login(Context context, GFLoginCallback loginCallback);

    /**
     * @param context Context
     * @param loginCallback Login result callback，see{@link GFLoginCallback}.
     * @return 0: success, 1: SDK not initialized, 2: login in progress,
     *         3: wrong state, 4: invalid parameters
     * */
    int autoLogin(Context context, GFLoginCallback loginCallback);

    /**
     * Get the account name of the last login.
     * @param context Context
     * @return the e-mail for e-mail accounts, the uid for guest accounts, otherwise the nick name;
     *         null if the context is null or the SDK is not initialized
     */
    String getAutoLoginInfo(Context context);

    /**
     * logout
     *
     * @param context Context
     * @return 0: success, 1: not initialized or not logged in, 2: login in progress, 3: wrong state
     */
    int logout(Context context);

    /**
     * open user profile
     *
     * @param context Context
     * @return 0: success, 1: not logged in, 2: profile already open, 3: wrong state, 5: not an Activity
     */

    int openProfile(Context context);

    /**
     * open user profile
     *
     * @param context        Context
     * @param resultCallback Result callback，see{@link GFUserCenterCallback}
     * @return 0: success, 1: not logged in, 2: profile already open, 3: wrong state, 5: not an Activity
     */
    int openProfile(Context context, GFUserCenterCallback resultCallback);

    /**
     * pay by payment
     *
     * @param context  Context
     * @param productStoreSku product store sku
     * @param extData  order data to server
     * @param callback Pay result callback，see{@link GFPayCallback}
     * @return 0: success, 1: not logged in, 2: payment in progress, 3: wrong state,
     *         4: payment disabled, 5: not an Activity, 6: callback is null,
     *         7: sku and order data are both empty
     */
    int payByPayment(Context context, String productStoreSku, String extData, GFPayCallback callback);

    /**
     * query the product details registered in Prinoria
     *
     * @param context   Context
     * @param types     product codes
     * @param subs      product payments
     * @param callback  ProductQueryCallback
     * @return 0: success, 1: SDK not initialized, 2: invalid arguments
     */
    int queryProductDetails(Context context, List<String> types, List<String> subs, GFProductQueryCallback callback);

    /**
     * Query purchased DLC list
     *
     * @param context  context
     * @param callback return purchased DLC sku list.
     * @return 0: success, 1: SDK is initializing, 3: wrong state
     */
    int queryPurchasedDLCList(Context context, GFPurchasedDLCListCallback callback);

    // Resets the SDK state
    void onDestroy();

    /**
     * Open customer service
     *
     * @param context    context
     * @param customData sdk user custom data
     * @return 0: success, 1: SDK not initialized, 2: context or custom data is null
     */
    int openCustomerService(Context context, Map<String, Object> customData);

    /**
     *
     * @param context
     * @param appId
     * @param loginType
     * @param loginCallback
     * @return 0: request sent, 1: not initialized or not logged in
     */
    int getOauth2Code(Context context, String appId, int loginType, GFOauth2CodeCallback loginCallback);

}
