/*
 * Builds the raw DELETE statement that ResultHelper runs to remove result rows by _id.
 */
package com.coloros.favorite.database;

public class DeleteSql {

    public static final String LIMIT = "LIMIT";

    /**
     * For table result and positions {3, 7} this yields DELETE FROM result WHERE _id IN ('3','7'),
     * with each id quoted.
     */
    public static String buildDeleteSql(String tableName, long positions[]) {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM ");
        sql.append(tableName);
        sql.append(" WHERE ");
        sql.append(ResultColumn.ID.getColumnName());
        sql.append(" IN ");
        sql.append(buildIdList(positions));
        return sql.toString();
    }

    /**
     * Returns an empty string for null or empty input; ResultHelper.delete rejects both cases
     * before it calls here.
     */
    private static String buildIdList(long[] ids) {
        if (ids == null || ids.length == 0) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("(");
            int size = ids.length;
            for (int i = 0; i < size; i++) {
                long id = ids[i];
                builder.append("'");
                builder.append(id);
                builder.append("'");
                if (i < size - 1) {
                    builder.append(",");
                }
            }
            builder.append(")");
            return builder.toString();
        }
    }
}
