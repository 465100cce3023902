/*
 * Result status codes shared by SDK flows; no constant uses 4, so the values are not contiguous.
 */
package com.prinoria.sdk.constant;

public class SDKStatus {
    public static final int SDK_STATUS_OK = 0;
    public static final int SDK_STATUS_VERIFY = 1;
    public static final int SDK_STATUS_VERIFY_FAILED = 2;
    public static final int SDK_STATUS_TOKEN_ERROR = 3;

    public static final int SDK_STATUS_VERIFY_EMAIL = 5;

    public static final int SDK_STATUS_UPGRADE_ACCOUNT = 6;

    public static final int SDK_STATUS_VERIFY_DEVICE = 7;
}
