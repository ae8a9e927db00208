/*
 * Database name and schema version for the settings store, used by SettingHelper.
 */
package com.coloros.favorite.database;

public class SettingConfig {

    public static final String TABLE_NAME = "settings";
    public static final int VERSION = 1;
}
