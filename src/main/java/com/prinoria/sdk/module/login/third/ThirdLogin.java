/*
 * Runs the third-party sign-in flow from one shared instance: it picks a provider screen, receives
 * the provider token, and sends that token to the server for one of four actions (login, bind,
 * unbind or validate). onThirdLogin stores the context, caller callback, action and event
 * properties in fields, then routes type 2 and unknown types to onLogin, type 4 to AppleLogin and
 * type 5 to TwitterLogin. Each of these adds a headless fragment whose result callback saves the
 * token and picks an API call by mBindType. The server reply then reaches one of four callback
 * fields, and loginCallback can chain follow-up dialogs and requests back into itself.
 */
package com.prinoria.sdk.module.login.third;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.event.ExitFragmentEvent;
import com.prinoria.sdk.module.login.LoginApi;
import com.prinoria.sdk.module.login.LoginManager;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.module.login.ui.OauthFragment;
import com.prinoria.sdk.module.usercenter.UserCenterApi;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.LoadingUtils;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.Util;
import com.prinoria.sdk.utils.WelcomeUtils;
import com.quadavio.eventbus.EventBus;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A process-wide singleton whose mutable fields are overwritten by every onThirdLogin call. A
 * second call while a request is still in flight redirects that request's later callbacks to the
 * new context, caller callback and mode.
 */
public class ThirdLogin {

    /**
     * This must be an Activity, because each login method casts it to get the FragmentManager; any
     * other Context throws ClassCastException there.
     */
    private Context mContext;
    private GFSDKCallback mGFSDKCallback;
    public static boolean isStop;

    public int mLoginType;
    public String mChannelToken;
    /**
     * Chooses the server call after a token arrives: 1 bind, 2 unbind, 3 validate, and 0 or any
     * other value login.
     */
    private int mBindType = 0;
    /**
     * Set once a dialog has been shown in the current flow and reset by onThirdLogin; code 10
     * checks it to choose between a toast and the ban dialog.
     */
    private boolean isShow = false;
    private EventProperty mEventProperty;
    /**
     * Set by reply code 600107 and consumed by the generic error branch of loginCallback, which
     * restarts the login screen once and clears it.
     */
    private boolean isClose;

    private ThirdLogin() {
    }


    /**
     * Returns the one instance created lazily by the holder class; JVM class initialization makes
     * that creation happen once even across threads.
     */
    public static ThirdLogin getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final ThirdLogin INSTANCE = new ThirdLogin();
    }

    /**
     * Starts token retrieval for type 2 through ThirdLoginFragment and for every other type
     * through FacebookLoginFragment. Without a context it reports 2 to the caller and stops. A
     * token arriving with code 0 is stored with the type and sent to the server call chosen by
     * mBindType. A failure shows a toast and reports 1.
     */
    private void onLogin(final int loginType) {
        if (mContext == null) {
            if (mGFSDKCallback != null) {
                mGFSDKCallback.onResult(2, "");
            }
            return;
        }

        //检查 Google Play 服务是否可用
        if (loginType == 2) {
            // Zero means Google Play services is usable. Any other status code is appended to the
            // toast, so the user sees the numeric reason and no fragment or loading indicator is
            // created.
            int err = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
            if (err != 0) {
                String content = "Google" + Local.getInstance().getGfSdkToastOauthFailed() + err;
                Util.ToastMessage(mContext, content);
                return;
            }
        }

        // The loading indicator shown here is dismissed either in the fragment's failure branch or
        // by whichever server callback handles the reply.
        LoadingUtils.getInstance().showLoading(mContext);
        final FragmentManager fragmentManager = ((Activity) mContext).getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (loginType == 2) {
            final ThirdLoginFragment googleLoginFragment = new ThirdLoginFragment();
            transaction.add(googleLoginFragment, "google_login_fragment");
            // The callback is attached after the commit, which works because
            // commitAllowingStateLoss only schedules the transaction. When this runs on the main
            // thread, the fragment's lifecycle has not started yet.
            transaction.commitAllowingStateLoss();
            googleLoginFragment.setCallback(new GFSDKCallback() {
                @Override
                public void onResult(int code, String msg) {
                    LogHelper.Log("third login code:" + code);
                    if (code == 0) {
                        // Loading is shown again for the server request. Each of the four reply
                        // callbacks dismisses it, except loginCallback on code 600107.
                        LoadingUtils.getInstance().showLoading(mContext);
                        mChannelToken = msg;
                        mLoginType = loginType;
                        // mBindType is read now, when the token arrives, not when the flow began.
                        // A value in the field outside 1 to 3 falls to the login branch.
                        switch (mBindType) {
                            case 0:
                            default:
                                // Marks the session's login type as 3 before the login request.
                                // The provider type is passed twice, and the code-101 retry in
                                // loginCallback later sends 1 in the second position instead.
                                SDKConst.sLoginType = 3;
                                //向我们的服务器post一下三方登陆的参数，同时请求登陆
                                LoginApi.getInstance().requestThirdLoginApi(mContext, loginType, loginType, mChannelToken, mEventProperty, loginCallback);
                                break;
                            case 1:
                                //绑定三方
                                UserCenterApi.getInstance().bindThirdParty(mContext, loginType, mChannelToken, bindCallback);
                                break;
                            case 2:
                                //解绑三方
                                UserCenterApi.getInstance().unbindThirdParty(mContext, loginType, mChannelToken, unBindCallback);
                                break;
                            case 3:
                                //验证三方登录
                                UserCenterApi.getInstance().validateThirdParty(mContext, loginType, mChannelToken, validateCallback);
                                break;
                        }
                    } else {
                        // On failure a non-empty provider message is shown as it is. Otherwise a
                        // fixed text with the suffix -1 is shown.
                        LogHelper.Log("third login msg:" + msg);
                        LoadingUtils.getInstance().dismissLoading();
                        if (!TextUtils.isEmpty(msg)) {
                            Util.ToastMessage(mContext, msg);
                        } else {
                            String content = "Google" + Local.getInstance().getGfSdkToastOauthFailed() + "-1";
                            Util.ToastMessage(mContext, content);
                        }
                        // Failure reaches the caller as code 1 with an empty message.
                        if (mGFSDKCallback != null) {
                            mGFSDKCallback.onResult(1, "");
                        }
                    }
                }
            });
        } else {
            // Every type other than 2 goes through this fragment, including values that
            // onThirdLogin's switch does not name.
            final FacebookLoginFragment fbLoginFragment = new FacebookLoginFragment();
            transaction.add(fbLoginFragment, "facebook_login_fragment");
            transaction.commitAllowingStateLoss();
            fbLoginFragment.setCallback(new GFSDKCallback() {
                @Override
                public void onResult(int code, String msg) {
                    LogHelper.Log("facebook login code:" + code);
                    if (code == 0) {
                        LoadingUtils.getInstance().showLoading(mContext);
                        // Saves the token for later use: validateCallback returns it to the
                        // caller, and the code-101 retry in loginCallback reuses mLoginType.
                        mChannelToken = msg;
                        mLoginType = loginType;
                        switch (mBindType) {
                            case 0:
                            default:
                                SDKConst.sLoginType = 3;
                                LoginApi.getInstance().requestThirdLoginApi(mContext, loginType, loginType, mChannelToken, mEventProperty, loginCallback);
                                break;
                            case 1:
                                //绑定三方
                                UserCenterApi.getInstance().bindThirdParty(mContext, loginType, mChannelToken, bindCallback);
                                break;
                            case 2:
                                //解绑三方
                                UserCenterApi.getInstance().unbindThirdParty(mContext, loginType, mChannelToken, unBindCallback);
                                break;
                            case 3:
                                //验证三方登录
                                UserCenterApi.getInstance().validateThirdParty(mContext, loginType, mChannelToken, validateCallback);
                                break;
                        }
                    } else {
                        LogHelper.Log("facebook login msg:" + msg);
                        LoadingUtils.getInstance().dismissLoading();
                        if (!TextUtils.isEmpty(msg)) {
                            Util.ToastMessage(mContext, msg);
                        } else {
                            // Only type 3 gets a provider-name prefix on the fallback toast; other
                            // types that land here show the bare failure text with -1.
                            if (loginType == 3) {
                                String content = "Facebook" + Local.getInstance().getGfSdkToastOauthFailed() + "-1";
                                Util.ToastMessage(mContext, content);
                            } else {
                                String content = Local.getInstance().getGfSdkToastOauthFailed() + "-1";
                                Util.ToastMessage(mContext, content);
                            }
                        }
                        if (mGFSDKCallback != null) {
                            mGFSDKCallback.onResult(1, "");
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs the same token-then-server flow for type 4 through OauthFragment. The fragment reads
     * login_type from its arguments, and the result code 0 means token, 2 means failure with an
     * optional status, and any other value means the user backed out.
     */
    private void AppleLogin() {
        if (mContext == null) {
            if (mGFSDKCallback != null) {
                mGFSDKCallback.onResult(2, "");
            }
            return;
        }
        LoadingUtils.getInstance().showLoading(mContext);
        final FragmentManager fragmentManager = ((Activity) mContext).getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        OauthFragment appleOauthFragment = new OauthFragment();
        Bundle fragmentBundle = new Bundle();
        // The fragment reads this argument to know which provider to open; the value must match
        // the type used in the server calls below.
        fragmentBundle.putInt("login_type", 4);
        appleOauthFragment.setArguments(fragmentBundle);
        transaction.add(appleOauthFragment, "apple_oauth_fragment");
        transaction.commitAllowingStateLoss();
        appleOauthFragment.setFragmentResultCallback(new FragmentResultCallback() {
            @Override
            public void onFragmentResult(int result, Bundle bundle) {
                if (result == 0) { //如果成功
                    // On success the bundle must be non-null with a token string; a null bundle
                    // here would throw.
                    String token = bundle.getString("token");
                    mChannelToken = token;
                    mLoginType = 4;
                    switch (mBindType) {
                        case 0:
                        default:
                            SDKConst.sLoginType = 3;
                            LoginApi.getInstance().requestThirdLoginApi(mContext, 4, 4, mChannelToken, mEventProperty, loginCallback);
                            break;
                        case 1:
                            //绑定三方
                            UserCenterApi.getInstance().bindThirdParty(mContext, 4, mChannelToken, bindCallback);
                            break;
                        case 2:
                            //解绑三方
                            UserCenterApi.getInstance().unbindThirdParty(mContext, 4, mChannelToken, unBindCallback);
                            break;
                        case 3:
                            //验证三方登录
                            UserCenterApi.getInstance().validateThirdParty(mContext, 4, mChannelToken, validateCallback);
                            break;
                    }

                } else if (result != 2) { //如果是返回
                    LoadingUtils.getInstance().dismissLoading();
                    // Leaving the screen is reported to the caller as code 1 after a cancel toast.
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastOauthCancel());
                    if (mGFSDKCallback != null) {
                        mGFSDKCallback.onResult(1, "");
                    }
                } else { //如果是失败
                    LoadingUtils.getInstance().dismissLoading();
                    // Failure toasts the provider prefix with the status if one is present. With a
                    // null bundle nothing is shown, and in both cases the caller callback is not
                    // invoked on this path.
                    if (bundle != null) {
                        String status = bundle.getString("status");
                        if (!TextUtils.isEmpty(status)) {
                            String content = "Apple" + Local.getInstance().getGfSdkToastOauthFailed() + status;
                            Util.ToastMessage(mContext, content);
                        } else {
                            String content = "Apple" + Local.getInstance().getGfSdkToastOauthFailed();
                            Util.ToastMessage(mContext, content);
                        }
                    }
                }
            }
        });
    }


    /**
     * Same flow as AppleLogin but for type 5, with its own fragment tag and toast prefix; the
     * result codes 0, 2 and other are read the same way.
     */
    private void TwitterLogin() {
        if (mContext == null) {
            if (mGFSDKCallback != null) {
                mGFSDKCallback.onResult(2, "");
            }
            return;
        }
        LoadingUtils.getInstance().showLoading(mContext);
        final FragmentManager fragmentManager = ((Activity) mContext).getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        OauthFragment twitterOauthFragment = new OauthFragment();
        Bundle fragmentBundle = new Bundle();
        // Type 5 in the arguments selects this provider inside OauthFragment and must agree with
        // the 5 passed to the server calls.
        fragmentBundle.putInt("login_type", 5);
        twitterOauthFragment.setArguments(fragmentBundle);
        transaction.add(twitterOauthFragment, "oauth_fragment");
        transaction.commitAllowingStateLoss();
        twitterOauthFragment.setFragmentResultCallback(new FragmentResultCallback() {
            @Override
            public void onFragmentResult(int result, Bundle bundle) {
                if (result == 0) { //如果成功
                    String token = bundle.getString("token");
                    mChannelToken = token;
                    mLoginType = 5;
                    switch (mBindType) {
                        case 0:
                        default:
                            SDKConst.sLoginType = 3;
                            LoginApi.getInstance().requestThirdLoginApi(mContext, 5, 5, mChannelToken, mEventProperty, loginCallback);
                            break;
                        case 1:
                            //绑定三方
                            UserCenterApi.getInstance().bindThirdParty(mContext, 5, mChannelToken, bindCallback);
                            break;
                        case 2:
                            //解绑三方
                            UserCenterApi.getInstance().unbindThirdParty(mContext, 5, mChannelToken, unBindCallback);
                            break;
                        case 3:
                            //验证三方登录
                            UserCenterApi.getInstance().validateThirdParty(mContext, 5, mChannelToken, validateCallback);
                            break;
                    }

                } else if (result != 2) { //如果是返回
                    LoadingUtils.getInstance().dismissLoading();
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastOauthCancel());
                    if (mGFSDKCallback != null) {
                        mGFSDKCallback.onResult(1, "");
                    }
                } else { //如果是失败
                    LoadingUtils.getInstance().dismissLoading();
                    if (bundle != null) {
                        String status = bundle.getString("status");
                        // Builds the failure text once and appends the status only when it is
                        // non-empty. For example, a status of 401 gives the prefix, the failure
                        // text, then 401.
                        String content = "Twitter" + Local.getInstance().getGfSdkToastOauthFailed();
                        if (!TextUtils.isEmpty(status)) {
                            content = content + status;
                        }
                        Util.ToastMessage(mContext, content);
                    }
                }
            }
        });
    }


    /**
     * Handles the server reply to a bind request. Code 0 reports 0 to the caller and toasts
     * success. Any other code shows the server message, or the network-error text when that
     * message is empty.
     */
    GFSDKCallback bindCallback = new GFSDKCallback() {
        @Override
        public void onResult(int code, String message) {
            LoadingUtils.getInstance().dismissLoading();
            if (code == 0) {
                mGFSDKCallback.onResult(0, "");
                Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastBindSuccess());
            } else {
                if (!TextUtils.isEmpty(message)) {
                    Util.ToastMessage(mContext, message);
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }
            }
        }
    };


    /**
     * Handles the server reply to an unbind request. Code 0 reports 0 with a success toast, and
     * code 5 is passed to the caller as 5 with no toast. Every other code only shows the message
     * or the network-error fallback.
     */
    GFSDKCallback unBindCallback = new GFSDKCallback() {
        @Override
        public void onResult(int code, String message) {
            LoadingUtils.getInstance().dismissLoading();
            if (code == 0) {
                mGFSDKCallback.onResult(0, "");
                Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastUnBindSuccess());
            } else if (code == 5) {
                // Code 5 is forwarded unchanged so the caller can handle it separately from
                // success.
                mGFSDKCallback.onResult(5, "");
            } else {
                if (!TextUtils.isEmpty(message)) {
                    Util.ToastMessage(mContext, message);
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }
            }
        }
    };


    /**
     * Handles the server reply to a validate request. On success it either starts the
     * account-deletion protocol prompt and reports 1, or reports 0 with the stored provider token.
     * On failure it toasts and reports 1.
     */
    GFSDKCallback validateCallback = new GFSDKCallback() {
        @Override
        public void onResult(int code, String message) {
            LoadingUtils.getInstance().dismissLoading();
            if (code == 0) {
                // When the SDK is in account-cancel mode, passing validation opens the deletion
                // protocol prompt, whose result is ignored here, and the caller gets 1 instead of
                // the token.
                if (SDKConst.isCancelAccount) {
                    //显示注销账号的协议提示弹框
                    Util.showDeleteAccountProtocolTips(mContext, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int result, Bundle bundle) {

                        }
                    });
                    if (mGFSDKCallback != null) {
                        mGFSDKCallback.onResult(1, "");
                    }
                } else if (mGFSDKCallback != null) {
                    // The caller receives the token obtained in this flow as the message, which
                    // lets it continue with the verified credential.
                    mGFSDKCallback.onResult(0, mChannelToken);
                }
            } else {
                if (!TextUtils.isEmpty(message)) {
                    Util.ToastMessage(mContext, message);
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }
                if (mGFSDKCallback != null) {
                    mGFSDKCallback.onResult(1, "");
                }
            }
        }
    };


    /**
     * Posts an ExitFragmentEvent on the default event bus. Whatever subscribes to that event
     * decides which screens close; this class holds no fragment references.
     */
    public void close() {
        EventBus.Companion.getDefault().post(new ExitFragmentEvent());
    }

    /**
     * Interprets every server reply of the login flow, including replies to requests it starts
     * itself, since cancelUnbindGrant, userGrant, cancelDeactivate and the ticket retry all pass
     * this same callback. Each branch either finishes, restarts the login screen through
     * LoginManager, or shows a dialog whose result sends a new request.
     */
    GFSDKCallback loginCallback = new GFSDKCallback() {
        @Override
        public void onResult(final int code, String msg) {
            LogHelper.Log("third loginCallback++++++++" + code + "+++++++++msg+++++++++" + msg);
            // Code 600107 leaves the loading indicator visible and every other code dismisses it
            // first.
            if (code != 600107) {
                LoadingUtils.getInstance().dismissLoading();
            }
                if (code == 0) {
                    LogHelper.Log(code + "");
                } else if (code == 600107) {
                    // Records the code so that the next generic error reply restarts the login
                    // screen. The caller is told 0 now.
                    isClose = true;
                    if (mGFSDKCallback != null) {
                        mGFSDKCallback.onResult(0, "");
                    }
                } else if (code == 200001) { //登陆成功回调
                    // Code 200001 is the completed login: the caller and LoginManager's stored
                    // login callback both get 0, the latter with the server message.
                    if (mGFSDKCallback != null) {
                        mGFSDKCallback.onResult(0, "");
                    }
                    if (LoginManager.getInstance().getLoginCallback() != null) {
                        LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(0, msg);
                    }

                    if (TextUtils.isEmpty(CurrentUser.sNickName)) {
                        CurrentUser.sNickName = CurrentUser.sEmail;
                    }
                    WelcomeUtils.getInstance().show(mContext, CurrentUser.sNickName);
                    close();
                } else if (code == 200101) { //登陆失败 token失效
                    // An expired token closes the screens and reopens the login screen with the
                    // same stored callback, then shows the token-error toast.
                    close();
                    LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastTokenError());
                } else if (code == 200106) {
                    // The server sends line breaks as the two characters backslash and n. A
                    // message "a\nb" written that way is turned into two lines before the dialog
                    // shows it.
                    final String replacedMsg = msg.replace("\\n", "\n");
                    isShow = true;
                    Util.showDeleteRoleTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(), replacedMsg, true, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int result, Bundle bundle) {
                            if (result == 0) {
                                LoadingUtils.getInstance().showLoading(mContext);
                                EventProperty eventProperty = EventProperty.obtain("")
                                        .page(EventPageTracker.getCurrentPage())
                                        .fromPage(EventPageTracker.getLastPage())
                                        .loginModelAndLoginTypeAndThirdPartyType()
                                        .currentPrinoRiaId();
                                // Confirming sends cancelUnbindGrant, and its reply comes back
                                // into this same callback. Result 1 closes and restarts login, and
                                // other results do nothing.
                                LoginApi.getInstance().cancelUnbindGrant(mContext, eventProperty, loginCallback);
                            } else if (result == 1) {
                                LoadingUtils.getInstance().dismissLoading();
                                close();
                                LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                            }
                        }
                    });
                } else if (code == 7 || code == 109) { //激活账号
                    isShow = true;
                    // Sets the email-send mode to 3 before opening the verification screen with
                    // mode 5. Those values are read elsewhere in the SDK.
                    SDKConst.SEND_EMAIL_TYPE = 3;
                    Util.showEmailVerifyFragment(mContext, 5, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int result, Bundle bundle) {
                            if (result == 0) {
                                EventProperty eventProperty = EventProperty.obtain("")
                                        .page(EventPageTracker.getCurrentPage())
                                        .fromPage(EventPageTracker.getLastPage())
                                        .loginModelAndLoginTypeAndThirdPartyType()
                                        .currentPrinoRiaId();
                                // After verification the grant request uses the token held in
                                // CurrentUser with an empty first argument and 0. Its reply is
                                // again handled here.
                                LoginApi.getInstance().userGrant(mContext, "", 0, CurrentUser.sToken,eventProperty, loginCallback);
                            } else {
                                LoadingUtils.getInstance().dismissLoading();
                            }
                        }
                    });
                } else if (code == 8) {
                    isShow = true;
                    // The protocol prompt for code 8 needs agreement: 0 sends the grant request, 1
                    // closes and restarts login, and other results leave the screen as is.
                    Util.ProtocolPromptFragment(mContext, true, true, false, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int result, Bundle bundle) {
                            if (result == 0) {
                                LoadingUtils.getInstance().showLoading(mContext);
                                EventProperty eventProperty = EventProperty.obtain("")
                                        .page(EventPageTracker.getCurrentPage())
                                        .fromPage(EventPageTracker.getLastPage())
                                        .loginModelAndLoginTypeAndThirdPartyType()
                                        .currentPrinoRiaId();
                                LoginApi.getInstance().userGrant(mContext, "", 0, CurrentUser.sToken,eventProperty, loginCallback);
                            } else if (result == 1) {
                                LoadingUtils.getInstance().dismissLoading();
                                close();
                                LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                            }
                        }
                    });
                } else if (code == 101) {
                    isShow = true;
                    // For code 101 the message is a ticket, kept final so the dialog callback can
                    // use it after this method returns.
                    final String ticket = msg;
                    Util.ProtocolPromptFragment(mContext, false, false, false, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int result, Bundle bundle) {
                            LoadingUtils.getInstance().dismissLoading();
                            if (result == 0) {
                                try {
                                    // The ticket is wrapped as a JSON object and Base64-encoded
                                    // from UTF-8 without line breaks. For example, ticket abc
                                    // gives {"ticket":"abc"} and then eyJ0aWNrZXQiOiJhYmMifQ==.
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("ticket",ticket);
                                    String feedback = jsonObject.toString();
                                    LoadingUtils.getInstance().showLoading(mContext);
                                    // The retry marks login type 4 and sends 1 plus the stored
                                    // provider type, with the encoded ticket in place of the
                                    // provider token. If JSON building fails, only a stack trace
                                    // is printed and loading stays dismissed.
                                    SDKConst.sLoginType = 4;
                                    LoginApi.getInstance().requestThirdLoginApi(mContext, 1, mLoginType, Base64.encodeToString(feedback.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), mEventProperty, loginCallback);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else if (code == 10) {
                    // If a dialog was already shown in this flow, code 10 becomes a toast with the
                    // message or the auto-login-failed text. Otherwise the ban dialog is shown
                    // once.
                    if (isShow) {
                        if (!TextUtils.isEmpty(msg)) {
                            Util.ToastMessage(mContext, msg);
                        } else {
                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                        }
                    } else {
                        isShow = true;
                        // Any result from the ban dialog closes the screens and reopens the login
                        // screen.
                        Util.showBanAccountTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(), msg, 0, false, true, new FragmentResultCallback() {
                            @Override
                            public void onFragmentResult(int result, Bundle bundle) {
                                close();
                                LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                            }
                        });
                    }
                } else if (code == 106) {
                    isShow = true;
                    // Code 106 shows a system prompt with the server message, and any result
                    // closes and restarts login.
                    Util.showTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(), msg, 1, false, false, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int result, Bundle bundle) {
                            close();
                            LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                        }
                    });
                } else if (code == 200102) {
                    //提示用户点击注销注销取消注销；
                    isShow = true;
                    // Code 200102 offers to undo the account deactivation: 0 sends
                    // cancelDeactivate with its reply handled here, and 1 closes and restarts
                    // login.
                    Util.showDeleteAccountTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(), msg, false, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int result, Bundle bundle) {
                            if (result == 0) {
                                LoadingUtils.getInstance().showLoading(mContext);
                                EventProperty eventProperty = EventProperty.obtain("")
                                        .page(EventPageTracker.getCurrentPage())
                                        .fromPage(EventPageTracker.getLastPage())
                                        .loginModelAndLoginTypeAndThirdPartyType()
                                        .currentPrinoRiaId();
                                LoginApi.getInstance().cancelDeactivate(mContext, eventProperty, loginCallback);
                            } else if (result == 1) {
                                close();
                                LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                            }

                        }
                    });
                } else {
                    // Handles every remaining code. Loading is dismissed again here, which has no
                    // further effect because it was already dismissed at the top.
                    LoadingUtils.getInstance().dismissLoading();
                    // When the flags read grant false and basic true, they are flipped to grant
                    // true and basic false before the login screen reopens. A later generic error
                    // then takes the other branch.
                    if (!SDKConst.sGrant && SDKConst.sBasic) {
                        LogHelper.Log("A++++++++++++" + SDKConst.sGrant);
                        LogHelper.Log("B++++++++++++" + SDKConst.sBasic);
                        SDKConst.sGrant = true;
                        SDKConst.sBasic = false;
                        String content = TextUtils.isEmpty(msg) ? Local.getInstance().getGfSdkNetworkError() : msg;
                        close();
                        LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                        Util.ToastMessage(mContext, content);
                    } else {
                        LogHelper.Log("AA++++++++++++" + SDKConst.sGrant);
                        LogHelper.Log("BB++++++++++++" + SDKConst.sBasic);
                        // Restarts login only once after a 600107 reply, because the flag is
                        // cleared before the restart; the error toast is shown either way.
                        if (isClose) {
                            isClose = false;
                            LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                        }

                        if (!TextUtils.isEmpty(msg)) {
                            Util.ToastMessage(mContext, msg);
                        } else {
                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                        }
                    }
                }

        }
    };


    /**
     * Converts the entry's provider type to the SDK-wide third-party code: 2 to 1, 3 to 2, 4 to 3
     * and 5 to 4. Any other value leaves the previous code in place.
     */
    private void updateThirdPartyType(int thirdPartyType){
        switch (thirdPartyType){
            case 2:
                SDKConst.sThirdPartyType = 1;
                break;
            case 3:
                SDKConst.sThirdPartyType = 2;
                break;
            case 4:
                SDKConst.sThirdPartyType = 3;
                break;
            case 5:
                SDKConst.sThirdPartyType = 4;
                break;
        }
    }


    /**
     * 三方登录 入口
     *
     * @param bindType 0：登录 1：绑定 2：解绑 3：验证三方
     * @param thirdPartyLoginType 2：google 3：facebook 4：apple 5：twitter
     */
    public void onThirdLogin(Context context, int bindType,int thirdPartyLoginType, EventProperty eventProperty, GFSDKCallback callback) {
        // The flow continues only when Util.isFastClick returns true; otherwise the call returns
        // with no callback.
        if (!Util.isFastClick()) {
            return;
        }
        // Marks the login model as 1 for the session before any provider screen opens.
        SDKConst.sLoginModel = 1;
        mContext = context;
        mGFSDKCallback = callback;
        // bindType is the action (0 login, 1 bind, 2 unbind, 3 validate), not the provider.
        mBindType = bindType;
        // Resetting here makes the code-10 check in loginCallback count only dialogs from this
        // flow.
        isShow = false;
        mEventProperty = eventProperty;

        // Runs before provider dispatch so the third-party code is already set when the server
        // request and event properties are built.
        updateThirdPartyType(thirdPartyLoginType);

        // Types 4 and 5 use their OAuth screens; every other value, including out-of-range ones,
        // goes to onLogin, where 2 checks Google Play services and the rest use
        // FacebookLoginFragment.
        switch (thirdPartyLoginType) {
            default:
                onLogin(thirdPartyLoginType);
                break;
            case 4:
                AppleLogin();
                break;
            case 5:
                TwitterLogin();
                break;
        }
    }
}
