/*
 * Callback pair for an asynchronous order consumption: result code and message, or failure.
 */
package com.prinoria.sdk.callback;

public interface ConsumeOrderListener {
    void onConsumeAsyncFinish(int resultCode, String errorMsg);

    void onFailed(String errorMsg);
}
