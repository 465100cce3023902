/*
 * Payment adapter that accepts only the method name "pay" and hands each request to the shared
 * GFSDKBridge.
 */
package com.u8.sdk;

public class GFPay implements IPay {

    @Override
    public boolean isSupportMethod(String method) {
        if (method.equals("pay")) {
            return true;
        }
        return false;
    }

    @Override
    public void pay(PayParams data) {
        GFSDKBridge.getInstance().pay(data);
    }
}
