/*
 * Writes error-level logcat lines under a fixed tag, but only after setIsPrint(true), since
 * printing starts off.
 */
package com.prinoria.sdk.utils;

import android.util.Log;

public class LogHelper {
    private static boolean isPrint = false;

    public LogHelper() {
    }

    public static void Log(String message) {
        if(isPrint) {
            Log.e("GF_SDK", message);
        }

    }

    public static void setIsPrint(boolean is) {
        isPrint = is;
    }
}
