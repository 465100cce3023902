/*
 * Plugs the analytics setup into the application lifecycle. Only onProxyCreate does work: it hands
 * the U8 application object to AppsFlyerSDK, which starts AppsFlyer and Firebase Analytics from
 * it. The other three callbacks are empty.
 */
package com.hg.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.u8.sdk.IApplicationListener;
import com.u8.sdk.U8SDK;

public class AppsFlyerProxyApplication implements IApplicationListener {
    private final static String TAG = "HG_AppsFlyer";
    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyCreate() {
        Log.d(TAG, "Is here :: application initialization");
        // The application object is passed as the Context that AppsFlyer init/start and
        // FirebaseAnalytics.getInstance receive.
        AppsFlyerSDK.getInstance().initSDKWhenAppCreate(U8SDK.getInstance().getApplication());
    }

    @Override
    public void onProxyTerminate() {

    }
}
