/*
 * Stand-in for the AppsFlyer SDK's AppsFlyerLib (attribution; an AAR that no registry serves as a
 * jar). init keeps the dev key; start needs it (an empty key starts nothing). Each event logged
 * after start is written to Android's log and kept, in order, in the public list loggedEvents as
 * "name {values}".
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    /** Every event logged after start, oldest first. */
    public final List<String> loggedEvents = new CopyOnWriteArrayList<>();

    private volatile boolean debugLog;
    private volatile String devKey;
    private volatile boolean started;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setDebugLog(boolean debug) {
        this.debugLog = debug;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = key;
        return this;
    }

    public void start(Context context) {
        started = devKey != null && !devKey.isEmpty();
        if (!started) {
            Log.e(TAG, "start: no dev key, AppsFlyer is not started");
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (!started) {
            Log.e(TAG, "logEvent before start: " + eventName);
            return;
        }
        String event = eventName + " " + new TreeMap<>(eventValues == null ? new TreeMap<>() : eventValues);
        if (debugLog) {
            Log.d(TAG, "logEvent " + event);
        }
        loggedEvents.add(event);
    }
}
