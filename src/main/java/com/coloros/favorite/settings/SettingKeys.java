/*
 * Defines the setting keys, each with a prefixed storage name and a visible flag that the stores
 * use as its default value.
 */
package com.coloros.favorite.settings;

public class SettingKeys {
    private static final String PREFIX = "favorite_";

    public enum SettingKey {
        ALL("all", true),
        SHORTCUT("shortcut", true),
        UNKNOWN(null, false);

        private final String key;
        private final boolean visible;

        private SettingKey(String key, boolean visible) {
            // ALL becomes "favorite_all". For UNKNOWN, string concatenation turns the null into
            // "favorite_null", so no key here is null or empty.
            this.key = PREFIX + key;
            this.visible = visible;
        }

        public String getKey() {
            return this.key;
        }

        public boolean isVisible() {
            return this.visible;
        }
    }
}
