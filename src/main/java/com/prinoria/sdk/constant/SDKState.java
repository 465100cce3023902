/*
 * Lifecycle stage codes 0 to 7, plus a mutable static State holding the current stage, which
 * starts at SDK_STATE_NONE.
 */
package com.prinoria.sdk.constant;

public class SDKState {

    public static final int SDK_STATE_NONE = 0;
    public static final int SDK_STATE_INIT_ING = 1;
    public static final int SDK_STATE_INIT_FINISH = 2;
    public static final int SDK_STATE_LOGIN_ING = 3;
    public static final int SDK_STATE_LOGIN_FINISH = 4;
    public static final int SDK_STATE_OPEN_USER_CENTER = 5;
    public static final int SDK_STATE_PAY_ING = 6;
    public static final int SDK_STATE_QUERY_DLC = 7;

    public static int State = SDK_STATE_NONE;
}
