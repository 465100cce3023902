package com.hg.sdk;

import android.util.Log;

import com.quadavio.eventlog.EventLog;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import org.json.JSONObject;

/**
 * Game BI collection on the event log SDK: the app instance is created from the SDK params
 * (GameBI_AppId) when the app starts, the app start is recorded when the activity is created, and
 * entering the game is recorded as a character login.
 */
public class GameBISDK {
    private static final String TAG = "HG_GameBI";
    private static final String REGION = "sg";

    private static GameBISDK instance;

    public static GameBISDK getInstance() {
        if (instance == null) {
            instance = new GameBISDK();
        }

        return instance;
    }

    public void initSDKWhenAppCreate() {
        Log.d(TAG, "init sdk when app create");
        SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
        if (sdkParams == null) {
            Log.e(TAG, "GameBISDK params not found");
            return;
        }
        String appId = sdkParams.getString("GameBI_AppId");
        Log.d(TAG, "get #appId=" + appId);
        EventLog.setRegionTag(REGION);
        EventLog.createAppInstance(U8SDK.getInstance().getApplication(), appId);
    }

    public void initWhenActivityCreate() {
        Log.d(TAG, "init sdk when activity create");
        EventLog eventLog = EventLog.getAppInstance();
        if (eventLog != null) {
            eventLog.appStartEvent(null, null, true, null);
        }
    }

    public String getData(int type, String ext) {
        Log.e(TAG, "unsupported type of getData");
        return "NOT_IMPL";
    }

    public void onEnterGame(String roleId, String serverId) {
        EventLog eventLog = EventLog.getAppInstance();
        if (eventLog != null) {
            eventLog.characterLoginEvent(roleId, serverId, null);
        }
    }

    /**
     * Type 38 records a custom event: {"eventName": ..., "eventData": "<JSON object>"}, as the
     * other plug-ins take it.
     */
    public void setData(int type, String ext) {
        EventLog eventLog = EventLog.getAppInstance();
        if (type == 38 && eventLog != null) {
            try {
                JSONObject jsonParam = new JSONObject(ext);
                String eventData = jsonParam.optString("eventData");
                eventLog.eventV2(jsonParam.getString("eventName"), eventData.isEmpty() ? null : eventData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Log.e(TAG, "unsupported type of setData");
        }
    }
}
