/*
 * Holds the SDK's server-driven configuration in static fields and refreshes it from the config
 * endpoint. reloadConfig sends one GET request at a time, guarded by SDKConst.isInit, and when
 * both the transport status and the body status are 0 it hands the body to parseJson. parseJson
 * fills feature flags, unbind limits, agreements and login channels, and builds URLs from
 * templates whose {language} placeholder is replaced with Local's current language. The
 * unbind-grant flag is also written to preferences so getEnableUnbindGrant can read it back later.
 * needReloadConfig and sLastTime let callers refresh at most once per ten minutes, and the
 * callback given to reloadConfig receives the outcome.
 */
package com.prinoria.sdk.constant;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.prinoria.sdk.base.http.HttpApi;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.callback.GFInitResultCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.module.init.bean.Agreement;
import com.prinoria.sdk.module.login.bean.LoginType;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.DevicesUtils;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKConfig {

    public static String APP_CODE;
    public static String CALLBACK_URL;
    public static String GOOGLE_CLIENT_ID;
    public static boolean sEnableAutoLogin;
    public static boolean sEnablePayment;
    public static boolean sEnableGuestRegister;
    /**
     * Resolved register URL, while the matching Temp field keeps the raw template from the server;
     * it is overwritten only when that template is non-empty, so an empty template leaves the
     * previous value in place.
     */
    public static String sRegisterUrl;
    public static String sRegisterUrlTemp;
    public static String sPrivacyUrl;
    public static String sPrivacyUrlTemp;
    public static String sCustomerServiceUrl;
    public static String sUnbindUrl;
    public static String sUnbindUrlTemp;
    /**
     * One constant serves as both the preferences key and the JSON field name read from the app
     * object.
     */
    private static final String KEY_ENABLE_UNBINDGRANT = "enableUnbindGrant";

    public static String sCancelDeactivateUrlTemp;
    public static String sCancelDeactivateUrl;

    /**
     * Login channels in ascending order of their server-given order value; parseJson adds to this
     * list and then sorts it.
     */
    public static List<LoginType> sListLogin = new ArrayList<>();
    public static boolean sNeedShowName;
    /**
     * Entries are copied as strings from the app object's displayName map, key for key.
     */
    public static HashMap<String,String> sGameName = new HashMap<>();

    /**
     * elapsedRealtime reading, in milliseconds, of the last successful load or the last positive
     * needReloadConfig check; it starts at 0.
     */
    private static double sLastTime;
    /**
     * 10 * 60 * 1000 = 600000 milliseconds, which is ten minutes.
     */
    private static final double TIME_STATUS = 10 * 60 * 1000.0F;

    /**
     * Callback of the latest reloadConfig call, read inside the request's response handler.
     */
    private GFInitResultCallback mInitResultCallback;

    public static int sUnBindLimitedDays;
    public static int sUnBindCoolDownDays;
    public static List<Agreement> sAgreementList = new ArrayList<>();

    public static String sScanUrl;

    /**
     * In-memory copy of the unbind-grant flag; getEnableUnbindGrant reloads it from preferences
     * instead of returning it as cached.
     */
    private boolean enableUnbindGrant = true;

    private SDKConfig() {
    }

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization runs once, so a single SDKConfig exists per class loader.
     */
    private static class Holder {
        private static final SDKConfig INSTANCE = new SDKConfig();
    }

    public static SDKConfig getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Reads the persisted flag, defaulting to true when nothing was stored, and caches it in the
     * field.
     */
    public boolean getEnableUnbindGrant(Context context) {
        this.enableUnbindGrant = Util.PreferencesTools.getBoolean(context, KEY_ENABLE_UNBINDGRANT, true);
        return this.enableUnbindGrant;
    }

    /**
     * Returns true when more than 600000 ms have passed since sLastTime and restarts the window at
     * that moment, so an immediate second call returns false. Example: sLastTime 1000000 and now
     * 1700000 give a gap of 700000, so it returns true and sets sLastTime to 1700000. Because
     * sLastTime starts at 0 and elapsedRealtime counts from boot, the first call returns true once
     * the device has been up for more than ten minutes.
     */
    public boolean needReloadConfig() {
        if (SystemClock.elapsedRealtime() - sLastTime > TIME_STATUS) {
            sLastTime = SystemClock.elapsedRealtime();
            return true;
        }
        return false;
    }

    /**
     * Parses a config given as text, with its fields at the root rather than under a data
     * envelope. Text that isn't valid JSON fails in the JSONObject constructor, before any field
     * changes.
     */
    public void parseJson(final Context context, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONObject jsonObjectApp = jsonObject.optJSONObject("app");
            if (jsonObjectApp != null) {
                sEnableAutoLogin = jsonObjectApp.optBoolean("enableAutoLogin");
                sEnablePayment = jsonObjectApp.optBoolean("enablePayment");
                sEnableGuestRegister = jsonObjectApp.optBoolean("enableGuestRegister");
                GOOGLE_CLIENT_ID = jsonObjectApp.optString("googleAndroidClientId");
                // The redirect URL is read from the root object, not from app, yet only when app
                // is present.
                CALLBACK_URL = jsonObject.optString("thirdPartyRedirectUrl");
                sNeedShowName = jsonObjectApp.optBoolean("needShowName");
                JSONObject jsonGameName = jsonObjectApp.optJSONObject("displayName");
                if(jsonGameName != null){
                    Iterator it = jsonGameName.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        sGameName.put(key,jsonGameName.optString(key));
                    }
                }
                sUnBindLimitedDays = jsonObjectApp.optInt("unbindLimitedDays");
                sUnBindCoolDownDays = jsonObjectApp.optInt("unbindCoolDownDays");
                JSONArray jsonArrayUnbindAgreement = jsonObjectApp.optJSONArray("unbindAgreement");
                sAgreementList.clear();
                if (null != jsonArrayUnbindAgreement) {
                    int len = jsonArrayUnbindAgreement.length();
                    for (int i = 0; i < len; i++) {
                        Agreement agreement = new Agreement(jsonArrayUnbindAgreement.optJSONObject(i));
                        sAgreementList.add(agreement);
                    }
                }
                // A missing key counts as enabled; either way the value is persisted through
                // setEnableUnbindGrant.
                if (jsonObjectApp.has(KEY_ENABLE_UNBINDGRANT)) {
                    setEnableUnbindGrant(context, jsonObjectApp.optBoolean(KEY_ENABLE_UNBINDGRANT));
                } else {
                    setEnableUnbindGrant(context, true);
                }
            }
            JSONObject jsonObjectAgreementUrl = jsonObject.optJSONObject("agreementUrl");
            if (jsonObjectAgreementUrl != null) {
                sRegisterUrlTemp = jsonObjectAgreementUrl.optString("register");
                sPrivacyUrlTemp = jsonObjectAgreementUrl.optString("privacy");
                sUnbindUrlTemp = jsonObjectAgreementUrl.optString("unbind");
            }
            sCustomerServiceUrl = jsonObject.optString("customerServiceUrl");
            sCancelDeactivateUrlTemp = jsonObject.optString("cancelDeactivateUrl");
            JSONArray jsonArrayLoginChannels = jsonObject.optJSONArray("loginChannels");
            LogHelper.Log("SDKConfig.sNeedShowName++++++++++++++" + sNeedShowName);
            // Each URL is rebuilt only from a non-empty template, with every {language} occurrence
            // replaced; for example, a template ending in /{language}/terms becomes /en/terms when
            // getLanguage returns "en".
            if (!TextUtils.isEmpty(sRegisterUrlTemp)) {
                sRegisterUrl = sRegisterUrlTemp.replace("{language}", Local.getInstance().getLanguage());
            }
            if (!TextUtils.isEmpty(sPrivacyUrlTemp)) {
                sPrivacyUrl = sPrivacyUrlTemp.replace("{language}", Local.getInstance().getLanguage());
            }
            if (!TextUtils.isEmpty(sUnbindUrlTemp)) {
                sUnbindUrl = sUnbindUrlTemp.replace("{language}", Local.getInstance().getLanguage());
            }
            if (!TextUtils.isEmpty(sCancelDeactivateUrlTemp)) {
                sCancelDeactivateUrl = sCancelDeactivateUrlTemp.replace("{language}", Local.getInstance().getLanguage());
            }

            // Each channel becomes a LoginType with its channelId and order, both 0 when absent.
            if (jsonArrayLoginChannels != null) {
                for (int i = 0; i < jsonArrayLoginChannels.length(); i++) {
                    JSONObject object = jsonArrayLoginChannels.optJSONObject(i);
                    LoginType loginType = new LoginType();
                    loginType.setLoginTypeId(object.optInt("channelId"));
                    loginType.setLoginOrder(object.optInt("order"));
                    sListLogin.add(loginType);
                }

                //sListLogin 重新排序
                Collections.sort(sListLogin, new Comparator<LoginType>() {
                    @Override
                    public int compare(LoginType lhs, LoginType rhs) {
                        // Ascending by order: orders 3, 1, 2 sort to 1, 2, 3; Collections.sort is
                        // stable, so equal orders keep their array order.
                        return lhs.getLoginOrder() - rhs.getLoginOrder();
                    }
                });

            }
        } catch (JSONException e) {
            // Parse failures are only printed; no callback or flag reports them.
            e.printStackTrace();
        }
    }

    /**
     * Parses the config endpoint's response, reading everything from its data object. Login
     * channels and display names are emptied first, so repeated reloads replace them rather than
     * accumulate them. When data is missing, those two stay empty and every other field keeps its
     * old value.
     */
    public void parseJson(final Context context, JSONObject response) {
        sListLogin.clear();
        sGameName.clear();
        JSONObject objectData = response.optJSONObject("data");
        if (objectData != null) {
            JSONObject jsonObjectApp = objectData.optJSONObject("app");
            if (jsonObjectApp != null) {
                sEnableAutoLogin = jsonObjectApp.optBoolean("enableAutoLogin");
                sEnablePayment = jsonObjectApp.optBoolean("enablePayment");
                sEnableGuestRegister = jsonObjectApp.optBoolean("enableGuestRegister");
                GOOGLE_CLIENT_ID = jsonObjectApp.optString("googleAndroidClientId");
                CALLBACK_URL = objectData.optString("thirdPartyRedirectUrl");
                sNeedShowName = jsonObjectApp.optBoolean("needShowName");
                JSONObject jsonGameName = jsonObjectApp.optJSONObject("displayName");
                if(jsonGameName != null){
                    Iterator it = jsonGameName.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        sGameName.put(key,jsonGameName.optString(key));
                    }
                }
                sUnBindLimitedDays = jsonObjectApp.optInt("unbindLimitedDays");
                sUnBindCoolDownDays = jsonObjectApp.optInt("unbindCoolDownDays");
                sAgreementList.clear();
                JSONArray jsonArrayUnbindAgreement = jsonObjectApp.optJSONArray("unbindAgreement");
                if (null != jsonArrayUnbindAgreement) {
                    int len = jsonArrayUnbindAgreement.length();
                    for (int i = 0; i < len; i++) {
                        Agreement agreement = new Agreement(jsonArrayUnbindAgreement.optJSONObject(i));
                        sAgreementList.add(agreement);
                    }
                }
                if (jsonObjectApp.has(KEY_ENABLE_UNBINDGRANT)) {
                    setEnableUnbindGrant(context, jsonObjectApp.optBoolean(KEY_ENABLE_UNBINDGRANT));
                } else {
                    setEnableUnbindGrant(context, true);
                }

            }
            // The templates are replaced only when agreementUrl exists; otherwise the stored
            // templates are resolved again against the current language below.
            JSONObject jsonObjectAgreementUrl = objectData.optJSONObject("agreementUrl");
            if (jsonObjectAgreementUrl != null) {
                sRegisterUrlTemp = jsonObjectAgreementUrl.optString("register");
                sPrivacyUrlTemp = jsonObjectAgreementUrl.optString("privacy");
                sUnbindUrlTemp = jsonObjectAgreementUrl.optString("unbind");
            }
            sCustomerServiceUrl = objectData.optString("customerServiceUrl");
            sCancelDeactivateUrlTemp = objectData.optString("cancelDeactivateUrl");
            JSONArray jsonArrayLoginChannels = objectData.optJSONArray("loginChannels");
            LogHelper.Log("SDKConfig.sNeedShowName++++++++++++++" + sNeedShowName);
            if (!TextUtils.isEmpty(sRegisterUrlTemp)) {
                sRegisterUrl = sRegisterUrlTemp.replace("{language}", Local.getInstance().getLanguage());
            }
            if (!TextUtils.isEmpty(sPrivacyUrlTemp)) {
                sPrivacyUrl = sPrivacyUrlTemp.replace("{language}", Local.getInstance().getLanguage());
            }
            if (!TextUtils.isEmpty(sUnbindUrlTemp)) {
                sUnbindUrl = sUnbindUrlTemp.replace("{language}", Local.getInstance().getLanguage());
            }
            if (!TextUtils.isEmpty(sCancelDeactivateUrlTemp)) {
                sCancelDeactivateUrl = sCancelDeactivateUrlTemp.replace("{language}", Local.getInstance().getLanguage());
            }

            if (jsonArrayLoginChannels != null) {
                for (int i = 0; i < jsonArrayLoginChannels.length(); i++) {
                    JSONObject object = jsonArrayLoginChannels.optJSONObject(i);
                    LoginType loginType = new LoginType();
                    loginType.setLoginTypeId(object.optInt("channelId"));
                    loginType.setLoginOrder(object.optInt("order"));
                    sListLogin.add(loginType);
                }

                //sListLogin 重新排序
                Collections.sort(sListLogin, new Comparator<LoginType>() {
                    @Override
                    public int compare(LoginType lhs, LoginType rhs) {
                        return lhs.getLoginOrder() - rhs.getLoginOrder();
                    }
                });
            }
        }
    }

    /**
     * Refreshes without a caller callback, so the start and end events are tagged as init
     * requests.
     */
    public void reloadConfig(Context context) {
        reloadConfig(context, null);
    }

    /**
     * Starts the config request unless one is already in flight. The response is parsed only when
     * the transport status and the body's own status are both 0. Every other outcome reports
     * DevicesUtils.canPlay(context) as the result code, with a message that is either the body's
     * msg and status, the transport status, or empty.
     */
    public void reloadConfig(final Context context, final GFInitResultCallback callback) {
        // This is assigned before the in-flight check. A call made while a request is pending
        // therefore replaces the callback that the pending request will notify, and no new request
        // is sent.
        mInitResultCallback = callback;
        if (!SDKConst.isInit) {
            // Set before sending and cleared first in the response handler, so only one request
            // runs at a time.
            SDKConst.isInit = true;
            EventProperty.obtain("gf_c_config_start")
                    .add(SDKEventLog.EVENT_KEY_REQUEST_TYPE, callback != null ? SDKEventLog.REQUEST_TYPE_LOGIN : SDKEventLog.REQUEST_TYPE_INIT)
                    .isCaptchaVerify()
                    .track();
            HttpApi.getInstance().sendGetRequest(SDKUrl.getInstance().getConfigPath() + "?appCode=" + APP_CODE + "&platform=1", new GFSDKCallback() {

                @Override
                public void onResult(int status, String json) {
                    LogHelper.Log("init++++++++++" + json);
                    SDKConst.isInit = false;
                    EventProperty property = EventProperty.obtain("gf_c_config_end")
                            .add(SDKEventLog.EVENT_KEY_REQUEST_TYPE, callback == null ? SDKEventLog.REQUEST_TYPE_INIT : SDKEventLog.REQUEST_TYPE_LOGIN)
                            .serverCode(status);
                    // The server status is attached to the end event whenever the body parses into
                    // response data, even when the request failed.
                    Util.ResponseData responseData = Util.getResponseFromJson(json);
                    if (null != responseData) {
                        property.serverStatus(responseData.getStatus());
                    }
                    if (status == 0) {
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // getInt throws when status is missing or not a number; that lands
                                // in the catch branch, which reports canPlay with an empty
                                // message.
                                int statusConfig = jsonObject.getInt("status");
                                if (statusConfig == 0) {
                                    // Stamping sLastTime here lets needReloadConfig measure ten
                                    // minutes from this successful load.
                                    sLastTime = SystemClock.elapsedRealtime();
                                    parseJson(context, jsonObject);
                                    // Cleared only on success, so it stays true after any failed
                                    // attempt.
                                    SDKConst.isNeedConfig = false;
                                    LogHelper.Log("A++++++++++++1");
                                    if (mInitResultCallback != null) {
                                        LogHelper.Log("A++++++++++++2");
                                        mInitResultCallback.onGFSDKInitResult(0, "");
                                    }
                                } else {
                                    // For example, msg "expired" with status 3 gives "expired,3";
                                    // a missing msg makes getString throw into the catch branch.
                                    String msg = jsonObject.getString("msg") + "," + jsonObject.getInt("status");
                                    if (mInitResultCallback != null) {
                                        mInitResultCallback.onGFSDKInitResult(DevicesUtils.getInstance().canPlay(context), msg);
                                    }
                                }
                            } catch (JSONException e) {
                                if (mInitResultCallback != null) {
                                    mInitResultCallback.onGFSDKInitResult(DevicesUtils.getInstance().canPlay(context), "");
                                }
                                e.printStackTrace();
                            }
                        } else {
                            if (mInitResultCallback != null) {
                                mInitResultCallback.onGFSDKInitResult(DevicesUtils.getInstance().canPlay(context), "");
                            }
                        }
                    } else {
                        if (mInitResultCallback != null) {
                            // A non-zero transport status is passed as text; for example, -1
                            // becomes "-1".
                            mInitResultCallback.onGFSDKInitResult(DevicesUtils.getInstance().canPlay(context), status + "");
                        }
                    }
                    // Tracked after the outcome is reported, so the request ends with one end
                    // event.
                    property.track();
                }
            });
        }
    }

    /**
     * Updates the cached flag and persists it under the same key that getEnableUnbindGrant reads.
     */
    public void setEnableUnbindGrant(Context context, boolean enable) {
        this.enableUnbindGrant = enable;
        Util.PreferencesTools.addBool(context, KEY_ENABLE_UNBINDGRANT, enable);
    }
}
