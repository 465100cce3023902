/*
 * Receives the SDK initialization result as an integer code plus a message.
 */
package com.prinoria.sdk.callback;

public interface GFInitResultCallback {
    void onGFSDKInitResult(int resultCode, String message);
}
