/*
 * No-argument hook called when an SDK API call has finished.
 */
package com.prinoria.sdk.callback;

public interface GFSDKApiFinishListener {

    void onFinish();

}
