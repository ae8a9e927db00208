package com.coloros.favorite.database;

import android.content.Context;

/**
 * Holds the app's one ResultHelper and one SettingHelper.
 */
public class DatabaseManager {

    private static volatile DatabaseManager INSTANCE = null;

    private ResultHelper resultHelper = null;

    private SettingHelper settingHelper = null;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DatabaseManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DatabaseManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Existing helpers are kept, so calling init again opens no second database helper.
     */
    public synchronized void init(Context context) {
        if (null == resultHelper) {
            resultHelper = new ResultHelper(context);
        }
        if (null == settingHelper) {
            settingHelper = new SettingHelper(context);
        }
    }

    public ResultHelper getResultHelper() {
        return resultHelper;
    }

    public SettingHelper getSettingHelper() {
        return settingHelper;
    }
}
