/*
 * Adapts the singleton DynamicPermissionSDK to the ICommonExtension plug-in interface.
 * Construction performs the app-create init step and then the activity-create step. setData and
 * getData pass their arguments through unchanged.
 */
package com.hg.sdk;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.ICommonExtension;

/**
 * Plugin adapter for DynamicPermissionSDK. The constructor runs both init steps, as there is no
 * proxy application for it; setData and getData go to the singleton.
 */
public class DynamicPermissionExtension implements ICommonExtension {
    private  final static String TAG = "HG_PermissionRequest";
    /**
     * Only these two names pass isSupportMethod, and the match is case-sensitive.
     */
    private String[] SUPPORTED_METHODS = {"setData", "getData"};

    public DynamicPermissionExtension(Activity context){
        Log.d(TAG, "Is here :: DynamicPermissionExtension construction");
        DynamicPermissionSDK.getInstance().initSDKWhenAppCreate(context);
        DynamicPermissionSDK.getInstance().initWhenActivityCreate();
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Linear scan that stops at the first equal entry; a null method never matches because
        // equals is called on the array entry.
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
    public void setData(int type, String ext) {
        Log.d(TAG, "setData extension with #code = " + type + ", #param = " + ext);
        DynamicPermissionSDK.getInstance().setData(type, ext);
    }

    @Override
    public String getData(int type, String ext) {
        return DynamicPermissionSDK.getInstance().getData(type, ext);
    }
}
