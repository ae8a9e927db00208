package com.coloros.favorite.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings table with _id, key and value columns. Upgrades only log, so column changes need a
 * upgradeTable override.
 */
public class SettingTable extends BaseTable {

    public static final String TABLE_NAME = "settings";

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected List<Column> getColumns() {
        List<Column> columns = new ArrayList<>();
        for (SettingColumn column : SettingColumn.values()) {
            columns.add(column);
        }
        return columns;
    }

    @Override
    public String getSimpleName() {
        return "SettingTable";
    }
}
