/*
 * Notified when a customer service session starts and when it ends.
 */
package com.prinoria.sdk.callback;

public interface GFCustomerServiceCallback {

    void onGFSDKCustomerServiceSessionStarted();

    void onGFSDKCustomerServiceSessionEnded();
}
