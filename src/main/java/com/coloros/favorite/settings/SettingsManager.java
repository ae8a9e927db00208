package com.coloros.favorite.settings;

import android.content.Context;

/**
 * Reads and writes the settings through DatabaseSettingStore, the same table SettingProvider
 * serves.
 */
public class SettingsManager {

    private static volatile SettingsManager INSTANCE = null;

    private SettingStore store = null;

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SettingsManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SettingsManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Needs DatabaseManager to be initialised before the first read or write.
     */
    public synchronized void init(Context context) {
        if (null == store) {
            store = new DatabaseSettingStore(context);
        }
    }

    public boolean getBoolean(SettingKeys.SettingKey key) {
        return store.getValue(key);
    }

    public void setBoolean(SettingKeys.SettingKey key, boolean value) {
        store.setValue(key, value);
    }
}
