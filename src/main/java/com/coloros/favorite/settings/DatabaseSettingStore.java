/*
 * Reads and writes boolean favorite settings through the setting helper of the DatabaseManager
 * singleton. The key's visible flag is the default value.
 */
package com.coloros.favorite.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;

import com.coloros.favorite.database.DatabaseManager;

public class DatabaseSettingStore extends BaseSettingStore {
    private final ContentResolver resolver;

    public DatabaseSettingStore(Context context) {
        super(context);
        this.resolver = this.getContext().getContentResolver();
    }

    @Override
    public String getSimpleName() {
        return "StoreDatabase";
    }

    @Override
    public boolean getValue(SettingKeys.SettingKey key) {
        String field = key.getKey();
        boolean value = key.isVisible();
        // The key's visible flag is passed to read as its second argument, and it is returned
        // directly when the key string is empty.
        return !TextUtils.isEmpty(field) ? DatabaseManager.getInstance().getSettingHelper().read(field, value) : value;
    }

    @Override
    public void setValue(SettingKeys.SettingKey key, boolean enabled) {
        String field = key.getKey();
        // An empty key string skips the write, so nothing is stored for it.
        if (!TextUtils.isEmpty(field)) {
            DatabaseManager.getInstance().getSettingHelper().write(field, enabled);
        }

    }
}
