/*
 * Thin pass-throughs to android.util.Log, one per level, each keeping the caller's tag. The short
 * names log, d, i and e only forward to debug, info and error. Messages go through String.valueOf,
 * so a null message is written as the text null.
 */
package com.coloros.favorite.util;

import android.util.Log;

/**
 * Log output of the app, over android.util.Log.
 */
public class Logger {

    private static final String TAG = "Favorite";

    /**
     * True when the "Favorite" tag is loggable at DEBUG level (setprop log.tag.Favorite DEBUG).
     */
    public static boolean isDebugEnabled() {
        // Checks the fixed tag, not a caller's tag. debug() does not consult this and logs
        // whatever it is given.
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    /**
     * Puts the whole stack trace in the message, where error(tag, Throwable) gives toString as the
     * message and passes the trace separately.
     */
    public static void exception(String tag, Throwable throwable) {
        Log.e(tag, Log.getStackTraceString(throwable));
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }
}
