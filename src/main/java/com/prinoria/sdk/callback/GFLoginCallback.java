/*
 * Receives a login outcome as an integer result code and a message.
 */
package com.prinoria.sdk.callback;

public interface GFLoginCallback {
    void onGFSDKLoginResult(int resultCode, String message);
}
