/*
 * Stand-in for Firebase Analytics (an AAR that no registry serves as a jar). logEvent writes the
 * event to Android's log and keeps it, in order, in the public list loggedEvents as
 * "name {params}". Event names must be 1 to 40 letters, digits or underscores starting with a
 * letter, as Firebase requires; other names are dropped.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /** Every event accepted, oldest first. */
    public final List<String> loggedEvents = new CopyOnWriteArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            Log.e(TAG, "invalid event name, dropped: " + name);
            return;
        }
        Map<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        String event = name + " " + values;
        Log.d(TAG, "logEvent " + event);
        loggedEvents.add(event);
    }
}
