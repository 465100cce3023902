/*
 * Connects the U8 monitor plugin interface to the AppsFlyerSDK singleton. Building it runs the
 * SDK's activity-time init step, and setData passes every type and payload on unchanged. getData
 * always answers NOT_IMPL.
 */
package com.hg.sdk;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.ITingYunMonitor;

public class AppsFlyerMonitor implements ITingYunMonitor {
    private  final static String TAG = "HG_AppsFlyer";
    /**
     * Holds only the empty string, so isSupportMethod is true only when the caller asks for an
     * empty method name. A null name never matches, because equals is called on the array entry.
     */
    private String[] SUPPORTED_METHODS = {""};

    public AppsFlyerMonitor(Activity context){
        Log.d(TAG, "Is here :: AppsFlyerMonitor construction");
        AppsFlyerSDK.getInstance().initWhenActivityCreate();
    }
    @Override
    public String getData(int type, String ext) {
        Log.e(TAG, "unsupported type of getData");
        return "NOT_IMPL";
    }

    @Override
    public boolean isSupportMethod(String method) {
        boolean isSupportMethod = false;
        for (String sup : SUPPORTED_METHODS) {
            if (sup.equals(method)) {
                isSupportMethod = true;
                break;
            }
        }
        return isSupportMethod;
    }

    @Override
    public void setData(int type, String s) {
        Log.d(TAG, "setData extension with #code = " + type + ", #param = " + s);
        AppsFlyerSDK.getInstance().setData(type, s);
    }
}
