package cn.renberix.free.anteater.den.log;

import android.util.Log;

/**
 * Log output of the library. Info lines are written only in debug mode; warnings always.
 */
public class Logger {

    private static boolean debugMode = false;

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static void info(String tag, String message) {
        if (debugMode) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, String.valueOf(message), throwable);
    }

}
