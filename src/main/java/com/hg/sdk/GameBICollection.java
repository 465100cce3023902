/*
 * Connects the U8 game BI plugin interface to GameBISDK. The constructor runs GameBISDK's
 * app-create init and then its activity-create init, one after the other. getData, setData and
 * onEnterGame are each logged and passed on unchanged.
 */
package com.hg.sdk;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.IGameBI;

public class GameBICollection implements IGameBI {
    private  final static String TAG = "HG_GameBI";
    /**
     * Only the exact, case-sensitive name onEnterGame reports as supported.
     */
    private String[] SUPPORTED_METHODS = {"onEnterGame"};

    public GameBICollection(Activity context){
        Log.d(TAG, "Is here :: GameBICollection construction");
        // App-level init runs here, not in GameBIProxyApplication, whose onProxyCreate only logs.
        GameBISDK.getInstance().initSDKWhenAppCreate();
        GameBISDK.getInstance().initWhenActivityCreate();
    }

    @Override
    public String getData(int type, String ext) {
        Log.d(TAG, "getData extension with #code = " + type + ", #param = " + ext);
        // Returns whatever GameBISDK answers, with no change or fallback.
        return GameBISDK.getInstance().getData(type, ext);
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
    public void onEnterGame(String roleId, String serverId) {
        Log.d(TAG, "submit user info with #roleId = " + roleId + ", #serverId = " + serverId);
        // roleId and serverId are passed through as given, null included.
        GameBISDK.getInstance().onEnterGame(roleId, serverId);
    }

    @Override
    public void setData(int type, String ext) {
        Log.d(TAG, "setData extension with #code = " + type + ", #param = " + ext);
        GameBISDK.getInstance().setData(type, ext);
    }
}
