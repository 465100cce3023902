/*
 * Generic callback carrying an integer result code and a message string.
 */
package com.prinoria.sdk.callback;

public interface GFSDKCallback {
    void onResult(int code, String msg);
}
