/*
 * Runs the SDK's account flows over HTTP: email registration and login, verification codes,
 * password reset, third-party and guest sign-in, the final grant of a code or token, and
 * cancelling a pending unbind or deactivation. Each public method builds a JSON body, tracks a
 * start event, sends it through the shared HttpApi, and maps the reply in an anonymous callback to
 * a result code for the caller's GFSDKCallback. A successful sign-in writes token, id and email
 * into CurrentUser's static fields and then chains into getBasic. getBasic loads the profile
 * through getUser and, when the agreement is current, chains into userGrant. Session state is
 * shared through static fields of CurrentUser and SDKConst, which each step in the chain sets and
 * resets, so calls depend on the values left by earlier ones.
 */
package com.prinoria.sdk.module.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.prinoria.sdk.base.http.HttpApi;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.constant.SDKUrl;
import com.prinoria.sdk.event.DeleteRoleExitEvent;
import com.prinoria.sdk.module.login.bean.CacheUser;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.module.login.bean.DeviceToken;
import com.prinoria.sdk.module.login.bean.GuestUser;
import com.prinoria.sdk.module.login.bean.UserInfo;
import com.prinoria.sdk.module.pay.SDKIntegrityManager;
import com.prinoria.sdk.statistic.EventLogManager;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.DevicesUtils;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.Util;
import com.quadavio.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance fields. Everything it knows comes from, or goes to, the static fields of
 * CurrentUser and SDKConst and the UserInfo store, so every caller of getInstance works on one
 * shared session.
 */
public class LoginApi {
    /**
     * A private constructor keeps getInstance the only way to obtain the object.
     */
    private LoginApi() {
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE the first time Holder is touched,
     * and class initialization makes that lazy creation thread-safe without locking.
     */
    private static class Holder {
        private final static LoginApi INSTANCE = new LoginApi();
    }

    public static LoginApi getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Registers an email account and signs it in at once. The server returns the session data
     * directly, so this method fills CurrentUser and the local caches itself and then calls
     * getBasic. On that success path the caller's callback fires twice: first with 0, then with
     * whatever getBasic reports (8, 200001, 200102, 10 or an error).
     */
    public void registerEmail(final Context context, String email, String pass, String code, final EventProperty orgEventData, final GFSDKCallback gfsdkCallback) {
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("email", email);
            bodyJson.put("password", pass);
            bodyJson.put("code", code);
            // from is always 2 in this class's register, email-login and third-party bodies.
            bodyJson.put("from", 2);
            bodyJson.put("appCode", SDKConfig.APP_CODE);
            // The start event is tracked before the request goes out. The matching end event is
            // built when the response arrives and tracked after every branch, so each request
            // yields exactly one start/end pair.
            EventProperty.obtain("gf_c_register_start")
                    .isCaptchaVerify()
                    .track();
            HttpApi.getInstance().sendPostRequest(bodyJson, SDKUrl.getInstance().getEmailRegisterPath(), new GFSDKCallback() {
                @Override
                public void onResult(int code, String msg) {
                    // Logs the raw response code and body.
                    LogHelper.Log("code++++++++++" + code + "+++++++++++" + msg);
                    EventProperty eventProperty = EventProperty.obtain("gf_c_register_end")
                            .serverCode(code);
                    // The same test appears in every handler of this class except
                    // checkDeviceToken. Codes 1, 200, 100000 and 200100 skip body parsing and go
                    // to the else branch, where msg is put into the {code} slot of the localized
                    // network notice. Any other code means a body is present and is parsed. For
                    // example, code 7 with a body whose status is 0 goes on to read data.
                    if (code != 1 && code != 200 && code != 100000 && code != 200100) {
                        // A null result from parsing is reported as 200 with an empty message, the
                        // same outcome as a JSON error further down.
                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                        if (responseData != null) {
                            int status = responseData.getStatus();
                            eventProperty.serverStatus(status);
                            if (status == 0) {
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    try {
                                        // Reads data as a JSON object. A malformed data string
                                        // throws JSONException, which the inner catch reports as
                                        // 200.
                                        JSONObject jsonObject = new JSONObject(responseData.getData());
                                        CurrentUser.sToken = jsonObject.optString("token");
                                        CurrentUser.sHgId = jsonObject.optString("hgId");
                                        String email = jsonObject.optString("email");
                                        // An absent or empty email is stored as "" so later
                                        // isEmpty checks, such as the one in getUser, read a blank
                                        // email consistently.
                                        if (TextUtils.isEmpty(email)) {
                                            CurrentUser.sEmail = "";
                                        } else {
                                            CurrentUser.sEmail = email;
                                        }
                                        CurrentUser.sNickName = jsonObject.optString("nickName");
                                        CurrentUser.sLatestUserAgreement = jsonObject.optBoolean("isLatestUserAgreement");
                                        // 1 is the login type this class gives to email accounts.
                                        // getUser uses it again for any profile that has an email.
                                        CurrentUser.sLoginType = 1;
                                        CurrentUser.sDeviceToken = jsonObject.optString("deviceToken");
                                        // The cached record copies the CurrentUser fields just
                                        // set. getUser builds the same record in the same way, so
                                        // either path leaves an identical cache entry.
                                        CacheUser cacheUser = new CacheUser();
                                        cacheUser.setEmail(CurrentUser.sEmail);
                                        cacheUser.setDeviceToken(CurrentUser.sDeviceToken);
                                        cacheUser.setHgId(CurrentUser.sHgId);
                                        cacheUser.setNickName(CurrentUser.sNickName);
                                        cacheUser.setToken(CurrentUser.sToken);
                                        cacheUser.setLoginType(CurrentUser.sLoginType);
                                        cacheUser.setLatestUserAgreement(CurrentUser.sLatestUserAgreement);
                                        // The user is added, the current user is stored and
                                        // getSilentAccount is run, in that order. getUser keeps
                                        // the same order, so both paths leave the store in the
                                        // same state.
                                        UserInfo.getInstance().addUser(context, cacheUser);
                                        UserInfo.getInstance().addCurrentUser(context);
                                        UserInfo.getInstance().getSilentAccount(context);
                                        // The device token is saved under the account id (hgId as
                                        // uid). emailLogin and requestThirdLoginApi later look it
                                        // up with getDeviceToken(context, hgId) because their
                                        // responses carry no device token.
                                        DeviceToken deviceToken = new DeviceToken();
                                        deviceToken.setUid(CurrentUser.sHgId);
                                        deviceToken.setDeviceToken(CurrentUser.sDeviceToken);
                                        UserInfo.getInstance().addDeviceToken(context, deviceToken);
                                        // Success is reported before the profile request. Callers
                                        // must therefore be ready for a second callback from
                                        // getBasic.
                                        gfsdkCallback.onResult(0, "");
                                        // getBasic reads the token just stored in
                                        // CurrentUser.sToken and URL-encodes it into its GET
                                        // query.
                                        getBasic(context, 1, orgEventData, gfsdkCallback);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        gfsdkCallback.onResult(200, "");
                                    }
                                } else {
                                    gfsdkCallback.onResult(200, "");
                                }
                            } else {
                                // Any non-zero status is passed to the caller with the server's
                                // own message.
                                gfsdkCallback.onResult(status, responseData.getMsg());
                            }
                        } else {
                            gfsdkCallback.onResult(200, "");
                        }
                    } else {
                        // Example: for code 200 the notice template has {code} replaced by the
                        // text in msg. The code itself is still passed as the first argument.
                        gfsdkCallback.onResult(code, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                    }
                    eventProperty.track();
                }
            });
        } catch (JSONException e) {
            // Only a failed JSON put can reach this catch, because the request is sent inside the
            // same try. It is reported as 200 with an empty message.
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");

        }
    }

    /**
     * Requests a verification code for an email address. type is sent as given and is not checked
     * here. Unlike the other handlers, the response code and body are passed to the caller
     * unchanged. The parsed body is used only to add the server status to the end event.
     */
    public void getEmailCode(Context context, String email, final int type, final GFSDKCallback gfsdkCallback) {
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("email", email);
            bodyJson.put("type", type);
            EventProperty.obtain("gf_c_sendEmailCode_start")
                    .isCaptchaVerify()
                    .sendType()
                    .track();
            HttpApi.getInstance().sendPostRequest(bodyJson, SDKUrl.getInstance().getEmailCodePath(), new GFSDKCallback() {
                @Override
                public void onResult(int code, String msg) {
                    EventProperty eventProperty = EventProperty.obtain("gf_c_sendEmailCode_end")
                            .isCaptchaVerify()
                            .sendType()
                            .serverCode(code);
                    // Parsing here only feeds the analytics event. A null result just leaves the
                    // server status out of the end event.
                    Util.ResponseData responseData = Util.getResponseFromJson(msg);
                    if (responseData != null) {
                        eventProperty.serverStatus(responseData.getStatus());
                    }
                    eventProperty.track();
                    // The raw code and msg go to the caller even when the body carried a non-zero
                    // status, so the caller must read the status itself.
                    gfsdkCallback.onResult(code, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs in with email and password. The response gives only token, id, email and the agreement
     * flag, so the profile and cache writes are left to getBasic and getUser. Every failure path
     * resets SDKConst.sBasic to false before calling back, so that flag never stays set after a
     * failed login.
     */
    public void emailLogin(final Context context, String email, String pass, final EventProperty orgEventData, final GFSDKCallback gfsdkCallback) {

        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("email", email);
            bodyJson.put("password", pass);
            bodyJson.put("from", 2);
            // The start event is tracked before SDKConst.sLoginType is set to 1 below.
            EventProperty.obtain("gf_c_getToken_start").isCaptchaVerify().loginModelAndLoginTypeAndThirdPartyType().track();
            // Set before the request so that code run later in this flow, such as the end event,
            // sees the email login type.
            SDKConst.sLoginType = 1;
            HttpApi.getInstance().sendPostRequest(bodyJson, SDKUrl.getInstance().getEmailLoginPath(), new GFSDKCallback() {
                @Override
                public void onResult(int code, String msg) {
                    EventProperty eventProperty = EventProperty.obtain("gf_c_getToken_end")
                            .loginModelAndLoginTypeAndThirdPartyType()
                            .serverCode(code);
                    if (code != 1 && code != 200 && code != 100000 && code != 200100) {
                        LogHelper.Log("emailLogin++++++++++" + code + "+++++++++++" + msg);
                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                        if (responseData != null) {
                            int status = responseData.getStatus();
                            eventProperty.serverStatus(status);
                            if (status == 0) {
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    try {
                                        // A malformed data string throws, which leads to the catch
                                        // that resets sBasic and reports 200.
                                        JSONObject jsonObject = new JSONObject(responseData.getData());
                                        String token = jsonObject.optString("token");
                                        String hgId = jsonObject.optString("hgId");
                                        String email = jsonObject.optString("email");
                                        CurrentUser.sToken = token;
                                        CurrentUser.sLoginType = 1;
                                        CurrentUser.sHgId = hgId;
                                        if (TextUtils.isEmpty(email)) {
                                            CurrentUser.sEmail = "";
                                        } else {
                                            CurrentUser.sEmail = email;
                                        }
                                        // The device token comes from the local store, keyed by
                                        // the returned id, not from the server. If nothing is
                                        // stored for that id, the value depends on what UserInfo
                                        // returns, and userGrant later leaves deviceToken out of
                                        // its body when that value is empty.
                                        CurrentUser.sDeviceToken = UserInfo.getInstance().getDeviceToken(context, hgId);
                                        CurrentUser.sLatestUserAgreement = jsonObject.optBoolean("isLatestUserAgreement");
                                        // Passing 1 makes getUser fall back to login type 1 even
                                        // when the profile email is empty.
                                        getBasic(context, 1, orgEventData, gfsdkCallback);
                                    } catch (JSONException e) {
                                        // Resetting sBasic on each failure path keeps it from
                                        // showing a login that did not finish.
                                        SDKConst.sBasic = false;
                                        gfsdkCallback.onResult(200, "");
                                        e.printStackTrace();
                                    }
                                } else {
                                    SDKConst.sBasic = false;
                                    gfsdkCallback.onResult(200, "");
                                }
                            } else {
                                SDKConst.sBasic = false;
                                gfsdkCallback.onResult(status, responseData.getMsg());
                            }
                        } else {
                            SDKConst.sBasic = false;
                            gfsdkCallback.onResult(200, "");
                        }
                    } else {
                        SDKConst.sBasic = false;
                        gfsdkCallback.onResult(code, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                    }
                    eventProperty.track();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            SDKConst.sBasic = false;
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * Asks the server to send a code for the signed-in account, identified by CurrentUser.sToken
     * rather than an email address. The type value is sent as given. Status 3 is reported as
     * 200101 with the server message.
     */
    public void getDeviceEmailCode(final Context context, final int type, final GFSDKCallback gfsdkCallback) {
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("token", CurrentUser.sToken);
            bodyJson.put("type", type);
            EventProperty.obtain("gf_c_sendEmailCode_start")
                    .isCaptchaVerify()
                    .sendType()
                    .track();
            HttpApi.getInstance().sendPostRequest(bodyJson, SDKUrl.getInstance().getDeviceEmailCode(), new GFSDKCallback() {
                @Override
                public void onResult(int code, String msg) {
                    EventProperty eventProperty = EventProperty.obtain("gf_c_sendEmailCode_end")
                            .sendType()
                            .serverCode(code);
                    LogHelper.Log("getDeviceEmailCode++++++++++" + code + "+++++++++++++" + msg);
                    if (code != 1 && code != 200 && code != 100000 && code != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                        if (responseData != null) {
                            int status = responseData.getStatus();
                            eventProperty.serverStatus(status);
                            if (status == 0) {
                                // On success the status, 0, is reported with an empty message.
                                gfsdkCallback.onResult(status, "");
                            } else if (status == 3) {
                                // The server's 3 is renamed to 200101. requestThirdLoginApi,
                                // cancelUnbindGrant, cancelDeactivate and getBasic map status 3
                                // the same way.
                                gfsdkCallback.onResult(200101, responseData.getMsg());
                            } else {
                                gfsdkCallback.onResult(status, responseData.getMsg());
                            }
                        } else {
                            gfsdkCallback.onResult(200, "");
                        }
                    } else {
                        gfsdkCallback.onResult(code, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                    }
                    eventProperty.track();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * Exchanges a verification code for a new device token for the current account. On success the
     * token is stored three ways: in CurrentUser, through updateUser, and as a DeviceToken record
     * keyed by hgId, so that later userGrant and checkDeviceToken calls find it.
     */
    public void getDeviceToken(final Context context, String code, final GFSDKCallback gfsdkCallback) {
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("token", CurrentUser.sToken);
            UserInfo.getInstance().getDeviceToken(context, CurrentUser.sHgId);
            bodyJson.put("code", code);
            // SDKConst.sAPPCode is filled by userGrant, so appCode is added only once a grant has
            // been attempted in this session.
            if (!TextUtils.isEmpty(SDKConst.sAPPCode)) {
                bodyJson.put("appCode", SDKConst.sAPPCode);
            }
            // Build.MODEL is the device's model name, and platform is always sent as 1.
            bodyJson.put("deviceModel", Build.MODEL);
            bodyJson.put("platform", 1);
            EventProperty.obtain("gf_c_getDeviceToken_start")
                    .loginModelAndLoginTypeAndThirdPartyType()
                    .accountType()
                    .isCaptchaVerify()
                    .track();
            HttpApi.getInstance().sendPostRequest(bodyJson, SDKUrl.getInstance().getDeviceToken(), new GFSDKCallback() {
                @Override
                public void onResult(int code, String msg) {
                    EventProperty eventProperty = EventProperty.obtain("gf_c_getDeviceToken_end")
                            .loginModelAndLoginTypeAndThirdPartyType()
                            .accountType()
                            .serverCode(code);
                    if (code != 1 && code != 200 && code != 100000 && code != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                        if (responseData != null) {
                            int status = responseData.getStatus();
                            eventProperty.serverStatus(status);
                            if (status == 0) {
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseData.getData());
                                        String deviceToken = jsonObject.optString("deviceToken");
                                        // Set before addCurrentUser and updateUser so both store
                                        // the new token.
                                        CurrentUser.sDeviceToken = deviceToken;
                                        UserInfo.getInstance().addCurrentUser(context);
                                        UserInfo.getInstance().updateUser(context);
                                        DeviceToken deviceTokenObj = new DeviceToken();
                                        deviceTokenObj.setDeviceToken(deviceToken);
                                        deviceTokenObj.setUid(CurrentUser.sHgId);
                                        UserInfo.getInstance().addDeviceToken(context, deviceTokenObj);
                                        gfsdkCallback.onResult(0, "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        gfsdkCallback.onResult(200, "");
                                    }
                                } else {
                                    gfsdkCallback.onResult(200, "");
                                }
                            } else if (responseData.getStatus() == 109) {
                                gfsdkCallback.onResult(109, msg);
                            } else if (responseData.getStatus() == 3) {
                                gfsdkCallback.onResult(200101, responseData.getMsg());
                            } else {
                                gfsdkCallback.onResult(status, responseData.getMsg());
                            }
                        } else {
                            gfsdkCallback.onResult(200, "");
                        }
                    } else {
                        gfsdkCallback.onResult(code, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                    }
                    eventProperty.track();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * Resets a password with email, new password and verification code. Status 0 becomes 0 with an
     * empty message and any other status passes through with its message. Nothing in CurrentUser
     * changes here.
     */
    public void forgetPass(final Context context, String email, String pass, String code, final GFSDKCallback gfsdkCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("password", pass);
            jsonObject.put("code", code);
            EventProperty.obtain("gf_c_forgotPassword_start")
                    .isCaptchaVerify()
                    .track();
            HttpApi.getInstance().sendPostRequest(jsonObject, SDKUrl.getInstance().getForgetPassPath(), new GFSDKCallback() {
                @Override
                public void onResult(int resultCode, String msg) {
                    EventProperty eventProperty = EventProperty.obtain("gf_c_forgotPassword_end")
                            .serverCode(resultCode);
                    if (resultCode != 1 && resultCode != 200 && resultCode != 100000 && resultCode != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                        if (responseData != null) {
                            eventProperty.serverStatus(responseData.getStatus());
                            if (responseData.getStatus() == 0) {
                                gfsdkCallback.onResult(0, "");
                            } else {
                                gfsdkCallback.onResult(responseData.getStatus(), responseData.getMsg());
                            }
                        } else {
                            gfsdkCallback.onResult(200, "");
                        }
                    } else {
                        gfsdkCallback.onResult(resultCode, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                    }
                    eventProperty.track();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * Re-validates the token already held in CurrentUser.sToken by running the same getBasic →
     * userGrant chain as a fresh login, with type as the login-type fallback for accounts without
     * email.
     */
    public void loginByToken(Context context, int type, final EventProperty orgEventData, final GFSDKCallback gfsdkCallback) {
        getBasic(context, type, orgEventData, gfsdkCallback);
    }

    /**
     * Same chain, but for a token the caller provides. That token is copied into
     * CurrentUser.sToken only when the profile request returns usable data, so a failed attempt
     * leaves the previous session token in place.
     */
    public void loginByToken(Context context, int type, String token, final EventProperty orgEventData, final GFSDKCallback gfsdkCallback) {
        getBasic(context, type, token, orgEventData, gfsdkCallback);
    }

    /**
     * 获取授权码
     */
    public void getOauth2Code(final Context context, final String appCode, final int type, final EventProperty orgEventData, final GFSDKCallback gfsdkCallback) {
        // 6 is the login type guestGrant stores on success, so a guest session is granted with its
        // guest token. Every other login type goes through userGrant with the account token.
        if (CurrentUser.sLoginType == 6) {
            guestGrant(context, appCode, CurrentUser.sGuestToken, gfsdkCallback);
        } else {
            userGrant(context, appCode, type, CurrentUser.sToken, orgEventData, gfsdkCallback);
        }
    }

    /**
     * 游客注册
     */
    public void guestRegister(final Context context, final GFSDKCallback gfsdkCallback) {
        // All four tracking fields are zeroed before any request, and guestGrant zeroes them
        // again, so events from a guest flow never carry an earlier account's values.
        SDKConst.sAccountType = 0;
        SDKConst.sLoginType = 0;
        SDKConst.sLoginModel = 0;
        SDKConst.sThirdPartyType = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", SDKConfig.APP_CODE);
            // Registers a guest and then grants it in one call. The stored GuestUser holds only
            // the guest token at first. guestGrant adds code and uid once the grant succeeds.
            HttpApi.getInstance().sendPostRequest(jsonObject, SDKUrl.getInstance().getGuestRegister(), new GFSDKCallback() {
                @Override
                public void onResult(int resultCode, String msg) {
                    LogHelper.Log("guestRegister++++++" + resultCode + "+++++" + msg);
                    if (resultCode != 1 && resultCode != 200 && resultCode != 100000 && resultCode != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                        if (responseData != null) {
                            // A status of 0 with empty data fails this test and reaches the else
                            // branch, where it is reported as 0 with the server message and no
                            // guest token is stored.
                            if (responseData.getStatus() == 0 && !TextUtils.isEmpty(responseData.getData())) {
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    try {
                                        JSONObject data = new JSONObject(responseData.getData());
                                        GuestUser guestUser = new GuestUser();
                                        String guestToken = data.optString("guestToken");
                                        guestUser.setGuestToken(guestToken);
                                        UserInfo.getInstance().addGuestUser(context, guestUser);
                                        // An empty appCode makes guestGrant fall back to
                                        // SDKConfig.APP_CODE. The caller's callback receives
                                        // guestGrant's result, such as 200001 with the code.
                                        guestGrant(context, "", guestToken, gfsdkCallback);
                                    } catch (JSONException e) {
                                        gfsdkCallback.onResult(200, "");
                                        e.printStackTrace();
                                    }
                                } else {
                                    gfsdkCallback.onResult(200, "");
                                }
                            } else {
                                gfsdkCallback.onResult(responseData.getStatus(), responseData.getMsg());
                            }

                        } else {
                            gfsdkCallback.onResult(200, "");
                        }
                    } else {
                        gfsdkCallback.onResult(resultCode, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * Exchanges a guest token for a code and uid. Status 0 makes the guest the current session
     * (login type 6) and reports 200001 with the code. Status 104 builds the account-recovery
     * notice and reports 200106, and 101 becomes 200101. The token argument is sent, but the token
     * stored in CurrentUser comes from the saved GuestUser, so both are expected to match.
     */
    public void guestGrant(final Context context, String appCode, String token, final GFSDKCallback gfsdkCallback) {
        SDKConst.sAccountType = 0;
        SDKConst.sLoginType = 0;
        SDKConst.sLoginModel = 0;
        SDKConst.sThirdPartyType = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            // A blank appCode falls back to the SDK's configured app code. getOauth2Code passes
            // the caller's value, which may be blank.
            if (TextUtils.isEmpty(appCode)) {
                jsonObject.put("appCode", SDKConfig.APP_CODE);
            } else {
                jsonObject.put("appCode", appCode);
            }
            jsonObject.put("guestToken", token);
            // Logs only whether a token is present, never the token itself.
            LogHelper.Log("token+++++++++++++" + !TextUtils.isEmpty(token));
            HttpApi.getInstance().sendPostRequest(jsonObject, SDKUrl.getInstance().getGuestGrant(), new GFSDKCallback() {
                @Override
                public void onResult(int resultCode, String msg) {
                    LogHelper.Log("guestGrant+++++" + resultCode + "+++++" + msg);
                    if (resultCode != 1 && resultCode != 200 && resultCode != 100000 && resultCode != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                        if (responseData != null) {
                            LogHelper.Log("guestGrant+++++" + responseData.getStatus());
                            try {
                                if (responseData.getStatus() == 0) {
                                    if (!TextUtils.isEmpty(responseData.getData())) {
                                        JSONObject data = new JSONObject(responseData.getData());
                                        // Fills in the stored guest record instead of making a new
                                        // one, so the guest token saved by guestRegister is kept.
                                        GuestUser guestUser = UserInfo.getInstance().getGuestUser(context);
                                        guestUser.setCode(data.optString("code"));
                                        guestUser.setUid(data.optString("uid"));
                                        CurrentUser.sGuestToken = guestUser.getGuestToken();
                                        CurrentUser.sLoginType = 6;
                                        CurrentUser.sUid = guestUser.getUid();
                                        CurrentUser.sCode = guestUser.getCode();
                                        // CurrentUser is set before addCurrentUser, so the stored
                                        // current user already holds type 6 and the new uid. The
                                        // guest record is saved afterwards with code and uid
                                        // filled in.
                                        UserInfo.getInstance().addCurrentUser(context);
                                        UserInfo.getInstance().addGuestUser(context, guestUser);
                                        UserInfo.getInstance().setLoginFlag(context, true);
                                        // open_id in the global event properties is set only when
                                        // the property map exists. Otherwise the call goes on
                                        // without it.
                                        HashMap<String, Object> hashMap = EventLogManager.getInstance().getGlobalProperty();
                                        if (hashMap != null) {
                                            hashMap.put("open_id", CurrentUser.sUid);
                                            EventLogManager.getInstance().setGlobalProperty(hashMap);
                                        }
                                        // 200001 carries the grant code as its message, the same
                                        // code that userGrant returns for type 0.
                                        gfsdkCallback.onResult(200001, data.optString("code"));
                                    } else {
                                        gfsdkCallback.onResult(200, "");
                                    }
                                } else if (responseData.getStatus() == 104) {
                                    if (!TextUtils.isEmpty(responseData.getData())) {
                                        JSONObject jsonObject = new JSONObject(responseData.getData());
                                        String acTips = Local.getInstance().getGfSdkAccountRecoverNotice();
                                        String coolDownDays = SDKConfig.sUnBindCoolDownDays + Local.getInstance().getGfSdkDeleteAccountTips();
                                        String deleteCommitTs = Util.formatData("yyyy-MM-dd HH:mm:ss", jsonObject.optLong("deleteCommitTs"));
                                        // {time} is replaced first, and that cannot touch {time2}:
                                        // "{time2}" contains "{time" followed by "2}", never the
                                        // full "{time}". The replacements therefore do not disturb
                                        // each other. optLong gives 0 when deleteCommitTs is
                                        // missing, and that 0 is still formatted.
                                        String filledTips = acTips.replace("{time}", coolDownDays).replace("{time2}", deleteCommitTs);
                                        // The notice carries two highlighted spans, given as
                                        // character offsets into the filled text filledTips, with end
                                        // = start + length. If coolDownDays is "7 days" (6 chars)
                                        // and starts at index 10, the span is 10 to 16. indexOf
                                        // finds only the first match. When the text is absent it
                                        // returns -1, which leaves end at length - 1.
                                        SDKConst.sNoticeTimeStart = filledTips.indexOf(coolDownDays);
                                        SDKConst.sNoticeTimeEnd = SDKConst.sNoticeTimeStart + coolDownDays.length();
                                        SDKConst.sNoticeCommitTimeStart = filledTips.indexOf(deleteCommitTs);
                                        SDKConst.sNoticeCommitTimeEnd = SDKConst.sNoticeCommitTimeStart + deleteCommitTs.length();
                                        // The caller receives the filled text with code 200106 and
                                        // reads the highlight spans from the four SDKConst notice
                                        // fields set just above.
                                        gfsdkCallback.onResult(200106, filledTips);
                                    } else {
                                        gfsdkCallback.onResult(200, "");
                                    }
                                } else if (responseData.getStatus() == 101) {
                                    // Guest status 101 becomes 200101. For third-party login, 101
                                    // instead means a ticket, so the mapping depends on the call.
                                    gfsdkCallback.onResult(200101, responseData.getMsg());
                                } else {
                                    gfsdkCallback.onResult(responseData.getStatus(), responseData.getMsg());
                                }
                            } catch (JSONException e) {
                                gfsdkCallback.onResult(200, "");
                                e.printStackTrace();
                            }
                        } else {
                            gfsdkCallback.onResult(200, "");
                        }
                    } else {
                        gfsdkCallback.onResult(resultCode, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }


    /**
     * Signs in with a token from a third-party channel. The server either returns a session
     * (status 0), which goes on through getBasic with the caller's loginType, or returns status
     * 101 with a ticket, which is handed to the caller as the message. Two events are tracked: the
     * token-exchange end event and a third-party end event that takes page and fromPage from
     * orgEventData, so orgEventData must be non-null.
     */
    public void requestThirdLoginApi(final Context context, final int channelId, final int loginType, String channelToken, final EventProperty orgEventData, final GFSDKCallback gfsdkCallback) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("channelId", channelId);
            jsonObject.put("channelToken", channelToken);
            jsonObject.put("appCode", SDKConfig.APP_CODE);
            jsonObject.put("from", 2);
            LogHelper.Log("ThirdLogin++++++++++++++" + channelId);
            String tokenByThirdPartyTokenPath = SDKUrl.getInstance().getTokenByThirdPartyTokenPath();
            EventProperty.obtain("gf_c_getToken_start")
                    .isCaptchaVerify()
                    .loginModelAndLoginTypeAndThirdPartyType()
                    .add("is_register_ticket", SDKConst.sLoginType == 4)
                    .track();
            HttpApi.getInstance().sendPostRequest(jsonObject, tokenByThirdPartyTokenPath, new GFSDKCallback() {
                @Override
                public void onResult(int code, String msg) {
                    EventProperty eventProperty = EventProperty.obtain("gf_c_getToken_end")
                            .loginModelAndLoginTypeAndThirdPartyType()
                            .serverCode(code)
                            .add("is_register_ticket", SDKConst.sLoginType == 4);
                    // result starts at 1 and is switched to 0 only for status 0 with data, so
                    // every other outcome is logged with result 1.
                    EventProperty eventProperty1 = EventProperty.obtain("gf_c_third_end")
                            .page(orgEventData.getPage())
                            .fromPage(orgEventData.getFromPage())
                            .loginModelAndLoginTypeAndThirdPartyType()
                            .serverCode(code)
                            .result(1);
                    if (code != 1 && code != 200 && code != 100000 && code != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                        if (responseData != null) {
                            eventProperty.serverStatus(responseData.getStatus());
                            eventProperty1.serverStatus(responseData.getStatus());
                            if (responseData.getStatus() == 0) {
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    // isRegister is 1 for a returned session and 0 for a ticket.
                                    // Other outcomes leave it unset.
                                    eventProperty1.result(0).isRegister(1);
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseData.getData());
                                        String token = jsonObject.optString("token");
                                        String hgId = jsonObject.optString("hgId");
                                        String email = jsonObject.optString("email");
                                        CurrentUser.sToken = token;
                                        // The caller's loginType is stored as given. getUser may
                                        // later change it to 1 if the profile has an email.
                                        CurrentUser.sLoginType = loginType;
                                        CurrentUser.sHgId = hgId;
                                        // As in emailLogin, the device token comes from local
                                        // storage keyed by the returned id.
                                        CurrentUser.sDeviceToken = UserInfo.getInstance().getDeviceToken(context, hgId);
                                        if (TextUtils.isEmpty(email)) {
                                            CurrentUser.sEmail = "";
                                        } else {
                                            CurrentUser.sEmail = email;
                                        }
                                        CurrentUser.sLatestUserAgreement = jsonObject.optBoolean("isLatestUserAgreement");
                                        getBasic(context, loginType, orgEventData, gfsdkCallback);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        gfsdkCallback.onResult(200, "");
                                    }
                                } else {
                                    gfsdkCallback.onResult(200, "");
                                }
                            } else if (responseData.getStatus() == 101) {
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    eventProperty1.isRegister(0);
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseData.getData());
                                        // The ticket is passed as the message with status 101, so
                                        // on this code the caller's msg is a ticket, not text to
                                        // display.
                                        String ticket = jsonObject.optString("ticket");
                                        gfsdkCallback.onResult(responseData.getStatus(), ticket);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        gfsdkCallback.onResult(200, "");
                                    }
                                } else {
                                    gfsdkCallback.onResult(200, "");
                                }
                            } else if (responseData.getStatus() == 109) {
                                // 109 passes the raw response body, the same as in getDeviceToken.
                                gfsdkCallback.onResult(109, msg);
                            } else if (responseData.getStatus() == 3) {
                                gfsdkCallback.onResult(200101, responseData.getMsg());
                            } else {
                                gfsdkCallback.onResult(responseData.getStatus(), responseData.getMsg());
                            }
                        } else {
                            gfsdkCallback.onResult(200, "");
                        }
                    } else {
                        gfsdkCallback.onResult(code, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                    }
                    // Both events are tracked once the handler finishes, whatever the branch.
                    eventProperty.track();
                    eventProperty1.track();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }

    }

    /**
     * Final step of an account login: asks the server for a grant code (type 0) or a token (any
     * other type), both reported as 200001. Every non-success path resets SDKConst.sGrant to
     * false. Status 107 starts an integrity check that may call this method again with the same
     * arguments. On that path the caller's callback first gets 600107 and later the result of the
     * retried call, or nothing if the 100/101 dialog restarts the login.
     */
    public void userGrant(Context context, String appCode, int type, String token, final EventProperty orgEventData, final GFSDKCallback gfsdkCallback) {
        // sGrant is set before the request and cleared on each failure, so it stays true only
        // while a grant is pending or after one has succeeded. NONCE is cleared so that a value
        // from an earlier 107 reply does not outlive this attempt.
        SDKConst.sGrant = true;
        SDKConst.NONCE = "";
        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.isEmpty(appCode)) {
                jsonObject.put("appCode", SDKConfig.APP_CODE);
                // The app code used is remembered in SDKConst.sAPPCode. getDeviceToken reads it to
                // add appCode to its body.
                SDKConst.sAPPCode = SDKConfig.APP_CODE;
            } else {
                jsonObject.put("appCode", appCode);
                SDKConst.sAPPCode = appCode;
            }
            jsonObject.put("type", type);
            jsonObject.put("token", token);
            // The stored device token for the current account is sent only when one exists. An
            // empty value leaves the key out of the body.
            String deviceToken = UserInfo.getInstance().getDeviceToken(context, CurrentUser.sHgId);
            // Logs only whether a device token exists, not its value.
            LogHelper.Log("deviceToken+++++++++++" + !TextUtils.isEmpty(deviceToken));
            if (!TextUtils.isEmpty(deviceToken)) {
                jsonObject.put("deviceToken", deviceToken);
            }
            EventProperty.obtain("gf_c_grant_start")
                    .loginModelAndLoginTypeAndThirdPartyType()
                    .accountType()
                    .isCaptchaVerify()
                    .track();
            HttpApi.getInstance().sendPostRequest(jsonObject, SDKUrl.getInstance().getUserGrant(), new GFSDKCallback() {
                @Override
                public void onResult(int code, String msg) {
                    LogHelper.Log("userGrant+++++++++++++" + code + "++++++++++++" + msg);
                    EventProperty eventProperty = EventProperty.obtain("gf_c_grant_end")
                            .loginModelAndLoginTypeAndThirdPartyType()
                            .accountType()
                            .serverCode(code);
                    // isShowVerify starts at 0 and is raised to 1 only for status 105. This event
                    // is tracked on every branch.
                    EventProperty eventProperty1 = EventProperty.obtain("gf_c_EmailVerify_check")
                            .page(orgEventData.getPage())
                            .fromPage(orgEventData.getFromPage())
                            .loginModelAndLoginTypeAndThirdPartyType()
                            .currentPrinoRiaId()
                            .isShowVerify(0);
                    if (code != 1 && code != 200 && code != 100000 && code != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                        if (responseData != null) {
                            int status = responseData.getStatus();
                            eventProperty.serverStatus(status);
                            if (status == 0) {
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseData.getData());
                                        SDKConst.sGrant = true;
                                        UserInfo.getInstance().setLoginFlag(context, true);
                                        // optString gives "" for a missing uid, but the getString
                                        // below throws in that case. A missing uid therefore goes
                                        // to the catch, resets sGrant and reports 200, even though
                                        // sUid and the login flag are already set.
                                        CurrentUser.sUid = jsonObject.optString("uid");
                                        HashMap<String, Object> hashMap = EventLogManager.getInstance().getGlobalProperty();
                                        if (hashMap != null) {
                                            hashMap.put("open_id", jsonObject.getString("uid"));
                                            EventLogManager.getInstance().setGlobalProperty(hashMap);
                                        }
                                        // Example: getBasic calls with type 0, so the caller
                                        // receives 200001 with data.code. A call with type 1
                                        // receives 200001 with data.token.
                                        if (type == 0) {
                                            gfsdkCallback.onResult(200001, jsonObject.optString("code"));
                                        } else {
                                            gfsdkCallback.onResult(200001, jsonObject.optString("token"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        SDKConst.sGrant = false;
                                        gfsdkCallback.onResult(200, "");
                                    }
                                } else {
                                    SDKConst.sGrant = false;
                                    gfsdkCallback.onResult(200, "");
                                }

                            } else if (status == 105) {
                                // Status 105 is reported to the caller as 7 with the server
                                // message, and the event records that verification was shown.
                                eventProperty1.isShowVerify(1);
                                SDKConst.sGrant = false;
                                gfsdkCallback.onResult(7, responseData.getMsg());
                            } else if (status == 102) {
                                // 账号恢复
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    // Status 102 builds the same recovery notice as guestGrant's
                                    // 104 and reports 200106. The end event also records the
                                    // request and commit timestamps as raw numbers.
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseData.getData());
                                        SDKConst.sGrant = false;
                                        String acTips = Local.getInstance().getGfSdkAccountRecoverNotice();
                                        String coolDownDays = SDKConfig.sUnBindCoolDownDays + Local.getInstance().getGfSdkDeleteAccountTips();
                                        String deleteCommitTs = Util.formatData("yyyy-MM-dd HH:mm:ss", jsonObject.optLong("deleteCommitTs"));
                                        String filledTips = acTips.replace("{time}", coolDownDays).replace("{time2}", deleteCommitTs);
                                        eventProperty.deleteRequestTs(jsonObject.optLong("deleteRequestTs"))
                                                .deleteCommitTs(jsonObject.optLong("deleteCommitTs"));
                                        // The span offsets are computed as in guestGrant:
                                        // positions in filledTips, end = start + length, and a start
                                        // of -1 when the text is not found.
                                        SDKConst.sNoticeTimeStart = filledTips.indexOf(coolDownDays);
                                        SDKConst.sNoticeTimeEnd = SDKConst.sNoticeTimeStart + coolDownDays.length();
                                        SDKConst.sNoticeCommitTimeStart = filledTips.indexOf(deleteCommitTs);
                                        SDKConst.sNoticeCommitTimeEnd = SDKConst.sNoticeCommitTimeStart + deleteCommitTs.length();
                                        gfsdkCallback.onResult(200106, filledTips);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        SDKConst.sGrant = false;
                                        gfsdkCallback.onResult(200, "");
                                    }
                                } else {
                                    SDKConst.sGrant = false;
                                    gfsdkCallback.onResult(200, "");
                                }
                            } else if (status == 106) {
                                // Status 106 passes through unchanged with the server message.
                                SDKConst.sGrant = false;
                                gfsdkCallback.onResult(106, responseData.getMsg());
                            } else if (status == 107) {
                                // sGrant is cleared before the nonce work. If the integrity check
                                // succeeds, the retried userGrant sets it back to true at its
                                // start.
                                SDKConst.sGrant = false;
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseData.getData());
                                        // getString throws when nonce is missing, which leads to
                                        // the catch that reports 200. The nonce is also kept in
                                        // SDKConst.NONCE until the next userGrant clears it.
                                        String nonce = jsonObject.getString("nonce");
                                        SDKConst.NONCE = nonce;
                                        eventProperty.nonce();
                                        LogHelper.Log("nonce+++++++++" + nonce);
                                        if (!TextUtils.isEmpty(nonce)) {
                                            // 600107 is sent with a null message to tell the
                                            // caller that an integrity check has started. The
                                            // integrity result arrives later in the nested
                                            // callback.
                                            gfsdkCallback.onResult(600107, null);
                                            SDKIntegrityManager.getInstance().integrityToken(nonce, new GFSDKCallback() {
                                                @Override
                                                public void onResult(int code, String msg) {
                                                    LogHelper.Log("integrityToken++++++++++++" + code + "+++++++++++++" + msg);
                                                    if (code != 1 && code != 200 && code != 100000 && code != 200100) {
                                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                                        if (responseData != null) {
                                                            int status = responseData.getStatus();
                                                            if (status == 0) {
                                                                if (!TextUtils.isEmpty(responseData.getData())) {
                                                                    try {
                                                                        JSONObject jsonObject = new JSONObject(responseData.getData());
                                                                        // getLong throws when ts is missing. The catch only
                                                                        // prints it and the retry below still runs, so a
                                                                        // missing ts skips the device-info save but does not
                                                                        // stop the grant.
                                                                        DevicesUtils.getInstance().saveDeviceInfo(context, jsonObject.getLong("ts"));
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                                // The retry reuses the original appCode, type, token
                                                                // and callback, so the caller gets the new attempt's
                                                                // result. Another 107 reply would start another
                                                                // integrity round.
                                                                userGrant(context, appCode, type, token, orgEventData, gfsdkCallback);
                                                            } else if (status >= 100 && status <= 101) {
                                                                if (!TextUtils.isEmpty(responseData.getData())) {
                                                                    try {
                                                                        JSONObject jsonObject = new JSONObject(responseData.getData());
                                                                        DevicesUtils.getInstance().saveDeviceInfo(context, jsonObject.getLong("ts"));
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                                // The dialog owns what happens next. The caller's
                                                                // callback is not called on this branch, and the
                                                                // dialog's result restarts the whole login.
                                                                integrityTokenDialog(context, status);
                                                            } else {
                                                                // Other integrity statuses pass through. sGrant
                                                                // stays false, as set before the check.
                                                                gfsdkCallback.onResult(status, responseData.getMsg());
                                                            }

                                                        } else {
                                                            SDKConst.sGrant = false;
                                                            gfsdkCallback.onResult(200, "");
                                                        }
                                                    } else {
                                                        SDKConst.sGrant = false;
                                                        gfsdkCallback.onResult(code, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                                    }
                                                }
                                            });
                                        } else {
                                            SDKConst.sGrant = false;
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        SDKConst.sGrant = false;
                                        gfsdkCallback.onResult(200, "");
                                    }
                                } else {
                                    SDKConst.sGrant = false;
                                    gfsdkCallback.onResult(200, "");
                                }
                            } else {
                                SDKConst.sGrant = false;
                                gfsdkCallback.onResult(responseData.getStatus(), responseData.getMsg());
                            }
                        } else {
                            SDKConst.sGrant = false;
                            gfsdkCallback.onResult(200, "");
                        }
                    } else {
                        SDKConst.sGrant = false;
                        gfsdkCallback.onResult(code, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                    }
                    // These events describe the first grant response only. A retried userGrant
                    // tracks its own pair.
                    eventProperty.track();
                    eventProperty1.track();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            SDKConst.sGrant = false;
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * Shows the integrity notice for the given status and, once its fragment reports any result,
     * starts a fresh login through LoginManager with the login callback stored there. The request
     * code and bundle are ignored.
     */
    private void integrityTokenDialog(Context context, int status) {
        Util.showIntegrityTokenTips(context, status, new FragmentResultCallback() {
            @Override
            public void onFragmentResult(int requestCode, Bundle bundle) {
                LoginManager.getInstance().login(context, LoginManager.getInstance().getLoginCallback());
            }
        });
    }

    /**
     * 取消游客解绑
     */
    public void cancelUnbindGuestGrant(final Context context, final GFSDKCallback gfsdkCallback) {
        // Cancels the pending unbind of the saved guest and, on status 0, grants that guest again
        // with its stored token, so the caller gets guestGrant's result. Status 109 passes the raw
        // body and 101 becomes 200101.
        JSONObject jsonObject = new JSONObject();
        try {
            // The stored guest record is read once, before the request. The handler reuses this
            // same object, so its token is the one that was sent.
            GuestUser guestUser = UserInfo.getInstance().getGuestUser(context);
            jsonObject.put("guestToken", guestUser.getGuestToken());
            HttpApi.getInstance().sendPostRequest(jsonObject, SDKUrl.getInstance().getCancelUnbindGuestGrant(), new GFSDKCallback() {
                @Override
                public void onResult(int resultCode, String msg) {
                    LogHelper.Log("cancelUnbindGuestGrant++++" + resultCode + "+++++++++++" + msg);
                    if (resultCode != 1 && resultCode != 200 && resultCode != 100000 && resultCode != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                        if (responseData != null) {
                            if (responseData.getStatus() == 0) {
                                guestGrant(context, "", guestUser.getGuestToken(), gfsdkCallback);
                            } else if (responseData.getStatus() == 109) {
                                gfsdkCallback.onResult(109, msg);
                            } else if (responseData.getStatus() == 101) {
                                gfsdkCallback.onResult(200101, responseData.getMsg());
                            } else {
                                gfsdkCallback.onResult(responseData.getStatus(), responseData.getMsg());
                            }
                        } else {
                            gfsdkCallback.onResult(200, "");
                        }
                    } else {
                        gfsdkCallback.onResult(resultCode, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * 取消账号解绑
     */
    public void cancelUnbindGrant(final Context context, final EventProperty orgEventData, final GFSDKCallback gfsdkCallback) {
        // Cancels a pending unbind for the signed-in account. On status 0 it posts a
        // DeleteRoleExitEvent on the default EventBus, then runs userGrant with type 0 and the
        // current token, so the caller gets the grant's result.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", SDKConfig.APP_CODE);
            jsonObject.put("token", CurrentUser.sToken);
            EventProperty.obtain("gf_c_cancelUnbindGrant_start")
                    .loginModelAndLoginTypeAndThirdPartyType()
                    .accountType()
                    .isCaptchaVerify()
                    .track();
            HttpApi.getInstance().sendPostRequest(jsonObject, SDKUrl.getInstance().getCancelUnbindGrant(), new GFSDKCallback() {
                @Override
                public void onResult(int resultCode, String msg) {
                    EventProperty eventProperty = EventProperty.obtain("gf_c_cancelUnbindGrant_end")
                            .loginModelAndLoginTypeAndThirdPartyType()
                            .accountType()
                            .serverCode(resultCode);
                    if (resultCode != 1 && resultCode != 200 && resultCode != 100000 && resultCode != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                        if (responseData != null) {
                            int status = responseData.getStatus();
                            eventProperty.serverStatus(status);
                            if (status == 0) {
                                // The event is posted before the grant request, so subscribers run
                                // whether or not the grant succeeds.
                                EventBus.Companion.getDefault().post(new DeleteRoleExitEvent());
                                userGrant(context, "", 0, CurrentUser.sToken, orgEventData, gfsdkCallback);
                            } else if (responseData.getStatus() == 109) {
                                gfsdkCallback.onResult(109, msg);
                            } else if (responseData.getStatus() == 3) {
                                gfsdkCallback.onResult(200101, responseData.getMsg());
                            } else {
                                gfsdkCallback.onResult(status, responseData.getMsg());
                            }
                        } else {
                            gfsdkCallback.onResult(200, "");
                        }
                    } else {
                        gfsdkCallback.onResult(resultCode, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                    }
                    eventProperty.track();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * 取消账号注销
     */
    public void cancelDeactivate(final Context context, final EventProperty orgEventData, final GFSDKCallback gfsdkCallback) {
        // Cancels a pending deactivation and, on status 0, re-runs getBasic with the current login
        // type, so the caller ends with getBasic's result. The tracking properties are built by
        // hand from SDKConst instead of through EventProperty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", CurrentUser.sToken);
            HashMap<String, Object> propertyMap = new HashMap<>();
            // login_type is added only for a non-zero login type while login model is 1.
            if (SDKConst.sLoginType != 0 && SDKConst.sLoginModel == 1) {
                propertyMap.put("login_type", SDKConst.sLoginType);
            }
            if (SDKConst.sLoginModel != 0) {
                propertyMap.put("login_model", SDKConst.sLoginModel);
            }
            // Example: sThirdPartyType 5, sLoginType 3 and sAccountType 2 add thirdparty_type 5.
            // With sLoginType 2, or an account type other than 2, the key is left out.
            if (SDKConst.sThirdPartyType != 0 && SDKConst.sLoginType > 2 && SDKConst.sAccountType == 2) {
                propertyMap.put("thirdparty_type", SDKConst.sThirdPartyType);
            }
            if (SDKConst.sAccountType != 0) {
                propertyMap.put("account_type", SDKConst.sAccountType);
            }
            // is_captcha_verify is always included, with the current value of
            // SDKConst.IS_CAPTCHA_VERIFY.
            propertyMap.put("is_captcha_verify", SDKConst.IS_CAPTCHA_VERIFY);
            EventLogManager.getInstance().track("gf_c_cancelUnbindBasic_start", propertyMap);
            HttpApi.getInstance().sendPostRequest(jsonObject, SDKUrl.getInstance().getCancelDeactivate(), new GFSDKCallback() {
                @Override
                public void onResult(int resultCode, String msg) {
                    // The end map is rebuilt from SDKConst when the response arrives, so it
                    // reflects the values at that moment, not those at the start.
                    HashMap<String, Object> propertyMap = new HashMap<>();
                    if (SDKConst.sLoginType != 0 && SDKConst.sLoginModel == 1) {
                        propertyMap.put("login_type", SDKConst.sLoginType);
                    }
                    if (SDKConst.sLoginModel != 0) {
                        propertyMap.put("login_model", SDKConst.sLoginModel);
                    }
                    if (SDKConst.sAccountType != 0) {
                        propertyMap.put("account_type", SDKConst.sAccountType);
                    }
                    if (SDKConst.sThirdPartyType != 0 && SDKConst.sLoginType > 2 && SDKConst.sAccountType == 2) {
                        propertyMap.put("thirdparty_type", SDKConst.sThirdPartyType);
                    }
                    // gf_s_code is added as a string, and only when SDKConst.HTTP_CODE is not
                    // -100. gf_s_status below is also added as a string.
                    if (SDKConst.HTTP_CODE != -100) {
                        propertyMap.put("gf_s_code", String.valueOf(resultCode));
                    }
                    if (resultCode != 1 && resultCode != 200 && resultCode != 100000 && resultCode != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                        if (responseData != null) {
                            int status = responseData.getStatus();
                            propertyMap.put("gf_s_status", String.valueOf(status));

                            if (status == 0) {
                                EventBus.Companion.getDefault().post(new DeleteRoleExitEvent());
                                // getBasic reads CurrentUser.sToken again, and
                                // CurrentUser.sLoginType serves as the type for accounts without
                                // email.
                                getBasic(context, CurrentUser.sLoginType, orgEventData, gfsdkCallback);
                            } else if (responseData.getStatus() == 109) {
                                gfsdkCallback.onResult(109, msg);
                            } else if (responseData.getStatus() == 3) {
                                gfsdkCallback.onResult(200101, responseData.getMsg());
                            } else {
                                gfsdkCallback.onResult(status, responseData.getMsg());
                            }
                        } else {
                            gfsdkCallback.onResult(200, "");
                        }
                    } else {
                        gfsdkCallback.onResult(resultCode, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                    }
                    EventLogManager.getInstance().track("gf_c_cancelUnbindBasic_end", propertyMap);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * Checks the stored device token for the current account and, if the server accepts it (status
     * 0), goes on to userGrant with type 0. Unlike the other handlers, success here is keyed on
     * resultCode 0 rather than on excluding the four special codes.
     */
    public void checkDeviceToken(final Context context, final EventProperty orgEventData, final GFSDKCallback gfsdkCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", CurrentUser.sToken);
            // The stored device token for CurrentUser.sHgId is sent under deviceToken whatever its
            // value.
            jsonObject.put("deviceToken", UserInfo.getInstance().getDeviceToken(context, CurrentUser.sHgId));
            HttpApi.getInstance().sendPostRequest(jsonObject, SDKUrl.getInstance().CheckDeviceToken(), new GFSDKCallback() {
                @Override
                public void onResult(int resultCode, String msg) {
                    // The body is parsed before resultCode is checked, because both the 0 branch
                    // and the final branches use the parsed status.
                    Util.ResponseData responseData = Util.getResponseFromJson(msg);
                    if (resultCode == 0) {
                        if (responseData != null) {
                            if (responseData.getStatus() == 0) {
                                userGrant(context, "", 0, CurrentUser.sToken, orgEventData, gfsdkCallback);
                            } else if (responseData.getStatus() >= 100 && responseData.getStatus() < 109) {
                                gfsdkCallback.onResult(responseData.getStatus(), responseData.getMsg());
                            } else if (responseData.getStatus() == 109) {
                                gfsdkCallback.onResult(109, msg);
                            } else {
                                // Other statuses get the localized error-code label and the status
                                // added. For status 120 the message becomes the server message,
                                // then ",", then that label, then "120".
                                gfsdkCallback.onResult(responseData.getStatus(), responseData.getMsg() + "," + Local.getInstance().getGFSdkTextHttpErrorCode() + responseData.getStatus());
                            }
                        } else {
                            gfsdkCallback.onResult(200, "");
                        }
                    } else if (resultCode == 100000) {
                        gfsdkCallback.onResult(resultCode, msg);
                    } else if (responseData != null) {
                        // For any other non-zero code with a parsable body, status 3 becomes
                        // 200101 and everything else is reported with the transport code plus the
                        // message and status suffix.
                        if (responseData.getStatus() == 3) {
                            gfsdkCallback.onResult(200101, responseData.getMsg());
                        } else {
                            gfsdkCallback.onResult(resultCode, responseData.getMsg() + "," + Local.getInstance().getGFSdkTextHttpErrorCode() + responseData.getStatus());
                        }
                    } else {
                        gfsdkCallback.onResult(resultCode, "");

                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * Copies a profile object into CurrentUser and every local store. The login type follows the
     * email: a profile with an email is login type 1 and account type 1. Otherwise the caller's
     * type is kept and the account type is 2. Example: type 3 with email "" gives login type 3 and
     * account type 2, while the same call with any email gives 1 and 1. sToken and sDeviceToken
     * are not read from the JSON, so callers must set them first.
     */
    public void getUser(final Context context, int type, JSONObject jsonObject) {
        CurrentUser.sHgId = jsonObject.optString("hgId");
        CurrentUser.sEmail = jsonObject.optString("email");
        // optString returns "" when email is missing, which counts as no email here.
        if (!TextUtils.isEmpty(CurrentUser.sEmail)) {
            CurrentUser.sLoginType = 1;
            SDKConst.sAccountType = 1;
        } else {
            CurrentUser.sLoginType = type;
            SDKConst.sAccountType = 2;
        }
        CurrentUser.sNickName = jsonObject.optString("nickName");
        CurrentUser.sLatestUserAgreement = jsonObject.optBoolean("isLatestUserAgreement");
        CacheUser cacheUser = new CacheUser();
        cacheUser.setEmail(CurrentUser.sEmail);
        // The device token saved is whatever CurrentUser.sDeviceToken already holds. A stale value
        // is written back as it is.
        cacheUser.setDeviceToken(CurrentUser.sDeviceToken);
        cacheUser.setHgId(CurrentUser.sHgId);
        cacheUser.setNickName(CurrentUser.sNickName);
        cacheUser.setToken(CurrentUser.sToken);
        cacheUser.setLoginType(CurrentUser.sLoginType);
        cacheUser.setLatestUserAgreement(CurrentUser.sLatestUserAgreement);
        UserInfo.getInstance().addUser(context, cacheUser);
        UserInfo.getInstance().addCurrentUser(context);
        UserInfo.getInstance().getSilentAccount(context);
        DeviceToken deviceToken = new DeviceToken();
        deviceToken.setUid(CurrentUser.sHgId);
        deviceToken.setDeviceToken(CurrentUser.sDeviceToken);
        UserInfo.getInstance().addDeviceToken(context, deviceToken);
        // prinoria_id in the global event properties is updated only when the property map
        // exists.
        HashMap<String, Object> hashMap = EventLogManager.getInstance().getGlobalProperty();
        if (hashMap != null) {
            hashMap.put("prinoria_id", CurrentUser.sHgId);
            EventLogManager.getInstance().setGlobalProperty(hashMap);
        }
    }

    /**
     * Tells the server the current user accepted the latest agreement version. With no token it
     * returns at once and the callback is never called. The endpoint is built from the remote base
     * URL plus a fixed path, not from an SDKUrl getter.
     */
    public void updateAgreement(final Context context, final GFSDKCallback gfsdkCallback) {
        if (TextUtils.isEmpty(CurrentUser.sToken)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", CurrentUser.sToken);
            EventProperty.obtain("gf_c_updateAgreement_start")
                    .loginModelAndLoginTypeAndThirdPartyType()
                    .accountType()
                    .isCaptchaVerify()
                    .track();
            HttpApi.getInstance().sendPostRequest(jsonObject, SDKUrl.getInstance().getRemoteUrl() + "/user/info/v1/update_agreement_version", new GFSDKCallback() {
                @Override
                public void onResult(int resultCode, String msg) {
                    EventProperty eventProperty = EventProperty.obtain("gf_c_updateAgreement_end")
                            .loginModelAndLoginTypeAndThirdPartyType()
                            .accountType()
                            .serverCode(resultCode);
                    if (resultCode != 1 && resultCode != 200 && resultCode != 100000 && resultCode != 200100) {
                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                        if (responseData != null) {
                            eventProperty.serverStatus(responseData.getStatus());
                            if (responseData.getStatus() == 0) {
                                gfsdkCallback.onResult(0, "");
                            } else {
                                gfsdkCallback.onResult(responseData.getStatus(), responseData.getMsg());
                            }
                        } else {
                            gfsdkCallback.onResult(200, "");
                        }
                    } else {
                        gfsdkCallback.onResult(resultCode, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                    }
                    eventProperty.track();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }

    }

    /**
     * Loads the profile for CurrentUser.sToken and decides where the login goes. Status 0 stores
     * the profile and either reports 8 (agreement not current) or runs userGrant. Status 8 reports
     * 200102 with deletion times, status 10 reports 10 with ban details, and 3 becomes 200101.
     * SDKConst.sBasic is true while the request runs and after 0, 8 or 10 with data, and is reset
     * to false on every other outcome.
     */
    private void getBasic(final Context context, final int type, final EventProperty orgEventData, final GFSDKCallback gfsdkCallback) {

        // API_BASIC becomes true only when the server returns status 0, even if data is then
        // empty. sBasic is set first so that a request already in flight reads as true.
        SDKConst.API_BASIC = false;
        SDKConst.sBasic = true;
        String encodedToken = "";
        try {
            // The token goes into a query string, so it is percent-encoded. Example: "a+b/c="
            // becomes "a%2Bb%2Fc%3D". UTF-8 is a charset every Java platform must support, so the
            // catch is not expected to run.
            encodedToken = URLEncoder.encode(CurrentUser.sToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An empty encoded token ends the call with 200 before any request or start event.
        if (TextUtils.isEmpty(encodedToken)) {
            SDKConst.sBasic = false;
            gfsdkCallback.onResult(200, "");
            return;
        }
        EventProperty.obtain("gf_c_basic_start")
                .loginModelAndLoginTypeAndThirdPartyType()
                .isCaptchaVerify()
                .track();
        GFSDKCallback gfsdkCallback1 = new GFSDKCallback() {
            @Override
            public void onResult(int code, String msg) {
                LogHelper.Log("getBasic+++++++++++code+++++" + code + "++++++++++msg+++++" + msg);
                EventProperty eventProperty = EventProperty.obtain("gf_c_basic_end")
                        .loginModelAndLoginTypeAndThirdPartyType()
                        .accountType()
                        .serverCode(code);
                if (code != 1 && code != 200 && code != 100000 && code != 200100) {
                    Util.ResponseData responseData = Util.getResponseFromJson(msg);
                    if (responseData != null) {
                        eventProperty.serverStatus(responseData.getStatus());
                        try {
                            if (responseData.getStatus() == 0) {
                                SDKConst.API_BASIC = true;
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    SDKConst.sBasic = true;
                                    JSONObject jsonObject = new JSONObject(responseData.getData());
                                    // getUser stores the user before the agreement check, so the
                                    // session is cached even when the caller then has to handle
                                    // code 8.
                                    getUser(context, type, jsonObject);
                                    eventProperty.accountType().isLatestAgreement();
                                    if (!CurrentUser.sLatestUserAgreement) {
                                        // Code 8 stops the chain before userGrant. No grant is
                                        // requested while the agreement flag is false, including
                                        // when the flag was missing and optBoolean gave false.
                                        gfsdkCallback.onResult(8, "");
                                    } else {
                                        // Type 0 asks userGrant for a code, so a normal login ends
                                        // with 200001 and that code.
                                        userGrant(context, "", 0, CurrentUser.sToken, orgEventData, gfsdkCallback);
                                    }
                                } else {
                                    SDKConst.sBasic = false;
                                    gfsdkCallback.onResult(200, "");
                                }
                            } else if (responseData.getStatus() == 3) {
                                SDKConst.sBasic = false;
                                gfsdkCallback.onResult(200101, responseData.getMsg());
                            } else if (responseData.getStatus() == 8) {
                                // A pending deletion still stores the user through getUser, but no
                                // grant follows. The caller gets 200102 with the filled notice,
                                // and the formatted times stay in SDKConst for later screens.
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    JSONObject jsonObject = new JSONObject(responseData.getData());
                                    getUser(context, type, jsonObject);
                                    String dtTips = Local.getInstance().getGfSdkDeleteRoleTips();
                                    String deleteRequestTs = Util.formatData("yyyy-MM-dd HH:mm:ss", jsonObject.optLong("deleteRequestTs"));
                                    String deleteCommitTs = Util.formatData("yyyy-MM-dd HH:mm:ss", jsonObject.optLong("deleteCommitTs"));
                                    // {time} is replaced before {time1} without touching it,
                                    // because "{time1}" never contains the full "{time}".
                                    dtTips = dtTips.replace("{time}", deleteRequestTs);
                                    dtTips = dtTips.replace("{time1}", deleteCommitTs);
                                    SDKConst.sDeleteRequestTs = deleteRequestTs;
                                    SDKConst.sDeleteCommitTs = deleteCommitTs;
                                    eventProperty.accountType()
                                            .deleteRequestTs(jsonObject.optLong("deleteRequestTs"))
                                            .deleteCommitTs(jsonObject.optLong("deleteCommitTs"));
                                    SDKConst.sBasic = true;
                                    gfsdkCallback.onResult(200102, dtTips);
                                } else {
                                    SDKConst.sBasic = false;
                                    gfsdkCallback.onResult(200, "");
                                }
                            } else if (responseData.getStatus() == 10) {
                                // A banned account is also stored through getUser. The end time
                                // and reason are kept in SDKConst and filled into the ban notice,
                                // which is reported with code 10.
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    JSONObject jsonObject = new JSONObject(responseData.getData());
                                    getUser(context, type, jsonObject);
                                    String dtTips = Local.getInstance().getGfSdkBanAccountTips();
                                    SDKConst.sBanEndTs = Util.formatData("yyyy-MM-dd HH:mm:ss", jsonObject.optLong("banEndTs"));
                                    SDKConst.sBanReason = jsonObject.optString("banReason");
                                    dtTips = dtTips.replace("{time}", SDKConst.sBanEndTs);
                                    dtTips = dtTips.replace("{reason}", SDKConst.sBanReason);
                                    // getLong throws when banStartTs is missing. The catch then
                                    // reports 200 and resets sBasic, after getUser has already
                                    // stored the user and the ban fields.
                                    eventProperty.accountType()
                                            .add("ban_start_ts", jsonObject.getLong("banStartTs"))
                                            .add("ban_end_ts", jsonObject.optLong("banEndTs"))
                                            .add("ban_reason", SDKConst.sBanReason);
                                    SDKConst.sBasic = true;
                                    gfsdkCallback.onResult(10, dtTips);
                                } else {
                                    SDKConst.sBasic = false;
                                    gfsdkCallback.onResult(200, "");
                                }
                            } else {
                                SDKConst.sBasic = false;
                                gfsdkCallback.onResult(responseData.getStatus(), responseData.getMsg());
                            }
                        } catch (JSONException e) {
                            SDKConst.sBasic = false;
                            gfsdkCallback.onResult(200, "");
                            e.printStackTrace();
                        }
                    } else {
                        SDKConst.sBasic = false;
                        gfsdkCallback.onResult(200, "");
                    }
                } else {
                    SDKConst.sBasic = false;
                    gfsdkCallback.onResult(code, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                }
                eventProperty.track();
            }

        };
        // The profile is requested by GET with the encoded token in the query. All results arrive
        // through gfsdkCallback1 above.
        HttpApi.getInstance().sendGetRequest(SDKUrl.getInstance().getBasicPath() + "?token=" + encodedToken, gfsdkCallback1);
    }

    /**
     * Same flow as the other getBasic, but for a token passed in. CurrentUser.sToken is set to it
     * only on the 0, 8 and 10 branches with data, each time just before getUser, so getUser caches
     * the new token. Every other outcome leaves the previous session token as it was.
     */
    private void getBasic(final Context context, final int type, String token, final EventProperty orgEventData, final GFSDKCallback gfsdkCallback) {

        SDKConst.API_BASIC = false;
        SDKConst.sBasic = true;
        String encodedToken = "";
        try {
            // Encodes the passed token rather than the session's. Example: "x y" becomes "x+y" in
            // the query.
            encodedToken = URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(encodedToken)) {
            SDKConst.sBasic = false;
            gfsdkCallback.onResult(200, "");
            return;
        }
        EventProperty.obtain("gf_c_basic_start")
                .loginModelAndLoginTypeAndThirdPartyType()
                .isCaptchaVerify()
                .track();
        GFSDKCallback gfsdkCallback1 = new GFSDKCallback() {
            @Override
            public void onResult(int code, String msg) {
                LogHelper.Log("getBasic+++++++++++code+++++" + code + "++++++++++msg+++++" + msg);
                EventProperty eventProperty = EventProperty.obtain("gf_c_basic_end")
                        .loginModelAndLoginTypeAndThirdPartyType()
                        .accountType()
                        .serverCode(code);
                if (code != 1 && code != 200 && code != 100000 && code != 200100) {
                    Util.ResponseData responseData = Util.getResponseFromJson(msg);
                    if (responseData != null) {
                        eventProperty.serverStatus(responseData.getStatus());
                        try {
                            if (responseData.getStatus() == 0) {
                                SDKConst.API_BASIC = true;
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    SDKConst.sBasic = true;
                                    JSONObject jsonObject = new JSONObject(responseData.getData());
                                    // Must come before getUser, because getUser copies
                                    // CurrentUser.sToken into the cached record.
                                    CurrentUser.sToken = token;
                                    getUser(context, type, jsonObject);
                                    eventProperty.accountType()
                                            .isLatestAgreement();
                                    if (!CurrentUser.sLatestUserAgreement) {
                                        gfsdkCallback.onResult(8, "");
                                    } else {
                                        // The grant uses the passed token, which now also equals
                                        // CurrentUser.sToken.
                                        userGrant(context, "", 0, token, orgEventData, gfsdkCallback);
                                    }
                                } else {
                                    SDKConst.sBasic = false;
                                    gfsdkCallback.onResult(200, "");
                                }
                            } else if (responseData.getStatus() == 3) {
                                SDKConst.sBasic = false;
                                gfsdkCallback.onResult(200101, responseData.getMsg());
                            } else if (responseData.getStatus() == 8) {
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    JSONObject jsonObject = new JSONObject(responseData.getData());
                                    CurrentUser.sToken = token;
                                    getUser(context, type, jsonObject);
                                    String dtTips = Local.getInstance().getGfSdkDeleteRoleTips();
                                    String deleteRequestTs = Util.formatData("yyyy-MM-dd HH:mm:ss", jsonObject.optLong("deleteRequestTs"));
                                    String deleteCommitTs = Util.formatData("yyyy-MM-dd HH:mm:ss", jsonObject.optLong("deleteCommitTs"));
                                    dtTips = dtTips.replace("{time}", deleteRequestTs);
                                    dtTips = dtTips.replace("{time1}", deleteCommitTs);
                                    SDKConst.sDeleteRequestTs = deleteRequestTs;
                                    SDKConst.sDeleteCommitTs = deleteCommitTs;
                                    eventProperty.accountType()
                                            .deleteRequestTs(jsonObject.optLong("deleteRequestTs"))
                                            .deleteCommitTs(jsonObject.optLong("deleteCommitTs"));
                                    SDKConst.sBasic = true;
                                    gfsdkCallback.onResult(200102, dtTips);
                                } else {
                                    SDKConst.sBasic = false;
                                    gfsdkCallback.onResult(200, "");
                                }
                            } else if (responseData.getStatus() == 10) {
                                if (!TextUtils.isEmpty(responseData.getData())) {
                                    JSONObject jsonObject = new JSONObject(responseData.getData());
                                    CurrentUser.sToken = token;
                                    getUser(context, type, jsonObject);
                                    String dtTips = Local.getInstance().getGfSdkBanAccountTips();
                                    SDKConst.sBanEndTs = Util.formatData("yyyy-MM-dd HH:mm:ss", jsonObject.optLong("banEndTs"));
                                    SDKConst.sBanReason = jsonObject.optString("banReason");
                                    dtTips = dtTips.replace("{time}", SDKConst.sBanEndTs);
                                    dtTips = dtTips.replace("{reason}", SDKConst.sBanReason);
                                    // The ban properties are added one call at a time. The result
                                    // is the same as the chained form in the other getBasic,
                                    // except that account type is added after them.
                                    eventProperty.add("ban_start_ts", jsonObject.getLong("banStartTs"));
                                    eventProperty.add("ban_end_ts", jsonObject.optLong("banEndTs"));
                                    eventProperty.add("ban_reason", SDKConst.sBanReason);
                                    eventProperty.accountType();
                                    SDKConst.sBasic = true;
                                    gfsdkCallback.onResult(10, dtTips);
                                } else {
                                    SDKConst.sBasic = false;
                                    gfsdkCallback.onResult(200, "");
                                }
                            } else {
                                SDKConst.sBasic = false;
                                gfsdkCallback.onResult(responseData.getStatus(), responseData.getMsg());
                            }
                        } catch (JSONException e) {
                            SDKConst.sBasic = false;
                            gfsdkCallback.onResult(200, "");
                            e.printStackTrace();
                        }
                    } else {
                        SDKConst.sBasic = false;
                        gfsdkCallback.onResult(200, "");
                    }
                } else {
                    SDKConst.sBasic = false;
                    gfsdkCallback.onResult(code, Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                }
                eventProperty.track();
            }

        };
        HttpApi.getInstance().sendGetRequest(SDKUrl.getInstance().getBasicPath() + "?token=" + encodedToken, gfsdkCallback1);
    }

    /**
     * Sends a logout request for the given token and passes the server's code and message through
     * unchanged. Only a JSON error while building the body becomes 200. No CurrentUser or SDKConst
     * field is cleared here.
     */
    public void logout(Context context, String token, final GFSDKCallback gfsdkCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);

            HttpApi.getInstance().sendPostRequest(jsonObject, SDKUrl.getInstance().getLogoutPath(), new GFSDKCallback() {
                @Override
                public void onResult(int resultCode, String msg) {
                    gfsdkCallback.onResult(resultCode, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }
}
