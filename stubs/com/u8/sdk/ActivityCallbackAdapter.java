/*
 * Stand-in for the U8SDK host framework's ActivityCallbackAdapter: a callback for the game
 * Activity's lifecycle that does nothing until overridden. U8SDK.onCreate/onDestroy call it.
 */
package com.u8.sdk;

public class ActivityCallbackAdapter {
    public void onCreate() {
    }

    public void onDestroy() {
    }
}
