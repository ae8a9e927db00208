/*
 * Stores boolean favorite settings in Settings.System as 1 or 0, keyed by the key's prefixed name.
 * A read falls back to the key's visible flag when the name is empty or the setting does not exist
 * yet. A write is skipped for an empty name, and a SecurityException from the platform is logged
 * instead of thrown.
 */
package com.coloros.favorite.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.coloros.favorite.util.Logger;

public class SystemSettingStore extends BaseSettingStore {
    private final ContentResolver resolver;

    public SystemSettingStore(Context context) {
        super(context);
        this.resolver = this.getContext().getContentResolver();
    }

    @Override
    public String getSimpleName() {
        return "StoreSystem";
    }

    @Override
    public boolean getValue(SettingKeys.SettingKey key) {
        String field = key.getKey();
        boolean value = key.isVisible();
        // Starts from the key's visible flag, so a setting that was never written reads as that
        // default.
        if (!TextUtils.isEmpty(field)) {
            try {
                int stored = Settings.System.getInt(this.resolver, key.getKey());
                // Any nonzero stored integer counts as true.
                value = stored != 0;
            } catch (Settings.SettingNotFoundException e) {
                // A setting that is missing is only logged, and the default from the visible flag
                // is returned.
                Logger.warn(this.simpleName, e.getMessage());
            }
        }

        return value;
    }

    @Override
    public void setValue(SettingKeys.SettingKey key, boolean enabled) {
        if (!TextUtils.isEmpty(key.getKey())) {
            // The value is stored as 1 or 0 so that getValue's nonzero test reads it back.
            int newValue = enabled ? 1 : 0;

            try {
                Settings.System.putInt(this.resolver, key.getKey(), newValue);
            } catch (SecurityException e) {
                Logger.error(this.simpleName, e);
            }

        }
    }
}
