/*
 * Receives a payment status as one integer result value.
 */
package com.prinoria.sdk.callback;

public interface PayStatusCallback {

    void onResult(int result);
}
