/*
 * Names of event properties and the integer values they carry, used when building analytics events
 * such as the gf_c_config_start and gf_c_config_end events that SDKConfig tracks. The string
 * constants are property keys. Each int group below is a value set numbered from 1 within its own
 * group, so a number only has meaning together with the key it is paired with.
 */
package com.prinoria.sdk.constant;

public class SDKEventLog {
    public static final String EVENT_KEY_GF_C_CODE = "gf_c_code";

    public static final String EVENT_KEY_GF_S_CODE = "gf_s_code";
    public static final String EVENT_KEY_GF_S_STATUS = "gf_s_status";

    public static final String EVENT_KEY_REQUEST_TYPE = "request_type";

    public static final String EVENT_KEY_OPEN_ID = "open_id";

    public static final String EVENT_KEY_IS_REGISTER = "is_register";

    public static final String EVENT_KEY_PRODUCT_ID = "product_id";

    public static final String EVENT_KEY_CHANNEL_PRODUCT_ID = "channel_product_id";
    public static final String EVENT_KEY_CHANNEL_ORDER_ID = "channel_order_id";

    public static final String EVENT_KEY_GF_ORDER_ID = "gf_order_id";


    public static final String EVENT_KEY_IS_REGISTER_TICKET = "is_register_ticket";

    public static final String EVENT_KEY_IS_LATEST_AGREEMENT = "is_latest_agreement";

    public static final String EVENT_KEY_GRYPH_FRONTUER_ID = "prinoria_id";
    public static final String EVENT_KEY_CURRENT_PRINORIA_ID = "current_prinoria_id";

    public static final String EVENT_KEY_THIRD_PARTY_TYPE = "thirdparty_type";

    public static final String EVENT_KEY_RESULT = "result";
    public static final String EVENT_KEY_FROM_PAGE = "from_page";

    public static final String EVENT_KEY_IS_SHOW= "is_show";

    public static final String EVENT_KEY_CHECK_PASS_TIME= "check_pass_time";

    public static final String EVENT_KEY_PAGE = "page";

    public static final String EVENT_KEY_ACCOUNT_TYPE = "account_type";

    public static final String EVENT_KEY_SEND_TYPE = "send_type";

    public static final String EVENT_KEY_IS_CAPTCHA_VERIFY = "is_captcha_verify";

    public static final String EVENT_KEY_LOGIN_MODEL = "login_model";

    public static final String EVENT_KEY_BAN_REASON = "ban_reason";
    public static final String EVENT_KEY_BAN_START_TS = "ban_start_ts";

    public static final String EVENT_KEY_BAN_END_TS = "ban_end_ts";

    public static final String EVENT_KEY_DELETE_REQUEST_TS = "delete_request_ts";

    public static final String EVENT_KEY_DELETE_COMMIT_TS = "delete_commit_ts";

    public static final String EVENT_KEY_LOGOUT_MODEL = "logout_model";

    public static final String EVENT_KEY_LOGIN_TYPE = "login_type";

    public static final String EVENT_KEY_CHANNEL_CODE = "channel_code";

    public static final String EVENT_KEY_CHANNEL_MSG = "channel_msg";

    public static final String EVENT_KEY_CHECK_DATA = "check_data";

    public static final String EVENT_KEY_ORDER_DATA = "order_data";

    public static final String EVENT_KEY_NONCE = "nonce";

    public static final String EVENT_KEY_CURRENT_OPEN_ID = "current_open_id";

    /**
     * SDKConfig.reloadConfig tags its events with INIT when called without a callback and with
     * LOGIN when given one.
     */
    public static final int REQUEST_TYPE_INIT = 1;

    public static final int REQUEST_TYPE_LOGIN = 2;

    /**
     * Third-party codes for event values. SDKConst.LOGIN_TYPE_GOOGLE is 2 while this is 1, so
     * convert between the two sets rather than passing one where the other is expected.
     */
    public static final int THIRD_PARTY_GOOGLE = 1;
    public static final int THIRD_PARTY_FACEBOOK = 2;
    public static final int THIRD_PARTY_APPLE = 3;
    public static final int THIRD_PARTY_TWITTER = 4;


    public static final int LOGIN_MODEL_OAUTH = 1;
    public static final int LOGIN_MODEL_QUICK = 2;
    public static final int LOGIN_MODEL_AUTO = 3;

    public static final int ACCOUNT_TYPE_EMAIL = 1;
    public static final int ACCOUNT_TYPE_BASIC = 2;

    public static final int SEND_TYPE_REGISTER = 1;
    public static final int SEND_TYPE_FORGOT_PASS = 2;
    public static final int SEND_TYPE_DEVICES_VERIFY = 3;
    public static final int SEND_TYPE_CHANGE_BIND_EMAIL =  4;
    public static final int SEND_TYPE_CHANGE_PASS = 5;
    public static final int SEND_TYPE_BIND_EMAIL =  6;
    public static final int SEND_TYPE_CANCEL_ACCOUNT = 7;
    /**
     * Values for login_type. They share a prefix with SDKConst's LOGIN_TYPE constants but use
     * different numbering; for example, 3 here is LOGIN_TYPE_THIRD_LOGIN, while SDKConst's 3 is
     * LOGIN_TYPE_FACEBOOK.
     */
    public static final int LOGIN_TYPE_EMAIL_PASS = 1;
    public static final int LOGIN_TYPE_EMAIL_REGISTER = 2;
    public static final int LOGIN_TYPE_THIRD_LOGIN = 3;
    public static final int LOGIN_TYPE_THIRD_REGISTER = 4;

    public static final int LOGOUT_MODEL_API = 1;
    public static final int LOGOUT_MODEL_USER_CENTER = 2;



}
