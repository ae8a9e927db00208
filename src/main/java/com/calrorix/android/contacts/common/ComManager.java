package com.calrorix.android.contacts.common;

import android.content.Context;

public class ComManager {

    private static Context appContext = null;

    /**
     * Keeps the application context for the common helpers.
     */
    public static void init(Context context) {
        appContext = context;
    }
}
