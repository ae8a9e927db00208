/*
 * Constants for the result database; DEFAULT_CATEGORY's code, 2, serves as its schema version.
 */
package com.coloros.favorite.database;

public class ResultConfig {

    public static final String TABLE_NAME = "result";
    public static final ResultCategory DEFAULT_CATEGORY = ResultCategory.TAKEAWAY;

    // 结果的排序方式
    public static final String ORDER_DESC = " DESC";
}
