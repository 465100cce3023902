/*
 * Shared process-wide state and numeric codes for the SDK, all held in static fields so any class
 * can read or change them without an instance. The mutable flags carry state between flows; for
 * example, SDKConfig sets isInit and isNeedConfig while it loads configuration. The final ints
 * name login channels, third-party operations, email-code purposes and user-center entries.
 */
package com.prinoria.sdk.constant;

import com.prinoria.sdk.module.login.bean.DeviceItem;

import java.util.ArrayList;
import java.util.List;

public class SDKConst {

    public static boolean isInitLan;
    public static boolean isLogin;
    /**
     * True while SDKConfig.reloadConfig has a config request in flight; it is cleared as soon as
     * the response arrives.
     */
    public static boolean isInit;
    /**
     * Starts true and is set to false by SDKConfig only after a successful config parse.
     */
    public static boolean isNeedConfig = true;
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static int LOGIN_DIALOG_WIDTH;
    public static int LOGIN_DIALOG_HEIGHT;
    public static int mOrientation;

    public static boolean isClick = true;

    public static final float SCALE_WIDTH = 0.41f;
    public static final float SCALE_HEIGHT = 0.92f;

    public static final int SDK_LOGIN_THIRD_PARTY = 0;
    public static final int SDK_BIND_THIRD_PARTY = 1;
    public static final int SDK_UNBIND_THIRD_PARTY = 2;

    public static final int SDK_VALIDATE_THIRD_PARTY = 3;

    public static final int ICON_TIPS_INFO = 1;
    public static final int ICON_TIPS_QUESTION = 2;

    public static final int SDK_GRANT_TYPE_GAME = 0;
    public static final int SDK_GRANT_TYPE_OTHER = 1;

    public static boolean VERIFY_FAILED = false;

    /**
     * Login channel codes 1 to 7. These numbers differ from SDKEventLog's THIRD_PARTY values,
     * where Google is 1 rather than 2.
     */
    public static final int LOGIN_TYPE_EMAIL = 1;
    public static final int LOGIN_TYPE_GOOGLE = 2;
    public static final int LOGIN_TYPE_FACEBOOK = 3;
    public static final int LOGIN_TYPE_APPLE = 4;
    public static final int LOGIN_TYPE_TWITTER = 5;
    public static final int LOGIN_TYPE_GUEST = 6;
    public static final int LOGIN_TYPE_MORE = 7;

    public static final String SDK_ERROR = "sdk_error";

    /**
     * Email-code purposes, declared out of numeric order, so check the values rather than their
     * position before adding one.
     */
    public static final int SDK_VERIFY_EMAIL = 2;
    public static final int SDK_CHECK_DEVICE_EMAIL_VERIFY = 5;
    public static final int SDK_REGISTER_EMAIL_CODE = 3;
    public static final int SDK_BIND_EMAIL = 1;
    public static final int SDK_GUEST_UPGRADE = 4;
    public static final int SDK_FORGET_PASS = 7;

    /**
     * The version code 1165 is the digits of "1.16.5" run together, so keep the two in step when
     * changing either.
     */
    public static class SDKInfo{
        public static String getSDKVersion() {
            return "1.16.5";
        }
        public static int getSDKVersionCode() {
            return 1165;
        }
    }

    public static int sAccountType = 0;
    public static int sLoginModel = 0;
    public static boolean sGrant = true;
    public static boolean sBasic = true;
    public static String sAPPCode;
    public static String sBanReason;
    public static int sBanStartTs;
    public static String sBanEndTs;
    public static String sDeleteRequestTs;
    public static String sDeleteCommitTs;
    public static int sNoticeTimeStart;
    public static int sNoticeTimeEnd;
    public static int sNoticeCommitTimeStart;
    public static int sNoticeCommitTimeEnd;

    public static boolean IS_CLICK_QUICK_LOGIN = false;

    public static int sThirdPartyType = 0;
    public static List<DeviceItem> mList = new ArrayList<>();

    /**
     * Values 1 to 5 are declared out of numeric order, so check the values before adding another
     * entry.
     */
    public static final int USER_CENTER_TYPE_ACCOUNT_MANAGEMENT = 1;
    public static final int USER_CENTER_TYPE_CUSTOMER_SERVICE = 5;
    public static final int USER_CENTER_TYPE_CANCEL_ACCOUNT = 4;
    public static final int USER_CENTER_TYPE_CLEAN_UP_SESSION = 2;
    public static final int USER_CENTER_TYPE_TERMS_OF_AGREEMENT = 3;

    public static int sLoginType = 0;

    public static int HTTP_CODE = -100;
    public static boolean IS_CAPTCHA_VERIFY = false;
    public static int SEND_EMAIL_TYPE = 0;
    public static String NONCE = "";
    public static String CHECK_DATA = "";
    public static boolean isGooglePay;
    public static String ORDER_ID = "";
    public static String CHANNEL_PRODUCT_ID = "";
    public static String PRODUCT_ID = "";
    public static String ORDER_DATA = "";
    public static boolean API_BASIC = false;
    public static boolean isHelpshiftSuccess = true;
    public static boolean isCancelAccount;
}
