/*
 * Each method checks the static logLevel threshold before passing the message to android.util.Log.
 * d and log are aliases for debug, and e is error without a throwable.
 */
package com.cytalin.face.livenessdetectorsdk.utilities.common;

import android.util.Log;

/**
 * The SDK's log. A message is written to android.util.Log only when its level is at least
 * logLevel: 0 trace, 1 verbose, 2 debug, 3 info, 4 error.
 */
public class Logger {
    /**
     * The default of 3 shows only info and error. Set it to 0 to see everything, or above 4 to
     * silence all output.
     */
    public static int logLevel = 3;

    public static void trace(String tag, String msg) {
        // trace and verbose both write with Log.v and differ only in their threshold.
        if (logLevel <= 0) Log.v(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (logLevel <= 1) Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (logLevel <= 2) Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        if (logLevel <= 2) Log.d(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        if (logLevel <= 3) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (logLevel <= 4) Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        if (logLevel <= 4) Log.e(tag, msg, t);
    }
}
