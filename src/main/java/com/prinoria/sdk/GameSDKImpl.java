/*
 * Implements the game-facing SDK calls (init, login, logout, profile, payment, product and DLC
 * queries, OAuth2 codes, customer service) as a process-wide singleton that gates every call on
 * one shared state value, SDKState.State. Each call first checks its arguments and the current
 * state and returns an int code right away. Calls that do work move the state to an in-progress
 * value, hand off to a manager or API object, and in that object's callback set the state back and
 * forward the result to the caller's callback. The expected order is init, then login or
 * autoLogin, then profile, pay, DLC or OAuth2 calls. Logout or onDestroy rolls the state back.
 * Calls that need an Activity reject any other Context.
 */
package com.prinoria.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.LoadingDialog;
import com.prinoria.sdk.callback.GFCustomerServiceCallback;
import com.prinoria.sdk.callback.GFInitCallback;
import com.prinoria.sdk.callback.GFInitResultCallback;
import com.prinoria.sdk.callback.GFLoginCallback;
import com.prinoria.sdk.callback.GFOauth2CodeCallback;
import com.prinoria.sdk.callback.GFPayCallback;
import com.prinoria.sdk.callback.GFProductQueryCallback;
import com.prinoria.sdk.callback.GFPurchasedDLCListCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.callback.GFSDKUnreadMessageCallback;
import com.prinoria.sdk.callback.GFUserCenterCallback;
import com.prinoria.sdk.constant.SDKCode;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.constant.SDKState;
import com.prinoria.sdk.module.init.InitApi;
import com.prinoria.sdk.module.login.LoginApi;
import com.prinoria.sdk.module.login.LoginManager;
import com.prinoria.sdk.module.login.bean.SilentAccount;
import com.prinoria.sdk.module.login.bean.UserInfo;
import com.prinoria.sdk.module.pay.GoogleManager;
import com.prinoria.sdk.module.pay.PayApi;
import com.prinoria.sdk.module.pay.PayManager;
import com.prinoria.sdk.module.pay.bean.ProductCodeDetails;
import com.prinoria.sdk.module.pay.bean.ProductPaymentDetails;
import com.prinoria.sdk.module.usercenter.UserCenterManager;
import com.prinoria.sdk.statistic.EventLogManager;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.DevicesUtils;
import com.prinoria.sdk.utils.GT4VerifyManager;
import com.prinoria.sdk.utils.HelpshiftUtils;
import com.prinoria.sdk.utils.LogHelper;
import com.helpshift.Helpshift;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton SDK entry point; all instances share state through SDKState.State, mLoadingDialog and
 * mCallback.
 */
public class GameSDKImpl implements IGameSDK {


    /**
     * Spinner shown by login while the config reloads and dismissed in the reload callback;
     * autoLogin reloads without showing it.
     */
    private LoadingDialog mLoadingDialog;

    private GameSDKImpl() {
    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE on the first getInstance call, once, with
     * class-initialization locking.
     */
    private static class Holder {
        private static final GameSDKImpl INSTANCE = new GameSDKImpl();
    }

    public static GameSDKImpl getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Sets SDKConst.isInitLan before loading the language, and checks no state, so it can be
     * called before init.
     */
    @Override
    public void setLanguageType(String type) {
        SDKConst.isInitLan = true;
        Local.getInstance().initLanguage(type);
    }

    /**
     * Stores the callback whenever the arguments are valid, even when the state check then returns
     * the initializing or already-initialized code.
     */
    @Override
    public int init(Context context, String appId, GFInitCallback callback) {
        if (!(context instanceof Activity) || TextUtils.isEmpty(appId) || callback == null) {
            return SDKCode.SDK_CODE_INIT_PARAMS_ERROR;
        }
        mCallback = callback;
        LogHelper.Log("state+++++++++++" + SDKState.State);
        // Only the none state starts initialization; InitApi.init runs synchronously between the
        // two state writes, so the initializing state lasts only for that call and the success
        // code is returned directly.
        if (SDKState.State == SDKState.SDK_STATE_NONE) {
            setSDKState(SDKState.SDK_STATE_INIT_ING);
            InitApi.getInstance().init(context, appId);
            setSDKState(SDKState.SDK_STATE_INIT_FINISH);
            return SDKCode.SDK_CODE_INIT_SUCCESS;
        } else if (SDKState.State == SDKState.SDK_STATE_INIT_ING) {
            return SDKCode.SDK_CODE_INIT_ING;
        } else {
            return SDKCode.SDK_CODE_INT_ALREADY;
        }
    }

    /**
     * Starts an interactive login and returns at once; the outcome reaches loginCallback only,
     * after the state has been set.
     */
    @Override
    public int login(Context context, GFLoginCallback loginCallback) {
        if (!(context instanceof Activity) || null == loginCallback) {
            return SDKCode.SDK_CODE_LOGIN_PARAMS_ERROR;
        }
        // Allowed after init or while already logged in, so a logged-in user can log in again;
        // while a login is running the in-progress state makes a second call return the
        // login-in-progress code.
        if (SDKState.State == SDKState.SDK_STATE_INIT_FINISH || SDKState.State == SDKState.SDK_STATE_LOGIN_FINISH) {
            setSDKState(SDKState.SDK_STATE_LOGIN_ING);
            // Drops the previous account's ids from the global event properties before a new login
            // starts, so events tracked during it don't carry them.
            String[] arrayOfEventPropName = new String[]{"prinoria_id", "open_id"};
            EventLogManager.getInstance().UnsetGlobalProperty(arrayOfEventPropName);
            // A pending config reload has to succeed before the login UI opens; otherwise login
            // starts straight away.
            if (SDKConst.isNeedConfig || SDKConfig.getInstance().needReloadConfig()) {
                mLoadingDialog = new LoadingDialog(context);
                mLoadingDialog.show();
                SDKConfig.getInstance().reloadConfig(context, new GFInitResultCallback() {
                    @Override
                    public void onGFSDKInitResult(int code, String message) {
                        mLoadingDialog.dismiss();
                        if (code == 0) {
                            // The GT4 verifier is set up before the login flow and torn down in
                            // its callback, so it lives only for one login attempt.
                            GT4VerifyManager.getInstance().init(context);
                            LoginManager.getInstance().login(context, new GFLoginCallback() {
                                @Override
                                public void onGFSDKLoginResult(int code, String message) {
                                    GT4VerifyManager.getInstance().onDestroy();
                                    // Tracks the login end with the raw result code before the
                                    // state changes and the caller is told.
                                    EventProperty.obtain("gf_c_login_end").clientCode(code).loginModelAndLoginTypeAndThirdPartyType().accountType().track();
                                    // Code 0 means logged in; any other code goes back to
                                    // initialized so login can be retried.
                                    if (code == 0) {
                                        setSDKState(SDKState.SDK_STATE_LOGIN_FINISH);
                                    } else {
                                        setSDKState(SDKState.SDK_STATE_INIT_FINISH);
                                    }
                                    loginCallback.onGFSDKLoginResult(code, message);
                                }
                            });
                        } else {
                            // Config failure: the state returns to initialized and the caller gets
                            // DevicesUtils.canPlay(context) as the result code with an empty
                            // message, not the reload's own code.
                            setSDKState(SDKState.SDK_STATE_INIT_FINISH);
                            EventProperty.obtain("gf_c_login_end").clientCode(DevicesUtils.getInstance().canPlay(context)).loginModelAndLoginTypeAndThirdPartyType().accountType().track();
                            loginCallback.onGFSDKLoginResult(DevicesUtils.getInstance().canPlay(context), "");
                        }
                    }
                });
            } else {
                // Same login flow as the reload branch, used when no config reload is needed.
                GT4VerifyManager.getInstance().init(context);
                LoginManager.getInstance().login(context, new GFLoginCallback() {
                    @Override
                    public void onGFSDKLoginResult(int code, String message) {
                        GT4VerifyManager.getInstance().onDestroy();
                        EventProperty.obtain("gf_c_login_end").clientCode(code).loginModelAndLoginTypeAndThirdPartyType().accountType().track();
                        if (code == 0) {
                            setSDKState(SDKState.SDK_STATE_LOGIN_FINISH);
                        } else {
                            setSDKState(SDKState.SDK_STATE_INIT_FINISH);
                        }
                        loginCallback.onGFSDKLoginResult(code, message);
                    }
                });
            }
            // Means the login flow was started, not that the user is logged in.
            return SDKCode.SDK_CODE_LOGIN_SUCCESS;
        } else if (SDKState.State == SDKState.SDK_STATE_NONE) {
            return SDKCode.SDK_CODE_LOGIN_NOT_INIT;
        } else if (SDKState.State == SDKState.SDK_STATE_LOGIN_ING) {
            return SDKCode.SDK_CODE_LOGIN_ING;
        } else {
            return SDKCode.SDK_CODE_LOGIN_IN_OTHER_STATUS;
        }
    }

    /**
     * Same gating, event cleanup and state handling as login, but runs LoginManager.silentLogin
     * and shows no loading dialog during a config reload.
     */
    @Override
    public int autoLogin(Context context, GFLoginCallback loginCallback) {
        if (!(context instanceof Activity) || null == loginCallback) {
            return SDKCode.SDK_CODE_LOGIN_PARAMS_ERROR;
        }
        if (SDKState.State == SDKState.SDK_STATE_INIT_FINISH || SDKState.State == SDKState.SDK_STATE_LOGIN_FINISH) {
            setSDKState(SDKState.SDK_STATE_LOGIN_ING);
            String[] arrayOfEventPropName = new String[]{"prinoria_id", "open_id"};
            EventLogManager.getInstance().UnsetGlobalProperty(arrayOfEventPropName);
            if (SDKConst.isNeedConfig || SDKConfig.getInstance().needReloadConfig()) {
                // No spinner here, unlike login; the silent flow reloads config in the background.
                SDKConfig.getInstance().reloadConfig(context, new GFInitResultCallback() {
                    @Override
                    public void onGFSDKInitResult(int code, String message) {
                        if (code == 0) {
                            GT4VerifyManager.getInstance().init(context);
                            LoginManager.getInstance().silentLogin(context, new GFLoginCallback() {
                                @Override
                                public void onGFSDKLoginResult(int code, String message) {
                                    GT4VerifyManager.getInstance().onDestroy();
                                    EventProperty.obtain("gf_c_login_end").clientCode(code).loginModelAndLoginTypeAndThirdPartyType().accountType().track();
                                    if (code == 0) {
                                        setSDKState(SDKState.SDK_STATE_LOGIN_FINISH);
                                    } else {
                                        setSDKState(SDKState.SDK_STATE_INIT_FINISH);
                                    }
                                    loginCallback.onGFSDKLoginResult(code, message);
                                }
                            });
                        } else {
                            // Config failure: back to initialized, and the canPlay value is
                            // reported as the login result.
                            setSDKState(SDKState.SDK_STATE_INIT_FINISH);
                            EventProperty.obtain("gf_c_login_end").clientCode(DevicesUtils.getInstance().canPlay(context)).loginModelAndLoginTypeAndThirdPartyType().accountType().track();
                            loginCallback.onGFSDKLoginResult(DevicesUtils.getInstance().canPlay(context), "");
                        }
                    }
                });
            } else {
                GT4VerifyManager.getInstance().init(context);
                LoginManager.getInstance().silentLogin(context, new GFLoginCallback() {
                    @Override
                    public void onGFSDKLoginResult(int code, String message) {
                        GT4VerifyManager.getInstance().onDestroy();
                        EventProperty.obtain("gf_c_login_end").clientCode(code).loginModelAndLoginTypeAndThirdPartyType().accountType().track();
                        if (code == 0) {
                            setSDKState(SDKState.SDK_STATE_LOGIN_FINISH);
                        } else {
                            setSDKState(SDKState.SDK_STATE_INIT_FINISH);
                        }
                        loginCallback.onGFSDKLoginResult(code, message);
                    }
                });
            }
            // The silent login result arrives later through loginCallback.
            return SDKCode.SDK_CODE_LOGIN_SUCCESS;
        } else if (SDKState.State == SDKState.SDK_STATE_NONE) {
            return SDKCode.SDK_CODE_LOGIN_NOT_INIT;
        } else if (SDKState.State == SDKState.SDK_STATE_LOGIN_ING) {
            return SDKCode.SDK_CODE_LOGIN_ING;
        } else {
            return SDKCode.SDK_CODE_LOGIN_IN_OTHER_STATUS;
        }
    }

    /**
     * Returns the last saved account's display name. It needs any state but none and returns null
     * before init or for a null context.
     */
    @Override
    public String getAutoLoginInfo(Context context) {
        if (context == null) {
            return null;
        }
        if (SDKState.State == SDKState.SDK_STATE_NONE) {
            return null;
        }
        // The return value is ignored; the switch reads SilentAccount's static fields.
        UserInfo.getInstance().getSilentAccount(context);
        // Login type 1 returns sEmail, 6 returns sUid, and any other type, including an unset one,
        // returns sNickName.
        switch (SilentAccount.sLoginType) {
            case 1:
                return SilentAccount.sEmail;
            case 6:
                return SilentAccount.sUid;
            default:
                return SilentAccount.sNickName;
        }
    }

    /**
     * Logout used by the SDK itself: unlike logout(Context) it calls onGFSDKLogout on the init
     * callback but does not clear the saved login flag.
     */
    public int logout() {
        // Works from logged in or from an open user center; the state returns to initialized, so
        // an open profile's close handler will leave the state unchanged.
        if (SDKState.State == SDKState.SDK_STATE_LOGIN_FINISH || SDKState.State == SDKState.SDK_STATE_OPEN_USER_CENTER) {
            setSDKState(SDKState.SDK_STATE_INIT_FINISH);
            String[] arrayOfEventPropName = new String[]{"prinoria_id", "open_id"};
            EventLogManager.getInstance().UnsetGlobalProperty(arrayOfEventPropName);
            Helpshift.logout();
            if (null != mCallback) {
                mCallback.onGFSDKLogout();
            }
            return 0;
        } else if (SDKState.State == SDKState.SDK_STATE_NONE) {
            return 1;
        } else if (SDKState.State == SDKState.SDK_STATE_LOGIN_ING) {
            return 2;
        } else if (SDKState.State == SDKState.SDK_STATE_INIT_FINISH) {
            return 1;
        } else {
            return 3;
        }

    }

    /**
     * Game-facing logout: clears global event ids, sets the saved login flag to false and logs out
     * of Helpshift, but does not fire the init callback's logout event. Return codes match the
     * no-argument logout.
     */
    @Override
    public int logout(Context context) {
        if (SDKState.State == SDKState.SDK_STATE_LOGIN_FINISH || SDKState.State == SDKState.SDK_STATE_OPEN_USER_CENTER) {
            setSDKState(SDKState.SDK_STATE_INIT_FINISH);
            String[] arrayOfEventPropName = new String[]{"prinoria_id", "open_id"};
            EventLogManager.getInstance().UnsetGlobalProperty(arrayOfEventPropName);
            UserInfo.getInstance().setLoginFlag(context, false);
            Helpshift.logout();
            return 0;
        } else if (SDKState.State == SDKState.SDK_STATE_NONE) {
            return 1;
        } else if (SDKState.State == SDKState.SDK_STATE_LOGIN_ING) {
            return 2;
        } else if (SDKState.State == SDKState.SDK_STATE_INIT_FINISH) {
            return 1;
        } else {
            return 3;
        }

    }

    /**
     * Opens the user center only from the logged-in state and marks the state as user-center-open
     * until its close callback runs.
     */
    @Override
    public int openProfile(Context context) {
        if (!(context instanceof Activity)) {
            return SDKCode.USER_CENTER_NOT_ACTIVITY;
        }

        if (SDKState.State == SDKState.SDK_STATE_LOGIN_FINISH) {
            setSDKState(SDKState.SDK_STATE_OPEN_USER_CENTER);
            UserCenterManager.getInstance().openUserCenter(context, new UserCenterManager.UserCenterCallback() {
                @Override
                public void close() {
                    // Returns the SDK to logged in when the user center closes, unless the user
                    // logged out while it was open.
                    if (SDKState.State == SDKState.SDK_STATE_OPEN_USER_CENTER) {
                        setSDKState(SDKState.SDK_STATE_LOGIN_FINISH);
                    }
                }
            });
            return SDKCode.USER_CENTER_SUCCESS;
        } else if (SDKState.State == SDKState.SDK_STATE_OPEN_USER_CENTER) {
            return SDKCode.USER_CENTER_USER_CENTER_ALREADY_OPEN;
        } else if (SDKState.State != SDKState.SDK_STATE_NONE && SDKState.State != SDKState.SDK_STATE_INIT_ING && SDKState.State != SDKState.SDK_STATE_INIT_FINISH) {
            return SDKCode.USER_CENTER_OTHER_STATUS;
        } else {
            return SDKCode.USER_CENTER_NEED_LOGIN;
        }
    }

    /**
     * Same as openProfile(Context), and also reports the close to resultCallback.
     */
    @Override
    public int openProfile(Context context, GFUserCenterCallback resultCallback) {
        if (!(context instanceof Activity)) {
            return SDKCode.USER_CENTER_NOT_ACTIVITY;
        }

        if (SDKState.State == SDKState.SDK_STATE_LOGIN_FINISH) {
            setSDKState(SDKState.SDK_STATE_OPEN_USER_CENTER);

            UserCenterManager.getInstance().openUserCenter(context, new UserCenterManager.UserCenterCallback() {
                @Override
                public void close() {
                    // The caller hears of the close before the state goes back to logged in, so a
                    // callback that checks the state still sees the center as open.
                    if (null != resultCallback) {
                        resultCallback.onResult(SDKCode.USER_CENTER_CLOSE, "");
                    }
                    // The state is only restored if nothing moved it while the center was open,
                    // e.g. a logout to initialized stays in place.
                    if (SDKState.State == SDKState.SDK_STATE_OPEN_USER_CENTER) {
                        setSDKState(SDKState.SDK_STATE_LOGIN_FINISH);
                    }
                }
            });
            return SDKCode.USER_CENTER_SUCCESS;
        } else if (SDKState.State == SDKState.SDK_STATE_OPEN_USER_CENTER) {
            return SDKCode.USER_CENTER_USER_CENTER_ALREADY_OPEN;
        } else if (SDKState.State != SDKState.SDK_STATE_NONE && SDKState.State != SDKState.SDK_STATE_INIT_ING && SDKState.State != SDKState.SDK_STATE_INIT_FINISH) {
            return SDKCode.USER_CENTER_OTHER_STATUS;
        } else {
            return SDKCode.USER_CENTER_NEED_LOGIN;
        }
    }

    /**
     * Starts a store purchase and returns at once; the purchase result arrives through callback.
     */
    @Override
    public int payByPayment(Context context, String extSkuId, String orderData, GFPayCallback callback) {
        // Checks run in order: Activity, payment enabled in config, callback, then at least one of
        // sku or order data.
        if (!(context instanceof Activity)) {
            return SDKCode.SDK_CODE_PAY_NOT_ACTIVITY;
        }
        if(!SDKConfig.sEnablePayment){
            return SDKCode.SDK_CODE_PAY_NOT_ALLOW_PAY;
        }
        if (null == callback) {
            return SDKCode.SDK_CODE_PAY_CALLBACK_IS_NULL;
        }
        // Either value alone is enough; only both empty is rejected.
        if (TextUtils.isEmpty(extSkuId) && TextUtils.isEmpty(orderData)) {
            return SDKCode.SDK_CODE_PAY_PARAMS_ERROR;
        }
        // Only a logged-in user can pay, and the paying state blocks a second purchase until the
        // result comes back.
        if (SDKState.State == SDKState.SDK_STATE_LOGIN_FINISH) {
            setSDKState(SDKState.SDK_STATE_PAY_ING);
            GoogleManager.getInstance().pay(context, extSkuId, orderData, code -> {
                // Tracks the pay end with the channel product and order ids held in SDKConst, then
                // restores logged in before forwarding the code.
                EventProperty.obtain("gf_c_pay_end").clientCode(code).channelProductId(SDKConst.CHANNEL_PRODUCT_ID).orderId(SDKConst.ORDER_ID).productId(extSkuId).orderData(orderData).track();
                setSDKState(SDKState.SDK_STATE_LOGIN_FINISH);
                callback.onGFSDKPayResult(code);
            });
            return SDKCode.SDK_CODE_PAY_SUCCESS;
        } else if (SDKState.State == SDKState.SDK_STATE_INIT_FINISH) {
            return 1;
        } else if (SDKState.State == SDKState.SDK_STATE_PAY_ING) {
            return SDKCode.SDK_CODE_IS_PAY_ING;
        } else {
            return 3;
        }
    }

    /**
     * Asks the server which products and payments exist, then passes the parsed lists to
     * PayManager along with queryCallback. It doesn't change the state and runs in any state but
     * none.
     */
    @Override
    public int queryProductDetails(Context context, List<String> productCodeList, List<String> productPaymentList, GFProductQueryCallback queryCallback) {
        // Every argument problem returns 2, and only both lists null is rejected, so either list
        // may be null.
        if (!(context instanceof Activity)) {
            return 2;
        } else if (null == queryCallback) {
            return 2;
        } else if (null == productCodeList && null == productPaymentList) {
            return 2;
        }

        if (SDKState.State == SDKState.SDK_STATE_NONE) {
            return 1;
        }
        // The verifier wraps the server query and is destroyed first in its callback.
        GT4VerifyManager.getInstance().init(context);
        PayApi.getInstance().queryAppProductList(context, productCodeList, productPaymentList, new GFSDKCallback() {
            @Override
            public void onResult(int callbackCode, String message) {
                GT4VerifyManager.getInstance().onDestroy();
                LogHelper.Log("queryProductDetails+++++++++++++" + callbackCode + "++++++++++++" + message);
                // Code 0 carries a JSON body; a missing array or a missing field in any entry
                // throws JSONException, so the whole query then fails with code 1 and the raw
                // message.
                if (callbackCode == 0) {
                    try {
                        // E.g.
                        // {"productCodeList":[{"productCode":"a","type":0,"paymentProductId":"p"}],"productPaymentList":[]}
                        // gives one ProductCodeDetails (code a, type 0, payment id p) and an empty
                        // payment list.
                        JSONObject jsonObject = new JSONObject(message);
                        JSONArray skuJsonArray = jsonObject.getJSONArray("productCodeList");
                        List<ProductCodeDetails> skuDetails = new ArrayList<>();
                        for (int i = 0; i < skuJsonArray.length(); i++) {
                            JSONObject jSon = skuJsonArray.getJSONObject(i);
                            if (null != jSon) {
                                ProductCodeDetails productCodeDetails = new ProductCodeDetails();
                                String productCodeTemp = jSon.getString("productCode");
                                // An empty productCode is not set, so that entry keeps the bean's
                                // default value.
                                if (!TextUtils.isEmpty(productCodeTemp)) {
                                    productCodeDetails.setProductCode(productCodeTemp);
                                }
                                int type = jSon.getInt("type");
                                productCodeDetails.setType(type);
                                // Only type 0 entries read paymentProductId; entries of other
                                // types don't need the field.
                                if (type == 0) {
                                    String paymentProductId = jSon.getString("paymentProductId");
                                    if (!TextUtils.isEmpty(paymentProductId)) {
                                        productCodeDetails.setPaymentProductId(paymentProductId);
                                    }
                                }
                                skuDetails.add(productCodeDetails);
                            }
                        }
                        // Payment entries are parsed the same way as product codes, using the
                        // productPayment key.
                        List<ProductPaymentDetails> paymentDetails = new ArrayList<>();
                        JSONArray paymentJsonArray = jsonObject.getJSONArray("productPaymentList");
                        for (int i = 0; i < paymentJsonArray.length(); i++) {
                            JSONObject jSon = paymentJsonArray.getJSONObject(i);
                            if (null != jSon) {
                                ProductPaymentDetails productPaymentDetails = new ProductPaymentDetails();
                                String productPaymentTemp = jSon.getString("productPayment");
                                if (!TextUtils.isEmpty(productPaymentTemp)) {
                                    productPaymentDetails.setProductPayment(productPaymentTemp);
                                }
                                int type = jSon.getInt("type");
                                productPaymentDetails.setType(type);
                                if (type == 0) {
                                    String paymentProductId = jSon.getString("paymentProductId");
                                    if (!TextUtils.isEmpty(paymentProductId)) {
                                        productPaymentDetails.setPaymentProductId(paymentProductId);
                                    }
                                }
                                paymentDetails.add(productPaymentDetails);
                            }
                        }
                        // PayManager receives both the requested lists and the parsed server
                        // details and answers queryCallback itself.
                        PayManager.getInstance().queryProductSkuDetails(context, productCodeList, productPaymentList, skuDetails, paymentDetails, queryCallback);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        queryCallback.onGFSDKQueryResult(1, null, null, message);
                    }
                } else {
                    // Any non-zero server code is reported as 1 with no lists and the server
                    // message.
                    queryCallback.onGFSDKQueryResult(1, null, null, message);
                }
            }
        });
        return 0;
    }

    /**
     * Fetches the purchased DLC skus. It needs the logged-in state and holds the DLC-query state
     * until the server answers.
     */
    @Override
    public int queryPurchasedDLCList(Context context, GFPurchasedDLCListCallback gfPurchasedDLCListCallback) {
        if (SDKState.State == SDKState.SDK_STATE_LOGIN_FINISH) {
            setSDKState(SDKState.SDK_STATE_QUERY_DLC);
            PayApi.getInstance().queryDLCProduct(context, new GFSDKCallback() {
                @Override
                public void onResult(int callbackCode, String message) {
                    // The state is restored before parsing, so a parse failure still leaves the
                    // SDK logged in.
                    setSDKState(SDKState.SDK_STATE_LOGIN_FINISH);
                    LogHelper.Log("queryShowAppProduct callback+++++++++++" + callbackCode + "++++++++++" + message);
                    if (callbackCode == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            // productList is optional: if it is absent, the callback gets code 0
                            // with an empty list.
                            JSONArray skuJsonArray = jsonObject.optJSONArray("productList");
                            List<String> skuList = new ArrayList<>();
                            if (null != skuJsonArray) {
                                for (int i = 0; i < skuJsonArray.length(); i++) {
                                    // Each element is read as a string; a non-string element
                                    // throws and the whole result becomes code 1 with the raw JSON
                                    // in the message.
                                    skuList.add(skuJsonArray.getString(i));
                                }
                            }
                            gfPurchasedDLCListCallback.onGFSDKQueryResult(0, skuList, "success");
                        } catch (JSONException e) {
                            gfPurchasedDLCListCallback.onGFSDKQueryResult(1, null, "error json:" + message);
                            e.printStackTrace();
                        }
                    } else {
                        if (callbackCode == 100000) {
                            if (!TextUtils.isEmpty(message)) {
                                gfPurchasedDLCListCallback.onGFSDKQueryResult(1, null, message);
                            } else {
                                gfPurchasedDLCListCallback.onGFSDKQueryResult(1, null, Local.getInstance().getGfSdkNetworkError());
                            }
                        } else {
                            if (!TextUtils.isEmpty(message)) {
                                gfPurchasedDLCListCallback.onGFSDKQueryResult(1, null, message);
                            } else {
                                gfPurchasedDLCListCallback.onGFSDKQueryResult(1, null, Local.getInstance().getGfSdkNetworkError());
                            }
                        }
                    }

                }
            });
            // Returns 0 when the query starts, 1 while initializing, and 3 for every other state,
            // including none and initialized.
            return 0;
        } else if (SDKState.State == SDKState.SDK_STATE_INIT_ING) {
            return 1;
        }
        return 3;
    }

    /**
     * Requests an OAuth2 authorization code for another app id. It rejects none and initialized
     * with 1 and does not otherwise check for a login.
     */
    @Override
    public int getOauth2Code(Context context, String appId, int loginType, GFOauth2CodeCallback gfOauth2CodeCallback) {
        if (SDKState.State == SDKState.SDK_STATE_NONE || SDKState.State == SDKState.SDK_STATE_INIT_FINISH) {
            return 1;
        }
        GT4VerifyManager.getInstance().init(context);
        // An unnamed event property carrying the current and previous page is passed along for the
        // API's own tracking.
        EventProperty commonProperty = EventProperty.obtain("").page(EventPageTracker.getCurrentPage()).fromPage(EventPageTracker.getLastPage());
        LoginApi.getInstance().getOauth2Code(context, appId, loginType, commonProperty, new GFSDKCallback() {
            @Override
            public void onResult(int callbackCode, String message) {
                GT4VerifyManager.getInstance().onDestroy();
                // 200001 is success and the message is the code; 200101 logs the user out locally
                // and reports 2; any other code reports 1.
                switch (callbackCode) {
                    case 200001:
                        gfOauth2CodeCallback.onGFSDKOath2CodeResult(0, message, "");
                        break;
                    case 200101:
                        // Logs out through logout(Context), clearing the saved login flag, and
                        // tracks that call's return code with the logout notification.
                        int errorCode = logout(context);
                        EventProperty.obtain("gf_c_logout_notify").clientCode(errorCode).loginModel(1).track();
                        gfOauth2CodeCallback.onGFSDKOath2CodeResult(2, "", message);
                        break;
                    default:
                        if (TextUtils.isEmpty(message)) {
                            // With no message, the error text is the localized HTTP error prefix
                            // followed by the number, e.g. code 500 gives the prefix then "500".
                            gfOauth2CodeCallback.onGFSDKOath2CodeResult(1, "", Local.getInstance().getGFSdkTextHttpErrorCode() + callbackCode);
                        } else {
                            gfOauth2CodeCallback.onGFSDKOath2CodeResult(1, "", message);
                        }
                        break;
                }
            }
        });
        return 0;
    }

    /**
     * Returns the state to none, which makes the next init run again and every other gate report
     * not-initialized.
     */
    @Override
    public void onDestroy() {
        setSDKState(SDKState.SDK_STATE_NONE);
    }

    /**
     * @return 0 on success, 1 if the SDK is not initialized,
     * 2 if the context or the custom data is null
     */
    @Override
    public int openCustomerService(Context context, Map<String, Object> customData) {
        if (context == null) {
            return SDKCode.SDK_CODE_OPEN_CUSTOMER_SERVICE_PARAMS_ERROR;
        }
        if (customData == null) {
            return SDKCode.SDK_CODE_OPEN_CUSTOMER_SERVICE_PARAMS_ERROR;
        }
        // Only the none state is rejected; the call works before login.
        if (SDKState.State == SDKState.SDK_STATE_NONE) {
            return SDKCode.SDK_CODE_OPEN_CUSTOMER_SERVICE_NOT_INIT;
        }
        if (SDKConst.isHelpshiftSuccess) {
            HelpshiftUtils.getInstance().showFAQ(context, customData);
        } else {
            // The configured URL may hold a {language} placeholder, filled from the SDK language,
            // e.g. "zh-tw" becomes "zh-hant"; other languages leave the placeholder as is.
            String customerServiceUrl = SDKConfig.sCustomerServiceUrl;
            switch (Local.getInstance().getLanguage()) {
                case "en-us":
                    customerServiceUrl = customerServiceUrl.replace("{language}", "en");
                    break;
                case "zh-cn":
                    customerServiceUrl = customerServiceUrl.replace("{language}", "zh");
                    break;
                case "zh-tw":
                    customerServiceUrl = customerServiceUrl.replace("{language}", "zh-hant");
                    break;
                case "ko-kr":
                    customerServiceUrl = customerServiceUrl.replace("{language}", "ko");
                    break;
                case "ja-jp":
                    customerServiceUrl = customerServiceUrl.replace("{language}", "ja");
                    break;
                default:
                    break;
            }
            Uri customerServiceUri = Uri.parse(customerServiceUrl);
            // A failure to start a viewer, such as no app for the URL, is printed and ignored, and
            // success is still returned.
            try {
                Intent webIntent = new Intent();
                webIntent.setAction(Intent.ACTION_VIEW);
                webIntent.setData(customerServiceUri);
                context.startActivity(webIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return SDKCode.SDK_CODE_OPEN_CUSTOMER_SERVICE_SUCCESS;
    }

    /**
     * Returns success whenever the SDK is initialized; when Helpshift isn't ready, this method
     * never calls the callback.
     */
    public int requestCustomerServiceUnreadMessageCount(String userId, GFSDKUnreadMessageCallback callback) {
        if (SDKState.State == SDKState.SDK_STATE_NONE) {
            return SDKCode.SDK_CODE_REQUEST_MESSAGE_NOT_INIT;
        }
        if (SDKConst.isHelpshiftSuccess) {
            HelpshiftUtils.getInstance().requestUnreadMessageCount(userId, callback);
        }
        return SDKCode.SDK_CODE_REQUEST_MESSAGE_SUCCESS;
    }

    /**
     * Returns 0 or 1 as literals; the callback is only registered when Helpshift came up, though 0
     * is returned either way.
     */
    public int registerCustomerServiceCallback(GFCustomerServiceCallback callback) {
        if (SDKState.State == SDKState.SDK_STATE_NONE) {
            return 1;
        }
        if (SDKConst.isHelpshiftSuccess) {
            HelpshiftUtils.getInstance().registerCustomerServiceCallback(callback);
        }
        return 0;
    }

    /**
     * Set by init and read only by the no-argument logout to fire onGFSDKLogout.
     */
    private GFInitCallback mCallback;

    /**
     * Writes the single static state read by every gate in this class; callbacks that run after a
     * call returns also write it through here.
     */
    public void setSDKState(int state) {
        SDKState.State = state;
    }
}
