/*
 * Maps result-database schema versions to the columns each version introduced; a category's code
 * is the version number at which its columns were added.
 */
package com.coloros.favorite.database;

import java.util.ArrayList;
import java.util.List;

public enum ResultCategory {

    DEFAULT(1),
    TAKEAWAY(2, ResultColumn.ADDRESS, ResultColumn.PHONE);

    private final List<Column> columns = new ArrayList<>();
    private final int code;

    ResultCategory(int code, Column... columns) {
        this.code = code;
        for (Column column : columns) {
            this.columns.add(column);
        }
    }

    public int getCode() {
        return code;
    }

    public List<Column> getColumns() {
        return columns;
    }

    /**
     * An unknown code returns DEFAULT, whose column list is empty, so an upgrade step without its
     * own category adds nothing.
     */
    public static ResultCategory fromCode(int code) {
        for (ResultCategory resultCategory : values()) {
            if (resultCategory.getCode() == code) {
                return resultCategory;
            }
        }
        return DEFAULT;
    }
}
