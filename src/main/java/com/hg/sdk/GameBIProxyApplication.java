/*
 * Application lifecycle listener for the game BI plugin. It only logs in onProxyCreate;
 * GameBISDK's init steps run in the GameBICollection constructor, and the other three callbacks
 * are empty.
 */
package com.hg.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.u8.sdk.IApplicationListener;

public class GameBIProxyApplication implements IApplicationListener {
    private final static String TAG = "HG_GameBI";
    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyCreate() {
        Log.d(TAG, "Is here :: application initialization");
    }

    @Override
    public void onProxyTerminate() {

    }
}
