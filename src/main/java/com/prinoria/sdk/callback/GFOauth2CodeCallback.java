/*
 * Returns an OAuth2 code together with its result code and message.
 */
package com.prinoria.sdk.callback;

public interface GFOauth2CodeCallback {
    void onGFSDKOath2CodeResult(int resultCode, String code, String message);
}
