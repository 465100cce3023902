/*
 * Receives a user center outcome as an integer result code and a message.
 */
package com.prinoria.sdk.callback;

public interface GFUserCenterCallback {

    void onResult(int resultCode, String message);
}
