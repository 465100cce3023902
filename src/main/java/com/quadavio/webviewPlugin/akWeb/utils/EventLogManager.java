/*
 * Holds one shared instance that wraps two EventLog clients. The first is created by init from a
 * region and a debug flag and is used by track; the second is the app-wide instance fetched at the
 * end of init and is used by jsTrack. Run init before either tracking call, because each call does
 * nothing while its client is null. Every init call also writes an SDK version entry into
 * globalProperties and pushes it to the region client.
 */
package com.quadavio.webviewPlugin.akWeb.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quadavio.eventlog.EventLog;

import java.util.HashMap;

public class EventLogManager {

    private static final EventLogManager sInstance = new EventLogManager();

    private EventLog mEventLog = null;
    private EventLog mGamesEventLog = null;
    private final String APP_ID = "YOUR_APP_ID";
    private final String APP_ID_TEST = "YOUR_APP_ID_TEST";
    private final String APP_ID_SG = "YOUR_APP_ID_SG";
    private final String APP_ID_SG_TEST = "YOUR_APP_ID_SG_TEST";
    private boolean isInit = false;

    private final HashMap<String, Object> globalProperties = new HashMap<>();

    public EventLogManager() {
    }

    public static synchronized EventLogManager getInstance() {
        return sInstance;
    }

    /**
     * Only "cn" and "sg" select an app id. Any other region leaves appId empty, so mEventLog stays
     * null and track logs nothing. Once mEventLog is set, later calls skip this block even with a
     * different region. While it is still null, a null region throws NullPointerException.
     */
    public void init(Context context, String region, boolean isDebug) {
        if (null == mEventLog) {
            String appId = "";
            if (region.equals("cn")) {
                if(isDebug){
                    appId = APP_ID_TEST;
                }else {
                    appId = APP_ID;
                }
            } else if (region.equals("sg")) {
                if (isDebug) {
                    appId = APP_ID_SG_TEST;
                } else {
                    appId = APP_ID_SG;
                }

            }
            if (!TextUtils.isEmpty(appId)) {
                mEventLog = EventLog.getInstance(context, appId, region);
            }
        }
        Log.i("HGUniWebview", "sdk version: 1.14.3");
        globalProperties.put("web_sdk_vn", "1.14.3");
        if (mEventLog != null) {
            mEventLog.setGlobalProperties(globalProperties);
        }
        // This is fetched again on every init, whether or not the region client was created.
        mGamesEventLog = EventLog.getAppInstance();
    }

    public void jsTrack(String event, HashMap<String, Object> content) {
        if (mGamesEventLog != null) {
            mGamesEventLog.event(event, content);
        }
    }

    public void track(String event, HashMap<String, Object> content) {
        if (mEventLog != null) {
            Log.d("HGUniWebview", "track event [" + event + "] content:" + content);
            mEventLog.event(event, content);
        }
    }
}
