package com.coloros.favorite.util;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the phone maker's statistics service: it only logs the events it is given.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void onEvent(Context context, String eventId) {
        Logger.info(TAG, "onEvent : " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        Logger.info(TAG, "onEvent : " + eventId + " " + values);
    }

    public static void onResume(Context context) {
        Logger.info(TAG, "onResume : " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Logger.info(TAG, "onPause : " + context.getClass().getSimpleName());
    }
}
