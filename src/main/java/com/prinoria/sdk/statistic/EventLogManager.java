/*
 * Sets up one event-logging client from the EventLog library and keeps the SDK-wide properties
 * that go with every event. init builds a global property map (a random track id, game id, SDK
 * version, environment and language), picks a test or production app id by environment, and hands
 * the map to the client; it also resets the EventPageTracker stack. Later global changes are kept
 * both in the local map and in the client. track sends an EventProperty's own map under its event
 * name. Until init has made a client, every track and global-property call only touches local
 * state.
 */
package com.prinoria.sdk.statistic;

import android.content.Context;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.constant.EnvType;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.constant.SDKUrl;
import com.prinoria.sdk.utils.ULog;
import com.prinoria.sdk.utils.Util;
import com.quadavio.eventlog.EventLog;

import java.util.HashMap;
import java.util.UUID;

public class EventLogManager {

    private static final String TAG = "EventLogManager";

    /**
     * Only the PROD environment uses APP_ID in init; every other environment uses APP_ID_TEST.
     */
    private final String APP_ID = "YOUR_EVENTLOG_APP_ID";
    private final String APP_ID_TEST = "YOUR_EVENTLOG_TEST_APP_ID";

    /**
     * Event name strings that reach EventLog.event as the first argument, through
     * EventProperty.eventName and track.
     */
    public static final String EVENT_SHOW_LOGIN = "gf_ui_Login_exposure";
    public static final String EVENT_CLICK_THIRD_PARTY = "gf_c_third_click";
    public static final String EVENT_CLICK_LOGIN_CALL = "gf_c_login_click";
    public static final String EVENT_THIRD_PARTY_END = "gf_c_third_end";
    public static final String EVENT_SHOW_PASS_TERM = "gf_ui_PassTerm_exposure";
    // 注册页面
    public static final String EVENT_SHOW_REGISTER = "gf_ui_EmailRegister_exposure";
    public static final String EVENT_CLICK_EMAIL_CODE = "gf_c_clickEmailCode";
    // 忘记密码
    public static final String EVENT_SHOW_FORGOT_PASSWORD = "gf_ui_ForgotPassword_exposure";
    public static final String EVENT_CLICK_FORGOT_PASSWORD = "gf_c_ForgotPassword_click";

    // 邮箱校验
    public static final String EVENT_SHOW_EMAIL_VERIFY = "gf_c_EmailVerify_exposure";
    public static final String EVENT_EMAIL_VERIFY_CHECK = "gf_c_EmailVerify_check";

    public static final String EVENT_SHOW_QUICKLOGIN = "gf_ui_quickLogin_exposure";
    public static final String EVENT_CLICK_EMAIL_REGISTER = "gf_c_EmailRegister_click";
    public static final String EVENT_PASSTERM_END = "gf_c_PassTerm_end";

    public static final String EVENT_GOOGLE_PLAY_CONNECT_SUCCESS = "c_google_play_connect_succeed";
    public static final String EVENT_GOOGLE_PLAY_CONNECT_FAIl = "c_google_play_connect_fail";
    public static final String EVENT_GOOGLE_PLAY_INIT_SUCCESS = "c_google_play_init_succeed";
    public static final String EVENT_GOOGLE_PLAY_INIT_FAIL = "c_google_play_init_fail";
    public static final String EVENT_GOOGLE_PLAY_RESTART_SUCCESS = "c_google_play_restart_succeed";
    public static final String EVENT_GOOGLE_PLAY_RESTART_FAIL = "c_google_play_restart_fail";
    public static final String EVENT_CHANNEL_PRODUCT_CHECK_SUCCESS = "c_channel_product_check_succeed";
    public static final String EVENT_CHANNEL_PRODUCT_CHECK_FAIL = "c_channel_product_check_fail";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share the same maps and client.
     */
    private static final EventLogManager s_Instance =
            new EventLogManager();

    public static synchronized EventLogManager getInstance() {
        return EventLogManager.s_Instance;
    }

    /**
     * Stays null until init reaches its EventLog.getInstance call, and each use checks it, so
     * calls made before then act only on the local maps.
     */
    private EventLog mEventLogInstance;
    /**
     * Set before any setup work, so a second init call returns at once even with a different
     * gameId; a null context leaves it false, so init can be tried again.
     */
    private boolean isInit = false;
    /**
     * Local mirror of what was last given to the client as global properties; it is null after
     * clearGlobalProperty until getGlobalProperty or setGlobalProperty recreates it.
     */
    private HashMap<String, Object> globalProperty;
    private HashMap<String, Object> tempProperty;
    private HashMap<String, Object> payTempProperty;

    /**
     * Removes each key from both the local map and the client. properties must be non-null because
     * the loop iterates it; keys absent from the map are simply ignored by HashMap.remove.
     */
    public void UnsetGlobalProperty(String[] properties) {
        for (String key : properties) {
            if(globalProperty != null) {
                globalProperty.remove(key);
            }
        }
        if (mEventLogInstance != null) {
            mEventLogInstance.unsetGlobalProperties(properties);
        }
    }

    /**
     * Drops the whole local map, including the track id and environment written by init, so the
     * next getGlobalProperty or setGlobalProperty starts from an empty map.
     */
    public void clearGlobalProperty() {
        globalProperty = null;
        if (mEventLogInstance != null) {
            mEventLogInstance.clearGlobalProperties();
        }
    }

    public void clearTempProperty() {
        if (tempProperty != null) {
            tempProperty.clear();
        }
    }

    /**
     * Creates the map lazily and returns the live map, so a caller's puts reach the client only on
     * the next setGlobalProperty or init.
     */
    public HashMap<String, Object> getGlobalProperty() {
        if (globalProperty == null) {
            globalProperty = new HashMap<>();
        }
        return globalProperty;
    }

    /**
     * After the guard, it resets page tracking, replaces globalProperty with a fresh map so
     * anything merged in earlier is not kept, fills that map, then creates the client and pushes
     * the map to it.
     */
    public void init(Context context, String gameId) {
        if (isInit || context == null) {
            return;
        }
        isInit = true;
        EventPageTracker.init();

        globalProperty = new HashMap<>();
        // APP信息
        globalProperty.put("gfsdk_track_id", UUID.randomUUID().toString());
        globalProperty.put("appid", gameId);
        globalProperty.put("gfsdk_vn", SDKConst.SDKInfo.getSDKVersion());
        globalProperty.put("gfsdk_vc", String.valueOf(SDKConst.SDKInfo.getSDKVersionCode()));
        // 运营环境
        switch (SDKUrl.getInstance().getEnvironment()) {
            case STABLE:
                globalProperty.put("environment", "stable");
                break;
            case DEV:
                globalProperty.put("environment", "dev");
                break;
            case STAGING:
                globalProperty.put("environment", "staging");
                break;
            case PROD:
                globalProperty.put("environment", "prod");
                break;
        }
        // Local's language is set here only when SDKConst.isInitLan is false; otherwise whatever
        // Local already holds is reported.
        if (!SDKConst.isInitLan) {
        // 语言
            final String lang = Util.getLanguage(context);
            // The region checks run before the "zh" check, so a tag such as "zh-HK" maps to
            // "zh-tw" and not "zh-cn". The checks are case-sensitive contains tests, and a tag
            // that matches none of them falls back to "en-us".
            if (lang.contains("HK") || lang.contains("MO") || lang.contains("TW")) {
                Local.getInstance().initLanguage("zh-tw");
            } else if (lang.contains("zh")) {
                Local.getInstance().initLanguage("zh-cn");
            } else if (lang.contains("ko")) {
                Local.getInstance().initLanguage("ko-kr");
            } else if (lang.contains("ja")) {
                Local.getInstance().initLanguage("ja-jp");
            } else {
                Local.getInstance().initLanguage("en-us");
            }
        }

        // Only the five listed codes are copied; any other value from Local leaves the language
        // key unset.
        switch (Local.getInstance().getLanguage()) {
            case "en-us":
                globalProperty.put("language", "en-us");
                break;
            case "zh-tw":
                globalProperty.put("language", "zh-tw");
                break;
            case "zh-cn":
                globalProperty.put("language", "zh-cn");
                break;
            case "ja-jp":
                globalProperty.put("language", "ja-jp");
                break;
            case "ko-kr":
                globalProperty.put("language", "ko-kr");
                break;
        }
        // 初始化事件日志
        if (SDKUrl.getInstance().getEnvironment() != EnvType.PROD) {
            boolean enabledRealTimeSend = EventLog.enableRealTimeSend(true);
            ULog.i(TAG, "EventLog.enableRealTimeSend=" + enabledRealTimeSend);
            mEventLogInstance = EventLog.getInstance(context,  APP_ID_TEST, "sg");
        } else {
            mEventLogInstance = EventLog.getInstance(context,  APP_ID, "sg");
        }
        // The client may be null, so the map is only pushed when one exists; the local map is kept
        // either way.
        if (mEventLogInstance != null) {
            mEventLogInstance.setGlobalProperties(globalProperty);
        }
    }

    /**
     * putAll overwrites keys already present, so merging {"appid": "x"} replaces the game id set
     * by init. The whole merged map, not just the new entries, is then given to the client.
     */
    public void setGlobalProperty(HashMap<String, Object> property) {
        getGlobalProperty().putAll(property);
        if (mEventLogInstance != null) {
            mEventLogInstance.setGlobalProperties(globalProperty);
        }
    }

    /**
     * Merges into a lazily created map; a later value for the same key replaces the earlier one.
     */
    public void setPayTempProperty(HashMap<String, Object> property) {
        if (payTempProperty == null) {
            payTempProperty = new HashMap<>();
        }
        payTempProperty.putAll(property);
    }

    /**
     * Merges in the same way as setPayTempProperty; clearTempProperty empties this map but keeps
     * the instance.
     */
    public void setTempProperty(HashMap<String, Object> property) {
        if (tempProperty == null) {
            tempProperty = new HashMap<>();
        }
        tempProperty.putAll(property);
    }

    /**
     * Null input is ignored. Only the event's own map goes to EventLog.event; the global map
     * appears here only in the log line, since globals reach the client separately through
     * setGlobalProperties.
     */
    public void track(final EventProperty eventProperty) {
        if (eventProperty == null) {
            return;
        }
        final String eventName = eventProperty.eventName;
        final HashMap<String, Object> properties = eventProperty.getProperties();
        ULog.i(TAG, "trackEvent:["
                + eventName
                + "], params:"
                + properties
                + ", global:"
                + globalProperty);
        // Before init the event is logged, but it is neither sent nor queued.
        if (this.mEventLogInstance != null) {
            this.mEventLogInstance.event(eventName, properties);
        }
    }

    /**
     * Sends in the same way without logging, and without a null check on the name or map.
     */
    public void track(String eventName, HashMap<String, Object> properties) {
        if (this.mEventLogInstance != null) {
            this.mEventLogInstance.event(eventName, properties);
        }
    }
}
