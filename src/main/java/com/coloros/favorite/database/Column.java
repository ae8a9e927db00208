/*
 * Name and SQL type text of one column, used verbatim in table DDL.
 */
package com.coloros.favorite.database;

public interface Column {
    String getColumnName();

    String getColumnType();
}
