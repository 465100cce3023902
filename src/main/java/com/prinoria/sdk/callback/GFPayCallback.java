/*
 * Receives the outcome of a payment as a single integer code.
 */
package com.prinoria.sdk.callback;

public interface GFPayCallback {

    void onGFSDKPayResult(int resultCode);

}
