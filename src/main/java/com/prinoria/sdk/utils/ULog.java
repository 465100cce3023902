/*
 * Wraps android.util.Log in short per-level methods that all route through doLog, which prefixes
 * every tag with "#ULog:". The static sDebug switch starts off and is set by setDebug. While it is
 * off, the verbose, debug, info, warn and p methods and printStackTrace(Throwable) write nothing.
 * The e methods and printStackTrace() write regardless of the switch.
 */
package com.prinoria.sdk.utils;

import android.util.Log;

/**
 * @ClassName: ULog  日志类
 */
public final class ULog {

    public final static boolean DEBUG_VERBOSE = true;
    public final static boolean DEBUG_DEBUG = true;
    public final static boolean DEBUG_INFO = true;
    public final static boolean DEBUG_WARN = true;
    public final static boolean DEBUG_ERROR = true;
    public final static boolean DEBUG_EXCEPT = true;

    /**
     * Read by every non-error logging method on each call, so changing it with setDebug takes
     * effect immediately.
     */
    private static boolean sDebug = false;
    public static final String LOG_TAG = "#ULog";

    private ULog() {
    }

    /**
     * The one-argument overloads pass LOG_TAG itself as the tag, so after doLog's prefixing the
     * tag reads "#ULog:#ULog".
     */
    public static void d(String msg) {
        if (sDebug) {
            doLog(LogLevel.DEBUG, LOG_TAG, msg, null);
        }
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            doLog(LogLevel.DEBUG, tag, msg, null);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (sDebug) {
            doLog(LogLevel.DEBUG, tag, msg, tr);
        }
    }

    public static void d(String msg, Throwable tr) {
        if (sDebug) {
            doLog(LogLevel.DEBUG, LOG_TAG, msg, tr);
        }
    }

    /**
     * Replaces a null message with "" and prefixes the tag; for example, tag "ResourceUtils" is
     * written as "#ULog:ResourceUtils". The Throwable decides which Log overload is used, so a
     * stack trace is appended only when one is given.
     */
    private static void doLog(LogLevel logLevel, String tag, String msg,
                              Throwable tr) {
        if (msg == null) {
            msg = "";
        }
        tag = LOG_TAG + ":" + tag;
        // Each LogLevel constant has its own case that maps to the matching android.util.Log
        // method.
        switch (logLevel) {
            case VERBOSE:
                if (tr == null) {
                    Log.v(tag, msg);
                } else {
                    Log.v(tag, msg, tr);
                }
                break;
            case DEBUG:
                if (tr == null) {
                    Log.d(tag, msg);
                } else {
                    Log.d(tag, msg, tr);
                }
                break;
            case INFO:
                if (tr == null) {
                    Log.i(tag, msg);
                } else {
                    Log.i(tag, msg, tr);
                }
                break;
            case WARN:
                if (tr == null) {
                    Log.w(tag, msg);
                } else {
                    Log.w(tag, msg, tr);
                }
                break;
            case ERROR:
                if (tr == null) {
                    Log.e(tag, msg);
                } else {
                    Log.e(tag, msg, tr);
                }
                break;
        }
    }

    /**
     * The error overloads skip the sDebug check, so errors always reach logcat.
     */
    public static void e(String msg) {
        doLog(LogLevel.ERROR, LOG_TAG, msg, null);
    }

    public static void e(String tag, String msg) {
        doLog(LogLevel.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        doLog(LogLevel.ERROR, tag, msg, tr);
    }

    public static void e(String msg, Throwable tr) {
        doLog(LogLevel.ERROR, LOG_TAG, msg, tr);
    }

    public static void i(String msg) {
        if (sDebug) {
            doLog(LogLevel.INFO, LOG_TAG, msg, null);
        }
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            doLog(LogLevel.INFO, tag, msg, null);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (sDebug) {
            doLog(LogLevel.INFO, tag, msg, tr);
        }
    }

    public static void i(String msg, Throwable tr) {
        if (sDebug) {
            doLog(LogLevel.INFO, LOG_TAG, msg, tr);
        }
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * p is another name for debug-level output, with the same tag handling as d.
     */
    public static void p(String msg) {
        if (sDebug) {
            doLog(LogLevel.DEBUG, LOG_TAG, msg, null);
        }
    }

    public static void p(String tag, String msg) {
        if (sDebug) {
            doLog(LogLevel.DEBUG, tag, msg, null);
        }
    }

    /**
     * Logs the current call stack at error level under the bare LOG_TAG, bypassing doLog and the
     * sDebug check; any exception while doing so is swallowed.
     */
    public static void printStackTrace() {
        try {
            Log.e(LOG_TAG,
                    Log.getStackTraceString(new Throwable()));
        } catch (Exception e) {
        }
    }

    /**
     * Dumps to standard error through Throwable.printStackTrace rather than logcat, and only when
     * debug is on.
     */
    public static void printStackTrace(Throwable tr) {
        if (sDebug) {
            tr.printStackTrace();
        }
    }

    public static void setDebug(boolean debug) {
        ULog.sDebug = debug;
    }

    public static void v(String msg) {
        if (sDebug) {
            doLog(LogLevel.VERBOSE, LOG_TAG, msg, null);
        }
    }

    public static void v(String tag, String msg) {
        if (sDebug) {
            doLog(LogLevel.VERBOSE, tag, msg, null);
        }
    }

    public static void v(String msg, Throwable tr) {
        if (sDebug) {
            doLog(LogLevel.VERBOSE, LOG_TAG, msg, tr);
        }
    }

    public static void w(String msg) {
        if (sDebug) {
            doLog(LogLevel.WARN, LOG_TAG, msg, null);
        }
    }

    public static void w(String tag, String msg) {
        if (sDebug) {
            doLog(LogLevel.WARN, tag, msg, null);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (sDebug) {
            doLog(LogLevel.WARN, tag, msg, tr);
        }
    }

    public static void w(String msg, Throwable tr) {
        if (sDebug) {
            doLog(LogLevel.WARN, LOG_TAG, msg, tr);
        }
    }

    /**
     * Selects the branch in doLog; there is no level filtering beyond the sDebug checks in the
     * public methods.
     */
    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR,
    }
}
