/*
 * Reports an order's status as an integer code and a message.
 */
package com.prinoria.sdk.callback;

public interface OrderCallback {
    void onOrderStatus(int code, String msg);
}
