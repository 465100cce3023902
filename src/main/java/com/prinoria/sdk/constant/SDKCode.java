/*
 * Holds the integer result and status codes used by the SDK's callbacks and HTTP handling, all as
 * public static final ints with no methods. Codes are grouped by feature rather than kept unique.
 * The small values 0 to 8 recur across the init, login, pay, user center, validation and message
 * groups, so a value means something only together with the callback or response that carries it.
 * The codes in the 100000 to 600000 range, and the negative HTTP codes, stand apart from those
 * small values.
 */
package com.prinoria.sdk.constant;

public class SDKCode {

    /**
     * transfer for business jsonobject
     * {
     * "status":0,//200:not has a role;ok
     * //101:SDK_CODE_USER_UN_REGISTER 该用户尚未注册
     * //102:ROLE_ID_DELETING 该角色删除中
     * "stateCode":6//101:need verify after login
     * }
     */
    public static final int SDK_CODE_USER_UN_REGISTER = 101;
    /**
     * Same value 101 as SDK_CODE_USER_UN_REGISTER, so the two cannot appear as separate case
     * labels in one switch.
     */
    public static final int GUEST_TOKEN_ERROR = 101;
    public static final int GUEST_ROLE_ID_DELETING = 104;

    /**
     * The value 102 and the guest variant 104 equal HttpStatus.HTTP_STATUS_ACCOUNT_CANCELING and
     * HTTP_STATUS_GUEST_ACCOUNT_CANCELING.
     */
    public static final int ROLE_ID_DELETING = 102;

    //VERIFY_FAILED 背后业务token验证失败 重新调起登陆
    public static final int VERIFY_FAILED = 200100;
    //DELETE_ACCOUNT 用户删除流程，退出当前账号回调码
    public static final int DELETE_ACCOUNT = 200102;
    public static final int GRANT_SUCCESS = 200001;
    //RESPONSE_ERROR 后端返回的是非预期的内容
    public static final int RESPONSE_ERROR = 200;
    //HTTP_ROLE_ID_DELETING -->200106
    public static final int HTTP_ROLE_ID_DELETING = 200106;
    public static final int EMAIL_HAS_REGISTED = 103;
    public static final int TOKEN_ERROR = 200101;

    public static final int REQUEST_DATA_ERROR = 400;
    /**
     * Separate from HTTP_NETWORK_ERROR (-1002), although both describe network failure; which one
     * applies depends on the constant the caller compares against.
     */
    public static final int HTTP_REQUEST_NETWORK_ERROR = 100000;

    /**
     * 用户启动支付时会传完整商品信息，SDK需要基于“数量”只给计费点交互（发起支付与支付完成）
     * 因传入的有效信息无法组成支付原始环境，出现下面情况
     */
    public static final int PAY_CHECK_ORDER_ERROR = 300101;//获取最后待确认的订单info 失败，seller订单查询接口错误
    public static final int PAY_CHECK_ORDER_NETWORK_ERROR = 300102;//查询待确认订单时sdk网络异常；
    public static final int PAY_GET_RESULT_ERROR = 300103;//超时查询支付结果时，后端返回的是未支付
    public static final int PAY_GET_RESULT_NETWORK_ERROR = 300104;//超时查询支付结果时，sdk网络异常
    public static final int PAY_GET_RESULT_TIME_OUT = 300105;//超时查询接口返回的结果还是未支付

    /**
     * 并发支付等情况才触发下面这些内部错误码
     */
    public static final int PAY_CONFIRM_UNPAID = 100;//在确认状态时 Checkout接口 or payConfirm接口报错 sdk:unpaid
    public static final int PAY_UNPAID = 101;//用户真正支付时，后端返回的是未支付
    public static final int PAY_NO_CALLBACK = 102;
    public static final int SDK_CODE_PAY_HAS_PAID = 116;//拉起支付后，后端返回的是已支付

    /**
     * Init codes run from 0 to 4.
     */
    public static final int SDK_CODE_INIT_SUCCESS = 0;
    public static final int SDK_CODE_INIT_CONFIG_FAILED = 1;
    public static final int SDK_CODE_INIT_ING = 2;
    public static final int SDK_CODE_INT_ALREADY = 3;
    public static final int SDK_CODE_INIT_PARAMS_ERROR = 4;

    public static final int SDK_CODE_LOGIN_SUCCESS = 0;
    public static final int SDK_CODE_LOGIN_CANCEL = 1;
    public static final int SDK_CODE_LOGIN_FAILED = 2;
    /**
     * SDK_CODE_LOGIN_IN_OTHER_STATUS and SDK_CODE_PAY_ITEM_ALREADY_OWNED below share this value 3.
     */
    public static final int SDK_CODE_LOGIN_FAILED_CAN_PAY = 3;
    public static final int SDK_CODE_LOGIN_PARAMS_ERROR = 4;

    /**
     * The general parameter error is 2, while the init, login and pay groups have their own
     * parameter-error codes: 4, 4 and 7.
     */
    public static final int SDK_CODE_PARAMS_ERROR = 2;

    public static final int SDK_CODE_LOGIN_IN_OTHER_STATUS = 3;
    public static final int SDK_CODE_PAY_ITEM_ALREADY_OWNED = 3;

    public static final int SDK_CODE_PAY_SUCCESS = 0;
    public static final int SDK_CODE_PAY_FAILED = 1;
    /**
     * SDK_CODE_PAY_FAILED and SDK_CODE_PAY_CANCEL are both 1, so failure and cancel cannot be told
     * apart by value, and a switch listing both would not compile.
     */
    public static final int SDK_CODE_PAY_CANCEL = 1;
    public static final int SDK_CODE_PAY_NOT_ALLOW_PAY = 4;
    public static final int SDK_CODE_PAY_NOT_ACTIVITY = 5;
    public static final int SDK_CODE_PAY_CALLBACK_IS_NULL = 6;
    public static final int SDK_CODE_PAY_PARAMS_ERROR = 7;

    /**
     * In-progress (2) and not-initialized (1) reuse the values of SDK_CODE_LOGIN_FAILED and
     * SDK_CODE_LOGIN_CANCEL.
     */
    public static final int SDK_CODE_LOGIN_ING = 2;
    public static final int SDK_CODE_LOGIN_NOT_INIT = 1;

    /**
     * Fills the 2 slot among the pay codes 0 to 7.
     */
    public static final int SDK_CODE_IS_PAY_ING = 2;
    //用户中心
    public static final int USER_CENTER_SUCCESS = 0;
    public static final int USER_CENTER_NEED_LOGIN = 1;
    public static final int USER_CENTER_USER_CENTER_ALREADY_OPEN = 2;
    public static final int USER_CENTER_OTHER_STATUS = 3;
    public static final int USER_CENTER_NOT_ACTIVITY = 5;
    public static final int USER_CENTER_CLOSE = 6;
    //token校验状态
    public static final int SDK_CODE_VALIDATE_SUCCESS = 0;
    public static final int SDK_CODE_VALIDATE_EMAIL = 5;
    public static final int SDK_CODE_VALIDATE_DEVICES = 7;
    //更新协议标识
    public static final int SDK_CODE_UPDATE_AGREEMENT = 8;
    /**
     * Same 109 as HttpStatus.HTTP_STATUS_CHECK_DEVICE_TOKEN_ERROR.
     */
    public static final int SDK_CODE_DEVICE_TOKEN_ERROR = 109;

    public static final int SDK_CODE_REQUEST_MESSAGE_SUCCESS = 0;
    public static final int SDK_CODE_REQUEST_MESSAGE_NOT_INIT = 1;
    public static final int SDK_CODE_REQUEST_MESSAGE_PARAMS_ERROR = 2;
    public static final int SDK_CODE_OPEN_CUSTOMER_SERVICE_SUCCESS = 0;
    public static final int SDK_CODE_OPEN_CUSTOMER_SERVICE_NOT_INIT = 1;
    public static final int SDK_CODE_OPEN_CUSTOMER_SERVICE_PARAMS_ERROR = 2;
    /**
     * The 200 here also equals RESPONSE_ERROR and HTTP_RESPONSE_ERROR.
     */
    public static final int SDK_CODE_PAY_BOX = 200;
    public static final int SDK_CODE_PAY_FREE = 201;


    /**
     * Client-side HTTP failure codes are all negative, so none collides with any other code in
     * this class, all of which are zero or positive.
     */
    public static final int HTTP_TIME_OUT = -1000;
    public static final int HTTP_SSL_ERROR = -1001;
    public static final int HTTP_NETWORK_ERROR = -1002;
    public static final int HTTP_CONNECT_ERROR = -1008;

    /**
     * Inner status is 0 for success and 1 for failure; HTTP_STATUS_OK and HTTP_STATUS_VERIFY reuse
     * 0 and 1.
     */
    public static final int HTTP_INNER_FAIL = 1;
    public static final int HTTP_INNER_SUCCESS = 0;
    public static final int HTTP_RESPONSE_ERROR = 200;
    public static final int HTTP_TOKEN_ERROR = 3;
    public static final int HTTP_DELETE_ACCOUNT = 8;
    public static final int HTTP_BAN_ACCOUNT = 10;
    public static final int HTTP_VALIDATE_EMAIL = 5;
    public static final int HTTP_VALIDATE_DEVICES = 7;
    public static final int HTTP_STATUS_OK = 0;
    /**
     * Sits in its own 600000 range, apart from the 2001xx token and account codes.
     */
    public static final int HTTP_INTEGRITY_TOKEN = 600107;
    public static final int HTTP_STATUS_VERIFY = 1;

    public static final int HTTP_PROTOCOL_ERROR = -1007;
    public static final int HTTP_EOF_ERROR = -1006;
    public static final int HTTP_FILE_NOT_FOUND_ERROR = -1012;
    public static final int HTTP_INTERRUPTED_IO_ERROR = -1015;
    public static final int HTTP_STREAM_RESET_ERROR = -1014;
    public static final int HTTP_CONNECTION_SHUTDOWN_ERROR = -1013;
    public static final int HTTP_SOCKET_ERROR = -1010;
    public static final int HTTP_SSL_PEER_UNVERIFIED_ERROR = -1009;


    public static final int SDK_CODE_GUEST_PAY = 115;

    /**
     * GFPurchasedDLCListCallback documents this 0 as its success code.
     */
    public static final int SDK_CODE_QUERY_SUCCESS = 0;

    /**
     * Fragment results run 0, 1, 2, following the same success-first numbering as the other
     * groups.
     */
    public static final int SDK_CODE_FRAGMENT_RESULT_OK = 0;
    public static final int SDK_CODE_FRAGMENT_RESULT_CANCEL = 1;
    public static final int SDK_CODE_FRAGMENT_RESULT_ERROR = 2;
}
