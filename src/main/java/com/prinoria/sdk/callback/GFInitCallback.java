/*
 * Single-method callback invoked when the SDK reports a logout.
 */
package com.prinoria.sdk.callback;

public interface GFInitCallback {

    void onGFSDKLogout();
}
