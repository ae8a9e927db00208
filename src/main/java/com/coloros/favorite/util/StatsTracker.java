package com.coloros.favorite.util;

import android.content.Context;

/**
 * Stand-in for the phone maker's statistics service: it only logs the prompts and successes it is
 * given.
 */
public class StatsTracker {

    private static final String TAG = "StatsTracker";

    private static volatile StatsTracker INSTANCE = null;

    private StatsTracker() {
    }

    public static StatsTracker getInstance() {
        if (INSTANCE == null) {
            synchronized (StatsTracker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StatsTracker();
                }
            }
        }
        return INSTANCE;
    }

    public void recordPrompt(String packageName) {
        Logger.info(TAG, "recordPrompt : " + packageName);
    }

    public void recordSuccess(Context context, String packageName) {
        Logger.info(TAG, "recordSuccess : " + packageName);
    }
}
