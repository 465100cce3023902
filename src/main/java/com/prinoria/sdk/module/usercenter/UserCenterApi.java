/*
 * Wraps each account-center request of the SDK as a method on one lazily created instance: logout,
 * email binding and change, password change, third-party binding, device-token management and
 * data-deletion requests. Every method reads the session from CurrentUser's static fields and
 * builds a JSON body or query string. It hands that to HttpApi along with an anonymous
 * GFSDKCallback, which turns the raw outcome into a status and message for the caller's callback.
 * A fixed set of four statuses becomes a localized network notice; anything else is parsed by
 * Util.getResponseFromJson, and server status 0 counts as success. Several success paths write new
 * account values back into CurrentUser and persist them through UserInfo, so the token fields need
 * to hold the session before a call.
 */
package com.prinoria.sdk.module.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.prinoria.sdk.base.http.HttpApi;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.constant.SDKUrl;
import com.prinoria.sdk.module.login.bean.CacheUser;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.module.login.bean.DeviceToken;
import com.prinoria.sdk.module.login.bean.GuestUser;
import com.prinoria.sdk.module.login.bean.UserInfo;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own apart from the nested holder; all session data is read from and
 * written to CurrentUser's static fields, so every caller shares and changes the same values.
 */
public class UserCenterApi {
    /**
     * Initialization-on-demand holder: the JVM loads Holder, and so builds INSTANCE, only on the
     * first getInstance call, and class initialization is serialized by the JVM, so exactly one
     * instance is created without explicit locking.
     */
    private static class Holder {
        private static final UserCenterApi INSTANCE = new UserCenterApi();
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private UserCenterApi() {

    }

    /**
     * Each call returns the same object; the first call triggers loading of Holder and thus
     * construction.
     */
    public static UserCenterApi getInstance() {
        return UserCenterApi.Holder.INSTANCE;
    }

    /**
     * 登出
     *
     * @param context
     * @param gfsdkCallback
     */
    public void cleanSession(final Context context, final GFSDKCallback gfsdkCallback) {
        // Posts the current session token to the clean-session path. Unlike every other method
        // here, HttpApi's status and message are handed to the caller unchanged, with no mapping
        // of network statuses and no JSON parsing, so the caller sees the raw pair.
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json's put with a null value removes the key, so when no session token is held
            // the body goes out as an empty object rather than failing here.
            jsonObject.put("token", CurrentUser.sToken);
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject, SDKUrl.getInstance().getCleanSessionPath(), new GFSDKCallback() {
                        @Override
                        public void onResult(final int status, final String msg) {
                            // Straight pass-through: whatever status and message HttpApi produced
                            // reach the caller as they are.
                            gfsdkCallback.onResult(status, msg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            // Only a JSONException while building the body lands here; it is reported as status
            // 200 with an empty message, the pair the other methods also use whenever they cannot
            // produce a result.
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * 获取3方绑定和邮箱绑定信息
     *
     * @param context:
     * @param gfsdkCallback
     */
    public void getThirdParty(final Context context, final GFSDKCallback gfsdkCallback) {
        // Starts empty so that a missing token, or an encoding failure, falls through to the early
        // return below instead of sending "?token=" with nothing after it.
        String tokenEncode = "";
        try {
            // Login type 6 selects the guest token; every other login type sends the regular
            // session token. Each is URL-encoded because it goes into a query string, where
            // characters such as '+', '&' or '=' would otherwise be misread; for example "a+b"
            // becomes "a%2Bb".
            if (CurrentUser.sLoginType == 6) {
                if (!TextUtils.isEmpty(CurrentUser.sGuestToken)) {
                    tokenEncode = URLEncoder.encode(CurrentUser.sGuestToken, "UTF-8");
                }
            } else {
                if (!TextUtils.isEmpty(CurrentUser.sToken)) {
                    tokenEncode = URLEncoder.encode(CurrentUser.sToken, "UTF-8");
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run; if it did, tokenEncode would stay empty and the early return would apply.
            e.printStackTrace();
        }
        // With no usable token, no request is made: the caller receives 200 with an empty message
        // directly from this call.
        if (TextUtils.isEmpty(tokenEncode)) {
            gfsdkCallback.onResult(200, "");
            return;
        }
        // Unlike the POST methods, the token travels in the URL, giving a request such as
        // "<third-party path>?token=a%2Bb".
        HttpApi.getInstance()
                .sendGetRequest(SDKUrl.getInstance().getThirdPartyPath() + "?token=" + tokenEncode,
                        new GFSDKCallback() {
                            @Override
                            public void onResult(final int status, final String msg) {
                                // These four statuses are handled before any parsing: the message
                                // is not treated as a server body but substituted for the "{code}"
                                // placeholder of the localized network-error notice. For example,
                                // a notice template "Network error {code}" with msg "timeout"
                                // gives "Network error timeout", passed on with the original
                                // status.
                                if (status == 1 ||
                                        status == 200 ||
                                        status == 100000 ||
                                        status == 200100) {
                                    gfsdkCallback.onResult(status,
                                            Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                } else {
                                    // Any other status means msg is parsed as a server response; a
                                    // null result is reported as 200 with an empty message.
                                    Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                    if (responseData != null) {
                                        // Server status 0 is success; any other server status goes
                                        // to the caller together with the server's own message.
                                        if (responseData.getStatus() == 0) {
                                            if (!TextUtils.isEmpty(responseData.getData())) {
                                                try {
                                                    // The data string is parsed only to confirm it is a
                                                    // JSON object; the caller receives it re-serialized
                                                    // by toString, so it arrives in compact form and may
                                                    // differ in whitespace from the server's text.
                                                    JSONObject jsonObject = new JSONObject(responseData.getData());
                                                    gfsdkCallback.onResult(0,
                                                            jsonObject.toString());
                                                } catch (JSONException e) {
                                                    // Data that is not a JSON object, such as an array
                                                    // or plain text, ends here as 200.
                                                    gfsdkCallback.onResult(200, "");
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                // Status 0 with empty data is still reported as 200,
                                                // because this method only reports 0 together with a
                                                // JSON object.
                                                gfsdkCallback.onResult(200, "");
                                            }
                                        } else {
                                            // Forwarded as-is; unlike CanChangeEmail, no server
                                            // status is re-coded here.
                                            gfsdkCallback.onResult(responseData.getStatus(), responseData.getMsg());
                                        }
                                    } else {
                                        gfsdkCallback.onResult(200, "");
                                    }
                                }
                            }
                        });
    }

    /**
     * 绑定邮箱
     *
     * @param context:
     * @param email:
     * @param password:
     * @param verifyCode:
     * @param gfsdkCallback
     */
    public void BindEmail(final Context context, final String email, final String password, final String verifyCode,
                          final GFSDKCallback gfsdkCallback) {
        // Binds an email, password and verification code to the signed-in account; on success it
        // updates the session email, login type and device token and persists them.
        JSONObject jsonObject = new JSONObject();
        try {
            // There is no guest branch: sToken is sent whatever sLoginType is, unlike
            // getThirdParty and bindThirdParty, which switch to the guest token for login type 6.
            jsonObject.put("token", CurrentUser.sToken);
            jsonObject.put("email", email);
            jsonObject.put("password", password);
            jsonObject.put("code", verifyCode);
            jsonObject.put("appCode", SDKConfig.APP_CODE);
            // The endpoint is the remote base URL plus a fixed suffix, so changing the base URL in
            // SDKUrl redirects this call along with the others built the same way.
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject, SDKUrl.getInstance().getRemoteUrl() + "/user/info/v1/bind_email",
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // Same four network statuses as the other methods, turned into
                                    // the localized notice with msg in place of "{code}".
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        // A null parse result is treated as 200 with an empty
                                        // message, the same as a body this method cannot use.
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            // Only status 0 with non-empty data counts as success;
                                            // status 0 with empty data gives 200, and any other
                                            // status passes through with the server message.
                                            if (responseData.getStatus() == 0) {
                                                if (!TextUtils.isEmpty(responseData.getData())) {
                                                    try {
                                                        JSONObject jsonObject =
                                                                new JSONObject(responseData.getData());
                                                        // optString yields "" for a missing key, so a
                                                        // response without "email" blanks sEmail instead of
                                                        // failing. Login type 1 is set alongside it, the
                                                        // same value the guest email-binding methods assign
                                                        // after binding.
                                                        CurrentUser.sEmail = jsonObject.optString("email");
                                                        CurrentUser.sLoginType = 1;
                                                        // The server returns a new device token, which
                                                        // replaces the one held in the session.
                                                        String deviceToken = jsonObject.optString("deviceToken");
                                                        CurrentUser.sDeviceToken = deviceToken;
                                                        // The stored DeviceToken pairs the new token with
                                                        // sHgId, which this method does not change, so it is
                                                        // keyed to the account that was already signed in.
                                                        DeviceToken deviceTokenEntity = new DeviceToken();
                                                        deviceTokenEntity.setDeviceToken(deviceToken);
                                                        deviceTokenEntity.setUid(CurrentUser.sHgId);
                                                        // These three UserInfo writes come after the
                                                        // CurrentUser assignments and take only the context,
                                                        // so keeping them in this order makes the new email,
                                                        // login type and device token visible to whatever
                                                        // they store.
                                                        UserInfo.getInstance().addDeviceToken(context, deviceTokenEntity);
                                                        UserInfo.getInstance().addCurrentUser(context);
                                                        UserInfo.getInstance().updateUser(context);
                                                        // Success reports 0 with an empty message; the new
                                                        // email is not passed back, and callers can read it
                                                        // from CurrentUser.sEmail.
                                                        gfsdkCallback.onResult(0, "");
                                                    } catch (JSONException e) {
                                                        // optString never throws, so a malformed data string
                                                        // fails at the JSONObject constructor, before any
                                                        // session field changes, and is reported as 200.
                                                        gfsdkCallback.onResult(200, "");
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    gfsdkCallback.onResult(200, "");
                                                }
                                            } else {
                                                gfsdkCallback.onResult(responseData.getStatus(),
                                                        responseData.getMsg());
                                            }
                                        } else {
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (JSONException e) {
            // Reached only if building the request body throws; the caller then gets 200 with an
            // empty message and nothing is sent.
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * 判断邮箱是否可以修改
     *
     * @param context
     * @param gfsdkCallback
     */
    public void CanChangeEmail(final Context context, final GFSDKCallback gfsdkCallback) {
        // Asks the server whether the signed-in account's email may be changed; it sends only the
        // session token and changes no local state.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", CurrentUser.sToken);
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject, SDKUrl.getInstance().getRemoteUrl() + "/user/info/v1/can_change_email",
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // Network statuses are turned into the localized notice with
                                    // msg in place of "{code}", as in the other methods.
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        // A null parse result becomes 200 with an empty message.
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            // Status 0 means the change is allowed and is reported
                                            // as 0 with an empty message.
                                            if (responseData.getStatus() == 0) {
                                                gfsdkCallback.onResult(0, "");
                                            } else if (responseData.getStatus() == 101) {
                                                gfsdkCallback.onResult(200101,
                                                        responseData.getMsg());
                                            } else {
                                                gfsdkCallback.onResult(responseData.getStatus(),
                                                        responseData.getMsg());
                                            }
                                        } else {
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * 判断是否可以解除授权
     *
     * @param context
     * @param gfsdkCallback
     */
    public void CanUnbindGrant(final Context context, final GFSDKCallback gfsdkCallback) {
        // Asks whether the grant can be unbound, using the guest token when the session is a guest
        // login and the regular token otherwise.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", SDKConfig.APP_CODE);
            // Login type 6 selects sGuestToken, the same rule getThirdParty and bindThirdParty
            // apply.
            if (CurrentUser.sLoginType == 6) {
                jsonObject.put("token", CurrentUser.sGuestToken);
            } else {
                jsonObject.put("token", CurrentUser.sToken);
            }
            // The JSON key is "token" in both branches, so the server receives the guest token
            // under the same name as a regular one.
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject,
                            SDKUrl.getInstance().getRemoteUrl() + "/user/oauth2/v1/can_unbind_grant",
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // The four network statuses are turned into the localized
                                    // notice, with msg substituted for "{code}".
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            // Server status 0 is reported as 0; status 101 becomes
                                            // 200101 with the server message; anything else passes
                                            // through as-is.
                                            if (responseData.getStatus() == 0) {
                                                gfsdkCallback.onResult(0, "");
                                            } else if (responseData.getStatus() ==
                                                    101) {
                                                gfsdkCallback.onResult(200101,
                                                        responseData.getMsg());
                                            } else {
                                                gfsdkCallback.onResult(responseData.getStatus(),
                                                        responseData.getMsg());
                                            }
                                        } else {
                                            // Unparseable responses are reported as 200 with an
                                            // empty message.
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 修改密码
     *
     * @param context:
     * @param newPassword:
     * @param gfsdkCallback
     */
    public void changePassWord(final Context context, final String newPassword, final GFSDKCallback gfsdkCallback) {
        // Sends a new password for the signed-in account; on success no session field changes and
        // the current token stays in use.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", CurrentUser.sToken);
            // newPassword is sent as given; if it is null, org.json drops the key, and empty
            // values are left to the server to judge.
            jsonObject.put("newPassword", newPassword);
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject,
                            SDKUrl.getInstance().getRemoteUrl() + "/user/info/v1/change_password",
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // Statuses 1, 200, 100000 and 200100 take the network-notice
                                    // path, with msg substituted for "{code}".
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            // Status 0 is reported as 0 with an empty message; any
                                            // data in the response is ignored.
                                            if (responseData.getStatus() ==
                                                    0) {
                                                gfsdkCallback.onResult(0, "");
                                            } else {
                                                gfsdkCallback.onResult(responseData.getStatus(),
                                                        responseData.getMsg());
                                            }
                                        } else {
                                            // A null parse result becomes 200 with an empty
                                            // message.
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (JSONException e) {
            e.printStackTrace();
            // A failure while building the body is reported as 200 and no request is sent.
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * 游客状态绑定新邮箱
     *
     * @param context:
     * @param ticket:
     * @param guestPassword:
     * @param gfsdkCallback
     */
    public void guestBindNewEmail(final Context context, final String ticket, final String guestPassword,
                                  final GFSDKCallback gfsdkCallback) {
        // Converts a guest session into an email account with a new password. On success it drops
        // the stored guest user, rebuilds CurrentUser from the response, and persists the device
        // token, current user, cached user and login flag in that order.
        JSONObject jsonObject = new JSONObject();
        try {
            // The guest token comes from the stored guest user rather than
            // CurrentUser.sGuestToken. If getGuestUser yields null, the resulting exception is
            // caught by the catch(Exception) below and reported as 200.
            GuestUser guestUser = UserInfo.getInstance().getGuestUser(context);
            // The ticket is sent as given by the caller.
            jsonObject.put("ticket", ticket);
            jsonObject.put("guestToken", guestUser.getGuestToken());
            jsonObject.put("password", guestPassword);
            // appCode goes in every guest-binding body, just as in BindEmail.
            jsonObject.put("appCode", SDKConfig.APP_CODE);
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject,
                            SDKUrl.getInstance().getRemoteUrl() + "/user/oauth2/v1/guest_bind_new_email",
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // Network statuses get the localized notice with msg
                                    // substituted for "{code}", as elsewhere.
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            // Status 0 with non-empty data is the only path that
                                            // changes state; status 0 with empty data gives 200.
                                            if (responseData.getStatus() ==
                                                    0) {
                                                if (!TextUtils.isEmpty(responseData.getData())) {
                                                    try {
                                                        JSONObject jsonObject =
                                                                new JSONObject(responseData.getData());
                                                        // The guest record is removed and CurrentUser reset
                                                        // before the new account's fields are written, so
                                                        // every assignment below starts from whatever
                                                        // resetUser leaves.
                                                        UserInfo.getInstance().removeGuestUser(context);
                                                        CurrentUser.resetUser();
                                                        // Login type 1 is set for the account created by
                                                        // binding an email, the same value BindEmail and
                                                        // guestBindExistEmail assign.
                                                        CurrentUser.sLoginType = 1;
                                                        CurrentUser.sHgId = jsonObject.optString("hgId");
                                                        CurrentUser.sEmail = jsonObject.optString("email");
                                                        CurrentUser.sToken = jsonObject.optString("token");
                                                        CurrentUser.sNickName = jsonObject.optString("nickName");
                                                        // optBoolean yields false when
                                                        // "isLatestUserAgreement" is missing, and optString
                                                        // yields "" for missing string keys, so an
                                                        // incomplete response leaves fields blank rather
                                                        // than failing.
                                                        CurrentUser.sLatestUserAgreement =
                                                                jsonObject.optBoolean("isLatestUserAgreement");
                                                        // Chained assignment: the response's device token is
                                                        // stored in CurrentUser.sDeviceToken and in the
                                                        // local deviceToken in one step.
                                                        String deviceToken =
                                                                CurrentUser.sDeviceToken = jsonObject.optString("deviceToken");
                                                        // The DeviceToken is keyed by the hgId just taken
                                                        // from the response, so it belongs to the new
                                                        // account, not the guest.
                                                        DeviceToken deviceTokenEntity = new DeviceToken();
                                                        deviceTokenEntity.setDeviceToken(deviceToken);
                                                        deviceTokenEntity.setUid(CurrentUser.sHgId);
                                                        UserInfo.getInstance().addDeviceToken(context, deviceTokenEntity);
                                                        // addCurrentUser runs after every CurrentUser field
                                                        // above has been set, so it sees the complete new
                                                        // account.
                                                        UserInfo.getInstance().addCurrentUser(context);
                                                        // CacheUser is filled from CurrentUser after the
                                                        // assignments, so it holds the same login type,
                                                        // hgId, email, nickname, device token and token the
                                                        // session now has.
                                                        CacheUser cacheUser = new CacheUser();
                                                        cacheUser.setLoginType(CurrentUser.sLoginType);
                                                        cacheUser.setHgId(CurrentUser.sHgId);
                                                        cacheUser.setEmail(CurrentUser.sEmail);
                                                        cacheUser.setNickName(CurrentUser.sNickName);
                                                        cacheUser.setDeviceToken(CurrentUser.sDeviceToken);
                                                        cacheUser.setToken(CurrentUser.sToken);
                                                        UserInfo.getInstance().addUser(context, cacheUser);
                                                        // The login flag is set last, after every other
                                                        // write for the new account.
                                                        UserInfo.getInstance().setLoginFlag(context, true);
                                                        // Success here reports 200001 with an empty message,
                                                        // not the 0 most other methods use, and only
                                                        // guestBindExistEmail shares it.
                                                        gfsdkCallback.onResult(200001, "");
                                                    } catch (JSONException e) {
                                                        // optString and optBoolean never throw, so a
                                                        // JSONException means the data could not be parsed;
                                                        // that happens before removeGuestUser, so the guest
                                                        // session is left intact.
                                                        gfsdkCallback.onResult(200, "");
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    gfsdkCallback.onResult(200, "");
                                                }
                                            } else if (responseData.getStatus() ==
                                                    101) {
                                                gfsdkCallback.onResult(200101,
                                                        responseData.getMsg());
                                            } else {
                                                gfsdkCallback.onResult(responseData.getStatus(),
                                                        responseData.getMsg());
                                            }
                                        } else {
                                            // A response that cannot be parsed becomes 200 with an
                                            // empty message.
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (Exception e) {
            // Reached when building the request throws, including when the guest-user lookup
            // fails; nothing is sent and the caller gets 200.
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * 游客状态绑定已存在邮箱
     *
     * @param context:
     * @param ticket:
     * @param gfsdkCallback
     */
    public void guestBindExistEmail(final Context context, final String ticket, final GFSDKCallback gfsdkCallback) {
        // Binds the guest session to an email account that already exists, identified by the
        // ticket; no password is sent, unlike guestBindNewEmail.
        JSONObject jsonObject = new JSONObject();
        try {
            // Reads the guest token from the stored guest user; a failure here is caught by the
            // catch(Exception) below.
            GuestUser guestUser = UserInfo.getInstance().getGuestUser(context);
            jsonObject.put("ticket", ticket);
            // The guest token goes under "guestToken", not "token", matching guestBindNewEmail.
            jsonObject.put("guestToken", guestUser.getGuestToken());
            jsonObject.put("appCode", SDKConfig.APP_CODE);
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject,
                            SDKUrl.getInstance().getRemoteUrl() + "/user/oauth2/v1/guest_bind_exist_email",
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // The four network statuses are turned into the localized
                                    // notice with msg in place of "{code}".
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            // Status 0 with non-empty data switches the session;
                                            // status 0 with empty data is reported as 200.
                                            if (responseData.getStatus() ==
                                                    0) {
                                                if (!TextUtils.isEmpty(responseData.getData())) {
                                                    try {
                                                        JSONObject jsonObject =
                                                                new JSONObject(responseData.getData());
                                                        // The same order as guestBindNewEmail: drop the
                                                        // guest record, reset the session, then fill it from
                                                        // the response.
                                                        UserInfo.getInstance().removeGuestUser(context);
                                                        CurrentUser.resetUser();
                                                        CurrentUser.sLoginType = 1;
                                                        CurrentUser.sHgId = jsonObject.optString("hgId");
                                                        CurrentUser.sEmail = jsonObject.optString("email");
                                                        CurrentUser.sToken = jsonObject.optString("token");
                                                        CurrentUser.sNickName = jsonObject.optString("nickName");
                                                        CurrentUser.sLatestUserAgreement =
                                                                jsonObject.optBoolean("isLatestUserAgreement");
                                                        // Two statements with the same effect as the chained
                                                        // assignment in guestBindNewEmail: the response's
                                                        // device token goes into both the local variable and
                                                        // CurrentUser.
                                                        String deviceToken = jsonObject.optString("deviceToken");
                                                        CurrentUser.sDeviceToken = deviceToken;
                                                        DeviceToken deviceTokenEntity = new DeviceToken();
                                                        deviceTokenEntity.setDeviceToken(deviceToken);
                                                        deviceTokenEntity.setUid(CurrentUser.sHgId);
                                                        UserInfo.getInstance().addDeviceToken(context, deviceTokenEntity);
                                                        UserInfo.getInstance().addCurrentUser(context);
                                                        // The cached snapshot is taken after all CurrentUser
                                                        // fields are set; the setter order differs from
                                                        // guestBindNewEmail but the values are the same.
                                                        CacheUser cacheUser = new CacheUser();
                                                        cacheUser.setLoginType(CurrentUser.sLoginType);
                                                        cacheUser.setHgId(CurrentUser.sHgId);
                                                        cacheUser.setNickName(CurrentUser.sNickName);
                                                        cacheUser.setEmail(CurrentUser.sEmail);
                                                        cacheUser.setDeviceToken(CurrentUser.sDeviceToken);
                                                        cacheUser.setToken(CurrentUser.sToken);
                                                        UserInfo.getInstance().addUser(context, cacheUser);
                                                        // The login flag is written last, once the device
                                                        // token, current user and cached user are stored.
                                                        UserInfo.getInstance().setLoginFlag(context, true);
                                                        // Success reports 200001, as in guestBindNewEmail,
                                                        // rather than 0.
                                                        gfsdkCallback.onResult(200001, "");
                                                    } catch (JSONException e) {
                                                        // Only the JSONObject constructor can throw here,
                                                        // before any state changes, so a malformed body
                                                        // leaves the guest session as it was.
                                                        gfsdkCallback.onResult(200, "");
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    gfsdkCallback.onResult(200, "");
                                                }
                                            } else if (responseData.getStatus() ==
                                                    101) {
                                                gfsdkCallback.onResult(200101,
                                                        responseData.getMsg());
                                            } else {
                                                gfsdkCallback.onResult(responseData.getStatus(),
                                                        responseData.getMsg());
                                            }
                                        } else {
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (Exception e) {
            // Any exception while preparing the request, including from getGuestUser, is reported
            // as 200 and nothing is sent.
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * 游客绑定邮箱时核对验证码
     *
     * @param context:
     * @param email:
     * @param verifyCode:
     * @param gfsdkCallback
     */
    public void guestCheckBindEmail(final Context context, final String email, final String verifyCode,
                                    final GFSDKCallback gfsdkCallback) {
        // Checks an email and verification code for a guest binding; it sends no token of any kind
        // and changes no local state.
        JSONObject jsonObject = new JSONObject();
        try {
            // Only email and code go into the body; a null value for either drops that key.
            jsonObject.put("email", email);
            jsonObject.put("code", verifyCode);
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject,
                            SDKUrl.getInstance().getRemoteUrl() + "/user/oauth2/v1/guest_bind_email_check",
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // The four network statuses are handled before parsing, as in
                                    // the other methods.
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            if (responseData.getStatus() ==
                                                    0) {
                                                // Status 0 requires non-empty data that parses as a
                                                // JSON object; the caller then gets 0 and that
                                                // object's text.
                                                if (!TextUtils.isEmpty(responseData.getData())) {
                                                    try {
                                                        JSONObject jsonObject =
                                                                new JSONObject(responseData.getData());
                                                        // The object is re-serialized with toString, so the
                                                        // caller gets compact JSON rather than the server's
                                                        // exact text.
                                                        gfsdkCallback.onResult(0,
                                                                jsonObject.toString());
                                                    } catch (JSONException e) {
                                                        // Data that isn't a JSON object is reported as 200
                                                        // with an empty message.
                                                        gfsdkCallback.onResult(200, "");
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    gfsdkCallback.onResult(200, "");
                                                }
                                            } else {
                                                // Non-zero server statuses are forwarded without
                                                // re-coding; 101 is not mapped here.
                                                gfsdkCallback.onResult(responseData.getStatus(),
                                                        responseData.getMsg());
                                            }
                                        } else {
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * 绑定第三方登录方式
     *
     * @param context:
     * @param type
     * @param channelToken
     * @param gfsdkCallback
     */
    public void bindThirdParty(final Context context, final int type, final String channelToken,
                               final GFSDKCallback gfsdkCallback) {
        // Binds a third-party login to the session. A guest session goes to the guest endpoint
        // with the guest token and, on success, becomes a full account; any other session uses the
        // regular endpoint and keeps its state.
        JSONObject jsonObject = new JSONObject();
        try {
            // path is chosen together with the token key, so the guest endpoint always receives
            // "guestToken" and the regular endpoint always receives "token".
            String path;
            if (CurrentUser.sLoginType == 6) {
                jsonObject.put("guestToken", CurrentUser.sGuestToken);
                path = "/user/oauth2/v1/guest_bind_third_party";
            } else {
                jsonObject.put("token", CurrentUser.sToken);
                path = "/user/info/v1/bind_third_party_login";
            }
            // The caller's type is sent as channelId; for a guest it may also become the new login
            // type below.
            jsonObject.put("channelId", type);
            jsonObject.put("channelToken", channelToken);
            jsonObject.put("appCode", SDKConfig.APP_CODE);

            // The chosen suffix is appended to the remote base URL.
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject, SDKUrl.getInstance().getRemoteUrl() + path,
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // The four network statuses are turned into the localized
                                    // notice, with msg substituted for "{code}".
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            if (responseData.getStatus() ==
                                                    0) {
                                                // Both the guest and regular paths need non-empty
                                                // data at status 0; empty data is reported as 200
                                                // even though the regular path never reads it.
                                                if (!TextUtils.isEmpty(responseData.getData())) {
                                                    try {
                                                        // sLoginType is read again when the response
                                                        // arrives, not captured when the request was built,
                                                        // so this branch follows the session's state at
                                                        // callback time.
                                                        if (CurrentUser.sLoginType == 6) {
                                                            JSONObject jsonObject =
                                                                    new JSONObject(responseData.getData());
                                                            UserInfo.getInstance().removeGuestUser(context);
                                                            CurrentUser.resetUser();
                                                            // Example: a response with a non-empty email makes
                                                            // the session login type 1 with that email; one with
                                                            // an empty or missing email makes the login type
                                                            // equal to the caller's type, say 3, and clears
                                                            // sEmail.
                                                            String email = jsonObject.optString("email");
                                                            if (!TextUtils.isEmpty(email)) {
                                                                CurrentUser.sLoginType = 1;
                                                                CurrentUser.sEmail = email;
                                                            } else {
                                                                CurrentUser.sLoginType = type;
                                                                CurrentUser.sEmail = "";
                                                            }
                                                            // nickName, hgId and token come from the response;
                                                            // optString gives "" for any that are missing.
                                                            CurrentUser.sNickName = jsonObject.optString("nickName");
                                                            CurrentUser.sHgId = jsonObject.optString("hgId");
                                                            CurrentUser.sToken = jsonObject.optString("token");
                                                            CurrentUser.sLatestUserAgreement =
                                                                    jsonObject.optBoolean("isLatestUserAgreement");
                                                            // addCurrentUser runs after the login type, email,
                                                            // nickname, hgId and token are set.
                                                            UserInfo.getInstance().addCurrentUser(context);
                                                            CacheUser cacheUser = new CacheUser();
                                                            cacheUser.setLoginType(CurrentUser.sLoginType);
                                                            cacheUser.setHgId(CurrentUser.sHgId);
                                                            cacheUser.setNickName(CurrentUser.sNickName);
                                                            cacheUser.setEmail(CurrentUser.sEmail);
                                                            // The response is not read for a device token, so
                                                            // the cached user and the DeviceToken below take
                                                            // whatever sDeviceToken holds after resetUser.
                                                            cacheUser.setDeviceToken(CurrentUser.sDeviceToken);
                                                            cacheUser.setToken(CurrentUser.sToken);
                                                            UserInfo.getInstance().addUser(context, cacheUser);
                                                            // The DeviceToken entry pairs that device token with
                                                            // the new hgId from the response.
                                                            DeviceToken deviceToken = new DeviceToken();
                                                            deviceToken.setUid(CurrentUser.sHgId);
                                                            deviceToken.setDeviceToken(CurrentUser.sDeviceToken);
                                                            UserInfo.getInstance().addDeviceToken(context, deviceToken);
                                                            // The login flag is set last, after the current
                                                            // user, cached user and device token are stored.
                                                            UserInfo.getInstance().setLoginFlag(context, true);
                                                        }
                                                        // Both paths report 0 with an empty message,
                                                        // including the guest conversion, which here does
                                                        // not use the 200001 that the guest email bindings
                                                        // return.
                                                        gfsdkCallback.onResult(0, "");
                                                    } catch (JSONException e) {
                                                        // Only the guest branch parses data, so only it can
                                                        // reach this; the constructor throws before any
                                                        // state change.
                                                        gfsdkCallback.onResult(200, "");
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    gfsdkCallback.onResult(200, "");
                                                }
                                            } else {
                                                // Non-zero server statuses pass through with the
                                                // server's message; nothing is re-coded.
                                                gfsdkCallback.onResult(responseData.getStatus(),
                                                        responseData.getMsg());
                                            }
                                        } else {
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * 校验第三方登录
     *
     * @param context:
     * @param type
     * @param channelToken
     * @param gfsdkCallback
     */
    public void validateThirdParty(final Context context, final int type, final String channelToken,
                                   final GFSDKCallback gfsdkCallback) {
        // Sends a third-party channel and its token to be checked against the signed-in account;
        // on success no local state changes.
        JSONObject jsonObject = new JSONObject();
        try {
            // Always the regular session token, with no guest branch.
            jsonObject.put("token", CurrentUser.sToken);
            jsonObject.put("channelId", type);
            jsonObject.put("channelToken", channelToken);
            jsonObject.put("appCode", SDKConfig.APP_CODE);
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject,
                            SDKUrl.getInstance().getRemoteUrl() + "/user/info/v1/validate_third_party",
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // The four network statuses are turned into the localized
                                    // notice, as in the other methods.
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            // Status 0 is reported as 0 regardless of data; other
                                            // statuses pass through with the server's message.
                                            if (responseData.getStatus() ==
                                                    0) {
                                                gfsdkCallback.onResult(0, "");
                                            } else {
                                                gfsdkCallback.onResult(responseData.getStatus(),
                                                        responseData.getMsg());
                                            }
                                        } else {
                                            // A null parse result is reported as 200.
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * 验证邮箱
     *
     * @param context:
     * @param verifyCode:
     * @param gfsdkCallback
     */
    public void validateEmail(final Context context, final String verifyCode, final GFSDKCallback gfsdkCallback) {
        // Submits a verification code for the signed-in account's email; success is reported as 0
        // and nothing local is updated.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", CurrentUser.sToken);
            // The code is sent under "code", the same key BindEmail and guestCheckBindEmail use.
            jsonObject.put("code", verifyCode);
            // The URL comes whole from SDKUrl.getValidateEmail rather than from the remote base
            // URL plus a suffix.
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject, SDKUrl.getInstance().getValidateEmail(),
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // The four network statuses go to the localized notice with
                                    // msg substituted for "{code}".
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            // Status 0 means success; response data, if any, is
                                            // ignored.
                                            if (responseData.getStatus() ==
                                                    0) {
                                                gfsdkCallback.onResult(0, "");
                                            } else {
                                                gfsdkCallback.onResult(responseData.getStatus(),
                                                        responseData.getMsg());
                                            }
                                        } else {
                                            // An unparseable response becomes 200 with an empty
                                            // message.
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * 更换绑定邮箱
     *
     * @param context:
     * @param email:
     * @param verifyCode:
     * @param gfsdkCallback
     */
    public void ChangeEmail(final Context context, final String email, final String verifyCode,
                            final GFSDKCallback gfsdkCallback) {
        // Replaces the signed-in account's email; on success the email returned by the server
        // becomes the session email and is persisted.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", CurrentUser.sToken);
            // The keys here are "newEmail" and "newCode", not the "email" and "code" that
            // BindEmail sends.
            jsonObject.put("newEmail", email);
            jsonObject.put("newCode", verifyCode);
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject, SDKUrl.getInstance().getRemoteUrl() + "/user/info/v1/change_email",
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // Network statuses are turned into the localized notice, with
                                    // msg substituted for "{code}".
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            if (responseData.getStatus() ==
                                                    0) {
                                                // Status 0 with empty data is reported as 200,
                                                // because the new email is taken from the data.
                                                if (!TextUtils.isEmpty(responseData.getData())) {
                                                    try {
                                                        JSONObject jsonObject =
                                                                new JSONObject(responseData.getData());
                                                        // getString, unlike optString elsewhere, throws when
                                                        // "email" is missing or null; the catch then reports
                                                        // 200 and sEmail keeps its old value.
                                                        CurrentUser.sEmail = jsonObject.getString("email");
                                                        // Persistence runs only after sEmail has been
                                                        // replaced, so the stored user carries the new
                                                        // email.
                                                        UserInfo.getInstance().addCurrentUser(context);
                                                        UserInfo.getInstance().updateUser(context);
                                                        // Success reports 0 with an empty message; callers
                                                        // can read the new email from CurrentUser.sEmail.
                                                        gfsdkCallback.onResult(0, "");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        gfsdkCallback.onResult(200, "");
                                                    }
                                                } else {
                                                    gfsdkCallback.onResult(200, "");
                                                }
                                            } else {
                                                gfsdkCallback.onResult(responseData.getStatus(),
                                                        responseData.getMsg());
                                            }
                                        } else {
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (JSONException e) {
            // A failure while building the body is reported as 200 and nothing is sent.
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * 清除指定deviceToken
     *
     * @param context:
     * @param targetDeviceToken
     * @param gfsdkCallback
     */
    public void clearOneDeviceToken(final Context context, final String targetDeviceToken,
                                    final GFSDKCallback gfsdkCallback) {
        // Asks the server to drop one device token, named by the caller, from the signed-in
        // account; no local device-token record is changed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", SDKConfig.APP_CODE);
            jsonObject.put("token", CurrentUser.sToken);
            // The target token is sent as given; a null target drops the key from the body.
            jsonObject.put("targetDeviceToken", targetDeviceToken);
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject,
                            SDKUrl.getInstance().getRemoteUrl() + "/user/info/v1/clear_one_device_token",
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // The four network statuses become the localized notice with
                                    // msg in place of "{code}".
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            // Status 0 is reported as 0; other server statuses
                                            // pass through with the server's message.
                                            if (responseData.getStatus() ==
                                                    0) {
                                                gfsdkCallback.onResult(0, "");
                                            } else {
                                                gfsdkCallback.onResult(responseData.getStatus(),
                                                        responseData.getMsg());
                                            }
                                        } else {
                                            // Responses that cannot be parsed are reported as 200.
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除当前deviceToken 之外的
     *
     * @param context:
     * @param gfsdkCallback
     */
    public void clearOtherDeviceToken(final Context context, final GFSDKCallback gfsdkCallback) {
        // Sends the current device token with the session token and app code; the local session
        // and stored tokens are left as they are.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", SDKConfig.APP_CODE);
            jsonObject.put("token", CurrentUser.sToken);
            // If sDeviceToken is null, org.json drops the key, so the body then carries only
            // appCode and token.
            jsonObject.put("deviceToken", CurrentUser.sDeviceToken);
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject,
                            SDKUrl.getInstance().getRemoteUrl() + "/user/info/v1/clear_other_device_token",
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // The four network statuses become the localized notice, as in
                                    // the other methods.
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            // Status 0 becomes 0 with an empty message; any data
                                            // is ignored.
                                            if (responseData.getStatus() ==
                                                    0) {
                                                gfsdkCallback.onResult(0, "");
                                            } else {
                                                gfsdkCallback.onResult(responseData.getStatus(),
                                                        responseData.getMsg());
                                            }
                                        } else {
                                            // An unparseable response becomes 200 with an empty
                                            // message.
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备列表
     *
     * @param context:
     * @param gfsdkCallback
     */
    public void getDeviceTokenList(final Context context, final GFSDKCallback gfsdkCallback) {
        // Builds a GET query rather than a JSON body; appCode always comes first, so the later
        // parameters can start with '&'.
        StringBuilder url = new StringBuilder(SDKUrl.getInstance().getRemoteUrl() + "/user/info/v1/device_token_list");
        // appCode is appended without URL encoding, unlike the two tokens.
        url.append("?appCode=" + SDKConfig.APP_CODE);
        // deviceToken is included only when the session holds one; otherwise the query goes
        // straight from appCode to token.
        if (!TextUtils.isEmpty(CurrentUser.sDeviceToken)) {
            try {
                url.append("&deviceToken=" + URLEncoder.encode(CurrentUser.sDeviceToken, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        try {
            // The session token is always appended. Example: appCode "A", device token "d+1" and
            // token "t" give "...device_token_list?appCode=A&deviceToken=d%2B1&token=t".
            url.append("&token=" + URLEncoder.encode(CurrentUser.sToken, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpApi.getInstance()
                .sendGetRequest(url.toString(), new GFSDKCallback() {
                    @Override
                    public void onResult(final int status, final String msg) {
                        // Logs the raw status of every response before any mapping.
                        LogHelper.Log("getDeviceTokenList++++++++++++" + status);
                        // The four network statuses become the localized notice with msg
                        // substituted for "{code}".
                        if (status == 1 ||
                                status == 200 ||
                                status == 100000 ||
                                status == 200100) {
                            gfsdkCallback.onResult(status,
                                    Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                        } else {
                            Util.ResponseData responseData = Util.getResponseFromJson(msg);
                            if (responseData != null) {
                                if (responseData.getStatus() ==
                                        0) {
                                    // The data string is passed on as-is, without the JSON-object
                                    // check that getThirdParty and guestCheckBindEmail apply, so a
                                    // list or any other text reaches the caller unchanged.
                                    if (!TextUtils.isEmpty(responseData.getData())) {
                                        gfsdkCallback.onResult(0, responseData.getData());
                                    } else {
                                        gfsdkCallback.onResult(200, "");
                                    }
                                } else {
                                    gfsdkCallback.onResult(responseData.getStatus(), responseData.getMsg());
                                }
                            } else {
                                // A null parse result is reported as 200.
                                gfsdkCallback.onResult(200, "");
                            }
                        }
                    }
                });
    }

    /**
     * 申请删除游戏数据
     *
     * @param context
     * @param gfsdkCallback
     */
    public void deleteGameData(final Context context, final GFSDKCallback gfsdkCallback) {
        // Requests deletion of the signed-in account's game data and, on success, builds a
        // localized notice with two marked spans whose positions are stored in SDKConst's static
        // fields.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appCode", SDKConfig.APP_CODE);
            jsonObject.put("token", CurrentUser.sToken);
            // Sends the device's default time-zone short display name, without daylight-saving
            // adjustment, in the default locale.
            jsonObject.put("timeZone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject, SDKUrl.getInstance().getRemoteUrl() + "/user/oauth2/v1/request_unbind_grant",
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // The four network statuses become the localized notice with
                                    // msg substituted for "{code}".
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            // Status 0 and status 102 both build the same notice
                                            // from the data; they differ only in the status passed
                                            // to the caller.
                                            if (responseData.getStatus() == 0) {
                                                if (!TextUtils.isEmpty(responseData.getData())) {
                                                    try {
                                                        JSONObject jsonObject =
                                                                new JSONObject(responseData.getData());
                                                        // The title template holds "{time}" and "{time2}"
                                                        // placeholders; "{time}" is not a substring of
                                                        // "{time2}", so the first replace leaves "{time2}"
                                                        // intact for the second.
                                                        String timeTitle = Local.getInstance().getGfSdkDeleteAccountTitle();
                                                        // The cool-down day count is concatenated in front
                                                        // of the localized tips text, so both together fill
                                                        // the "{time}" placeholder.
                                                        String timeNotice = SDKConfig.sUnBindCoolDownDays + Local.getInstance().getGfSdkDeleteAccountTips();
                                                        // optLong yields 0 when "deleteCommitTs" is missing,
                                                        // and whatever formatData makes of 0 is used; the
                                                        // pattern "yyyy-MM-dd HH:mm:ss" always gives 19
                                                        // characters.
                                                        String commitTime = Util.formatData("yyyy-MM-dd HH:mm:ss", jsonObject.optLong("deleteCommitTs"));
                                                        String notice = timeTitle.replace("{time}", timeNotice).replace("{time2}", commitTime);
                                                        // The indexes record where each inserted text sits
                                                        // in the notice. Example: title "In {time} (from
                                                        // {time2})" with timeNotice "7d" becomes "In 7d
                                                        // (from " plus the 19-character time plus ")",
                                                        // giving start 3, end 5, commit start 12, end 31.
                                                        // indexOf finds the first occurrence, and -1 if the
                                                        // title lacks that placeholder.
                                                        SDKConst.sNoticeTimeStart = notice.indexOf(timeNotice);
                                                        SDKConst.sNoticeTimeEnd = SDKConst.sNoticeTimeStart + timeNotice.length();
                                                        SDKConst.sNoticeCommitTimeStart = notice.indexOf(commitTime);
                                                        SDKConst.sNoticeCommitTimeEnd = SDKConst.sNoticeCommitTimeStart + commitTime.length();
                                                        // On status 0, the caller gets 0 and the finished
                                                        // notice text; the span indexes are already set in
                                                        // SDKConst.
                                                        gfsdkCallback.onResult(0, notice);
                                                    } catch (JSONException e) {
                                                        // A malformed data string fails at the constructor,
                                                        // before the SDKConst indexes change.
                                                        e.printStackTrace();
                                                        gfsdkCallback.onResult(200, "");
                                                    }
                                                } else {
                                                    gfsdkCallback.onResult(200, "");
                                                }
                                            } else if (responseData.getStatus() == 102) {
                                                if (!TextUtils.isEmpty(responseData.getData())) {
                                                    try {
                                                        JSONObject jsonObject =
                                                                new JSONObject(responseData.getData());
                                                        String timeTitle = Local.getInstance().getGfSdkDeleteAccountTitle();
                                                        String timeNotice = SDKConfig.sUnBindCoolDownDays + Local.getInstance().getGfSdkDeleteAccountTips();
                                                        String commitTime = Util.formatData("yyyy-MM-dd HH:mm:ss", jsonObject.optLong("deleteCommitTs"));
                                                        String notice = timeTitle.replace("{time}", timeNotice).replace("{time2}", commitTime);
                                                        SDKConst.sNoticeTimeStart = notice.indexOf(timeNotice);
                                                        SDKConst.sNoticeTimeEnd = SDKConst.sNoticeTimeStart + timeNotice.length();
                                                        SDKConst.sNoticeCommitTimeStart = notice.indexOf(commitTime);
                                                        SDKConst.sNoticeCommitTimeEnd = SDKConst.sNoticeCommitTimeStart + commitTime.length();
                                                        // The span indexes are set the same way as for
                                                        // status 0 before the caller receives 200106.
                                                        gfsdkCallback.onResult(200106, notice);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        gfsdkCallback.onResult(200, "");
                                                    }
                                                } else {
                                                    gfsdkCallback.onResult(200, "");
                                                }
                                            } else {
                                                // Other server statuses pass through with the
                                                // server's message; 101 is not re-coded here.
                                                gfsdkCallback.onResult(responseData.getStatus(), responseData.getMsg());
                                            }
                                        } else {
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * UnbindThirdParty
     *
     * @param context
     * @param type
     * @param channelToken
     * @param gfsdkCallback
     */
    public void unbindThirdParty(final Context context, final int type, final String channelToken, final GFSDKCallback gfsdkCallback) {
        // Asks the server to unbind a third-party channel from the signed-in account; the local
        // session is left unchanged on success.
        JSONObject jsonObject = new JSONObject();
        try {
            // Always the regular session token; unlike bindThirdParty there is no guest branch or
            // guest endpoint.
            jsonObject.put("token", CurrentUser.sToken);
            jsonObject.put("channelId", type);
            // The channel token is sent with its channel id, as in validateThirdParty and
            // bindThirdParty.
            jsonObject.put("channelToken", channelToken);
            jsonObject.put("appCode", SDKConfig.APP_CODE);
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject,
                            SDKUrl.getInstance().getRemoteUrl() + "/user/info/v1/unbind_third_party_login",
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // The four network statuses become the localized notice with
                                    // msg in place of "{code}".
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            // Status 0 is reported as 0 with an empty message;
                                            // data is ignored.
                                            if (responseData.getStatus() ==
                                                    0) {
                                                gfsdkCallback.onResult(0, "");
                                            } else {
                                                gfsdkCallback.onResult(responseData.getStatus(),
                                                        responseData.getMsg());
                                            }
                                        } else {
                                            // A null parse result becomes 200.
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (JSONException e) {
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }

    /**
     * 删除游客数据
     *
     * @param context:
     * @param gfsdkCallback
     */
    public void deleteGuestGameData(final Context context, final GFSDKCallback gfsdkCallback) {
        // Guest counterpart of deleteGameData: it sends only the guest token and builds the same
        // notice and span indexes from the response.
        try {
            JSONObject jsonObject = new JSONObject();
            // The guest token is read from CurrentUser, not from the stored guest user as the
            // guest email-binding methods do; no appCode or time zone is sent.
            jsonObject.put("guestToken", CurrentUser.sGuestToken);
            HttpApi.getInstance()
                    .sendPostRequest(jsonObject, SDKUrl.getInstance().getRemoteUrl() + "/user/oauth2/v1/request_unbind_guest_grant",
                            new GFSDKCallback() {
                                @Override
                                public void onResult(final int status, final String msg) {
                                    // The four network statuses become the localized notice with
                                    // msg substituted for "{code}".
                                    if (status == 1 ||
                                            status == 200 ||
                                            status == 100000 ||
                                            status == 200100) {
                                        gfsdkCallback.onResult(status,
                                                Local.getInstance().getGfSdkNetErrorNotice().replace("{code}", msg));
                                    } else {
                                        Util.ResponseData responseData = Util.getResponseFromJson(msg);
                                        if (responseData != null) {
                                            // Status 0 and status 104 both build the notice;
                                            // status 104 here plays the part that 102 plays in
                                            // deleteGameData.
                                            if (responseData.getStatus() == 0) {
                                                if (!TextUtils.isEmpty(responseData.getData())) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(responseData.getData());
                                                        String timeTitle = Local.getInstance().getGfSdkDeleteAccountTitle();
                                                        String timeNotice = SDKConfig.sUnBindCoolDownDays + Local.getInstance().getGfSdkDeleteAccountTips();
                                                        String commitTime = Util.formatData("yyyy-MM-dd HH:mm:ss", jsonObject.optLong("deleteCommitTs"));
                                                        String notice = timeTitle.replace("{time}", timeNotice).replace("{time2}", commitTime);
                                                        // The same span calculation as deleteGameData: start
                                                        // at the first occurrence, end at start plus length.
                                                        SDKConst.sNoticeTimeStart = notice.indexOf(timeNotice);
                                                        SDKConst.sNoticeTimeEnd = SDKConst.sNoticeTimeStart + timeNotice.length();
                                                        SDKConst.sNoticeCommitTimeStart = notice.indexOf(commitTime);
                                                        SDKConst.sNoticeCommitTimeEnd = SDKConst.sNoticeCommitTimeStart + commitTime.length();
                                                        // On status 0, the caller gets 0 together with the
                                                        // finished notice.
                                                        gfsdkCallback.onResult(0, notice);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        gfsdkCallback.onResult(200, "");
                                                    }
                                                } else {
                                                    gfsdkCallback.onResult(200, "");
                                                }
                                            } else if (responseData.getStatus() == 104) {
                                                if (!TextUtils.isEmpty(responseData.getData())) {
                                                    try {
                                                        JSONObject jsonObject =
                                                                new JSONObject(responseData.getData());
                                                        String timeTitle = Local.getInstance().getGfSdkDeleteAccountTitle();
                                                        String timeNotice = SDKConfig.sUnBindCoolDownDays + Local.getInstance().getGfSdkDeleteAccountTips();
                                                        String commitTime = Util.formatData("yyyy-MM-dd HH:mm:ss", jsonObject.optLong("deleteCommitTs"));
                                                        String notice = timeTitle.replace("{time}", timeNotice).replace("{time2}", commitTime);
                                                        SDKConst.sNoticeTimeStart = notice.indexOf(timeNotice);
                                                        SDKConst.sNoticeTimeEnd = SDKConst.sNoticeTimeStart + timeNotice.length();
                                                        SDKConst.sNoticeCommitTimeStart = notice.indexOf(commitTime);
                                                        SDKConst.sNoticeCommitTimeEnd = SDKConst.sNoticeCommitTimeStart + commitTime.length();
                                                        // The indexes are set before the caller receives
                                                        // 200106, so they match the notice it is given.
                                                        gfsdkCallback.onResult(200106, notice);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        gfsdkCallback.onResult(200, "");
                                                    }
                                                } else {
                                                    gfsdkCallback.onResult(200, "");
                                                }
                                            } else if (responseData.getStatus() == 101) {
                                                gfsdkCallback.onResult(200101,
                                                        responseData.getMsg());
                                            } else {
                                                gfsdkCallback.onResult(responseData.getStatus(),
                                                        responseData.getMsg());
                                            }
                                        } else {
                                            // A null parse result is reported as 200 with an empty
                                            // message.
                                            gfsdkCallback.onResult(200, "");
                                        }
                                    }
                                }
                            });
        } catch (JSONException e) {
            // A failure while building the body is reported as 200 and no request is sent.
            e.printStackTrace();
            gfsdkCallback.onResult(200, "");
        }
    }
}
