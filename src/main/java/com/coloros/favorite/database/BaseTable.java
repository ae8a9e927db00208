/*
 * Base for SQLite table definitions: a subclass supplies a table name and an ordered column list,
 * and this class turns them into a CREATE TABLE statement when the table is created. It also turns
 * them into ALTER TABLE ADD COLUMN statements when a subclass upgrade asks for them. The default
 * upgrade only logs, so a table that changes shape must override upgradeTable and call addColumns.
 */
package com.coloros.favorite.database;

import android.database.sqlite.SQLiteDatabase;

import com.coloros.favorite.util.LifecycleBase;
import com.coloros.favorite.util.Logger;

import java.util.List;

public abstract class BaseTable implements LifecycleBase {

    /**
     * Used only as the log tag. It is filled from getSimpleName when the instance is constructed,
     * not from getTableName.
     */
    protected final String tableName = getSimpleName();

    public void createTable(SQLiteDatabase database) {
        String createSql = buildCreateSql();
        Logger.debug(tableName, "onCreate : " + createSql);
        database.execSQL(createSql);
    }

    public void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {
        Logger.debug(tableName, "onUpgrade : " + oldVersion + " => " + newVersion);
    }

    protected abstract String getTableName();

    protected abstract List<Column> getColumns();

    protected final String buildCreateSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(getTableName());
        builder.append(" ( ");
        List<Column> columns = getColumns();
        final int size = columns.size();
        // Columns keep list order, with separators only between them, e.g. columns a TEXT and b
        // INTEGER on table t give "CREATE TABLE t ( a TEXT, b INTEGER )".
        for (int i = 0; i < size; i++) {
            Column column = columns.get(i);
            builder.append(column.getColumnName());
            builder.append(" ");
            builder.append(column.getColumnType());
            if (i < size - 1) {
                builder.append(", ");
            }
        }
        builder.append(" )");
        return builder.toString();
    }

    /**
     * Runs one ALTER statement per column, because SQLite adds a single column per ALTER TABLE. An
     * empty list runs nothing.
     */
    protected final void addColumns(SQLiteDatabase database, List<Column> columns) {
        for (Column column : columns) {
            database.execSQL("ALTER TABLE " + getTableName()
                    + " ADD COLUMN " + column.getColumnName() + " " + column.getColumnType());
        }
    }
}
