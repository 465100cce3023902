/*
 * Receives the number of unread messages as a single integer.
 */
package com.prinoria.sdk.callback;

public interface GFSDKUnreadMessageCallback {
    void onResult(int count);
}
