package com.prinoria.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.callback.GFCustomerServiceCallback;
import com.prinoria.sdk.callback.GFSDKUnreadMessageCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.helpshift.Helpshift;
import com.helpshift.HelpshiftAuthenticationFailureReason;
import com.helpshift.HelpshiftEventsListener;
import com.helpshift.UnsupportedOSVersionException;

import java.util.HashMap;
import java.util.Map;

public class HelpshiftUtils implements HelpshiftEventsListener {
    /**
     * Acts as the single Helpshift event listener. It forwards unread counts and session start and
     * end to the callbacks stored here, and drops them when none is set.
     */
    private static final String TAG = "HelpshiftUtils";
    private GFCustomerServiceCallback mGFCustomerServiceCallback;
    private GFSDKUnreadMessageCallback mGFSDKUnreadMessageCallback;


    private HelpshiftUtils() {
    }

    private static class Holder {
        private static final HelpshiftUtils INSTANCE = new HelpshiftUtils();
    }

    public static HelpshiftUtils getInstance() {
        return HelpshiftUtils.Holder.INSTANCE;
    }

    /**
     * This value goes into FAQ custom metadata. Unlike setLanguage, it keeps the SDK's Chinese
     * codes and uses short codes for the rest, defaulting to "en". A null language throws in the
     * switch.
     */
    private String getMetaDataLanguage() {
        String sLanguage = Local.getInstance().getLanguage();
        String language = "";
        switch (sLanguage) {
            case "zh-cn":
                language = "zh-cn";
                break;
            case "zh-tw":
                language = "zh-tw";
                break;
            case "ja-jp":
                language = "ja";
                break;
            case "ko-kr":
                language = "ko";
                break;
            default:
                language = "en";
                break;
        }
        return language;
    }

    /**
     * Chinese maps to the script tags zh-Hans and zh-Hant. Any other locale falls back to "en".
     */
    private void setLanguage() {
        String sLanguage = Local.getInstance().getLanguage();
        switch (sLanguage) {
            case "zh-cn":
                Helpshift.setLanguage("zh-Hans");
                break;
            case "zh-tw":
                Helpshift.setLanguage("zh-Hant");
                break;
            case "ja-jp":
                Helpshift.setLanguage("ja");
                break;
            case "ko-kr":
                Helpshift.setLanguage("ko");
                break;
            default:
                Helpshift.setLanguage("en");
                break;
        }
    }

    /**
     * helpshift 初始化
     *
     * @param context Context
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        // The flag is set before setup starts. A resource lookup error or an unsupported OS clears
        // it.
        SDKConst.isHelpshiftSuccess = true;
        final Map<String, Object> configOptions = new HashMap<>();
        configOptions.put("screenOrientation", 3);
        configOptions.put("enableInAppNotification", true);
        configOptions.put("enableLogging", false);
        // The icon is optional: a resource id of 0 means the drawable was not found, so the key is
        // left out.
        int notificationIconResId = ResourceUtils.getInstance().getDrawableId(context, "helpshift_notification_icon");
        if (0 != notificationIconResId) {
            configOptions.put("notificationIcon", notificationIconResId);
        }

        try {
            // context must be an Activity, because install needs its Application.
            Activity activity = (Activity) context;
            if (activity.getApplication() == null) {
                return;
            }

            //Set <APP_ID>. 输入游戏数据 app id
            //Set <DOMAIN>. 输入游戏数据 domain
            String app_id = "";
            String domain = "";
            try {
                app_id = ResourceUtils.getInstance().getString(context, "gf_sdk_help_shift_app_id");
                domain = ResourceUtils.getInstance().getString(context, "gf_sdk_help_shift_domain");
                LogHelper.Log("app_id: " + app_id);
                LogHelper.Log("domain: " + domain);
            } catch (Exception e) {
                // Both values stay empty after a lookup error, which skips install below.
                SDKConst.isHelpshiftSuccess = false;
            }
            if (!TextUtils.isEmpty(app_id) && !TextUtils.isEmpty(domain)) {
                Helpshift.install(activity.getApplication(), app_id, domain, configOptions);
                setLanguage();
                // Logging out right after install means each session starts with no user until
                // requestUnreadMessageCount or showFAQ logs in.
                Helpshift.logout();
                Helpshift.setHelpshiftEventsListener(this);
            }
        }
        catch (UnsupportedOSVersionException e) {
            e.printStackTrace();
            SDKConst.isHelpshiftSuccess = false;
        }
    }

    @Override
    public void onUserAuthenticationFailure(HelpshiftAuthenticationFailureReason reason) {}

    @Override
    public void onEventOccurred(String eventName,Map<String, Object> data) {
        try {
            // Event names other than these three are ignored.
            switch (eventName) {
                case "receivedUnreadMessageCount":
                    //获取未读数
                    if (data != null && !data.isEmpty())  {
                        Object objCount=data.get("count");
                        if (objCount != null) {
                            // The cast needs an Integer. Any other type throws and is caught
                            // below, so no count is reported.
                            int nCount = (int) objCount;
                            ULog.d(TAG, "onEventOccurred():HelpshiftEvent.RECEIVED_UNREAD_MESSAGE_COUNT：count=" + nCount);
                            if (mGFSDKUnreadMessageCallback != null) {
                                mGFSDKUnreadMessageCallback.onResult(nCount);
                            }
                        }
                    }
                    break;
                case "helpshiftSessionStarted":
                    //Helpshift SDK session started.
                    ULog.d(TAG, "onEventOccurred():HelpshiftEvent.SDK_SESSION_STARTED");
                    if (mGFCustomerServiceCallback != null) {
                        mGFCustomerServiceCallback.onGFSDKCustomerServiceSessionStarted();
                    }
                    break;
                case "helpshiftSessionEnded":
                    ULog.d(TAG, "onEventOccurred():HelpshiftEvent.SDK_SESSION_ENDED");
                    //Helpshift SDK session ended
                    if (mGFCustomerServiceCallback != null) {
                        mGFCustomerServiceCallback.onGFSDKCustomerServiceSessionEnded();
                    }
                    break;
            }
        }
        catch (Exception e) {
            LogHelper.Log("requestUnreadMessageCount()" + e.toString());
        }
    }

    public void registerCustomerServiceCallback(GFCustomerServiceCallback gfCustomerServiceCallback) {
        mGFCustomerServiceCallback = gfCustomerServiceCallback;
    }

    /**
     * 请求服务器未读信息数
     *
     * @param uid       String uid
     * @param callback GFSDKUnreadMessageCallback
     */
    public void requestUnreadMessageCount(String uid, GFSDKUnreadMessageCallback callback) {
        //未读数请求
        try {
            // The callback is stored before the request so the receivedUnreadMessageCount event
            // finds it, replacing any earlier one. An empty uid logs in with no userId.
            ULog.d(TAG, "requestUnreadMessageCount():uid=" + uid);
            LogHelper.Log("requestUnreadMessageCount()" + SDKConst.isLogin);
            setLanguage();
            mGFSDKUnreadMessageCallback = callback;
            Map<String, String> configs = new HashMap<>();
            if (!TextUtils.isEmpty(uid)) {
                configs.put("userId", uid);
            }
            Helpshift.login(configs);
            Helpshift.requestUnreadMessageCount(true);
        } catch (Exception e) {
            LogHelper.Log("requestUnreadMessageCount()" + e.toString());
        }
    }

    /**
     * 进入Helpshift Conversation
     *
     * @param context    Context
     * @param configMap Map<String, Object>
     */
    public void showConversation(Context context, Map<String, Object> configMap) {
        // context must be an Activity. A null context or null configMap shows nothing.
        if (context == null) {
            return;
        }
        if (configMap == null) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity != null) {
            try {
                Helpshift.showConversation(activity, configMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调出FAQ介面
     *
     * @param context    Context
     * @param configMap Map<String, Object>
     */
    public void showFAQ(Context context, Map<String, Object> configMap) {
        // configMap is changed in place: RenritiaID, Platform, GameName and Language are added
        // before it is wrapped as customMetadata, so the caller sees these keys afterwards.
        if (context == null) {
            return;
        }
        if (configMap == null) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity != null) {
            try {
                LogHelper.Log("islogin+++++++++++++" + SDKConst.isLogin);
                if (SDKConst.isLogin) {
                    // RenritiaID is sent empty for login type 6, when not logged in, or when
                    // there is no sHgId.
                    if (CurrentUser.sLoginType == 6) {
                        configMap.put("RenritiaID", "");
                    } else {
                        if (!TextUtils.isEmpty(CurrentUser.sHgId)) {
                            configMap.put("RenritiaID", CurrentUser.sHgId);
                        } else {
                            configMap.put("RenritiaID", "");
                        }
                    }
                } else {
                    configMap.put("RenritiaID", "");
                }
                Map<String, Object> customMetadata = new HashMap<>();
                setLanguage();
                Map<String, String> configMapEx = new HashMap<>();
                // String.valueOf turns a null stored under UID into the string "null".
                if (configMap.containsKey("UID")) {
                    configMapEx.put("userId", String.valueOf(configMap.get("UID")));
                } else {
                    configMapEx.put("userId", "");
                }
                // Logging out first makes the FAQ session use the userId from this call.
                Helpshift.logout();
                Helpshift.login(configMapEx);
                configMap.put("Platform", "Android");
                // The game name is always the en-us entry, whatever the current language, and is
                // omitted if missing.
                String gameName = SDKConfig.sGameName.get("en-us");
                if (!TextUtils.isEmpty(gameName)) {
                    configMap.put("GameName", gameName);
                }
                configMap.put("Language", getMetaDataLanguage());
                customMetadata.put("customMetadata", configMap);
                Helpshift.showFAQs(activity, customMetadata);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
