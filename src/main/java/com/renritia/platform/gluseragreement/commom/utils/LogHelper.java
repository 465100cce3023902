/*
 * Writes messages to Android's log under one fixed tag, picking debug, warning or error by an
 * integer priority; a static flag, on by default and settable only from this package, silences all
 * output.
 */
package com.renritia.platform.gluseragreement.commom.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogHelper {

    private static boolean isPrint = true;

    // priority: 0 调试, 1 警告, 2 错误
    public static void Log(int priority, String message) {
        if (isPrint) {
            switch (priority) {
                case 0:
                    Log.d("HG_SDK", message);
                    break;

                case 1:
                    Log.w("HG_SDK", message);
                    break;

                case 2:
                    Log.e("HG_SDK", message);
                    break;

                // Any priority other than 0, 1 or 2 is dropped without logging.
                default:
                    break;
            }
        }
    }

    static void setIsPrint(boolean isPrint) {
        LogHelper.isPrint = isPrint;
    }

}
