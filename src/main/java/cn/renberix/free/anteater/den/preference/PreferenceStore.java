/*
 * Gives one shared access point to the library's private preference file named anteater_den.
 */
package cn.renberix.free.anteater.den.preference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.renberix.free.anteater.den.core.AppContextHolder;

/**
 * The library's own preferences.
 */
public class PreferenceStore {

    private static PreferenceStore instance = null;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        // The file is looked up on each call through the context AppContextHolder holds, which
        // must be set before this is called.
        return AppContextHolder.getInstance().getContext()
                .getSharedPreferences("anteater_den", Context.MODE_PRIVATE);
    }
}
