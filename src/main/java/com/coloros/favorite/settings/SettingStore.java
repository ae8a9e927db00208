/*
 * Contract for reading and writing boolean settings by SettingKey.
 */
package com.coloros.favorite.settings;

public interface SettingStore {
    void setValue(SettingKeys.SettingKey key, boolean enabled);

    boolean getValue(SettingKeys.SettingKey key);
}
