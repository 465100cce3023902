/*
 * Sends debug, warning and error messages to Android's log under the tag "HGEventLog", but only
 * after setIsPrint(true); output is off by default. Any type value other than D_LOG, W_LOG or
 * E_LOG reaches the default branch and is dropped silently.
 */
package com.quadavio.eventlog.utils;

public class LogHelper {

    public static final int D_LOG = 0;
    public static final int W_LOG = 1;
    public static final int E_LOG = 2;

    private static boolean isPrint = false;

    public LogHelper() {

    }

    public static void Log(int type, String content) {
        if(isPrint){
            switch (type) {
                case D_LOG:
                    android.util.Log.d("HGEventLog", content);
                    break;
                case W_LOG:
                    android.util.Log.w("HGEventLog", content);
                    break;
                case E_LOG:
                    android.util.Log.e("HGEventLog", content);
                    break;
                default:
                    break;
            }
        }
    }

    public static void setIsPrint(boolean isPrint) {
        LogHelper.isPrint = isPrint;
    }
}
