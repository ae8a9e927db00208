/*
 * Columns of the settings table, a key/value store that holds each value as text; SettingHelper
 * writes booleans as "true" or "false".
 */
package com.coloros.favorite.database;

public enum SettingColumn implements Column {

    ID("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"),//_id
    /**
     * KEY has no UNIQUE constraint. SettingHelper.write keeps one row per key by updating before
     * it inserts.
     */
    KEY("key", "TEXT NOT NULL"),
    VALUE("value", "TEXT");

    private final String columnName;
    private final String columnType;

    SettingColumn(String columnName, String columnType) {
        this.columnName = columnName;
        this.columnType = columnType;
    }

    @Override
    public String getColumnName() {
        return columnName;
    }

    @Override
    public String getColumnType() {
        return columnType;
    }
}
