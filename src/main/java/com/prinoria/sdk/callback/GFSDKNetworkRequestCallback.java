/*
 * Network request callback: a response string on success, an integer error code on failure.
 */
package com.prinoria.sdk.callback;

public interface GFSDKNetworkRequestCallback {

    void onSuccess(String result);

    void onFailed(int errorCode);
}
