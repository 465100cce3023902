/*
 * Callback pair reporting whether starting a Google service succeeded, with failure type and
 * message.
 */
package com.prinoria.sdk.module.pay.utils;

/**
 * 拉起Google相关服务的接口回调
 *
 */

public interface WakeGoogleServiceListener {
    void onSuccess();

    void onFailed(int failedType, String msg);
}
