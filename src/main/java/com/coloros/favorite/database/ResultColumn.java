/*
 * Full column set of the result table. Declaration order is the column order in the CREATE TABLE
 * statement that ResultTable builds.
 */
package com.coloros.favorite.database;

public enum ResultColumn implements Column {
    ID("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"),//_id
    PACKAGE_NAME("package_name", "TEXT NOT NULL"),//应用包名
    PACKAGE_LABEL("package_label", "TEXT NOT NULL"),//应用名称
    VERSION("version", "TEXT"),//记录版本
    TYPE("type", "TEXT NOT NULL"),//内容类型, 文章/图片/...
    TITLE("title", "TEXT NOT NULL"),//标题
    URL("url", "TEXT"),//Url
    COVER_IMAGE("cover_image", "TEXT"),//封面 url
    SAVE_TIME("save_time", "INTEGER NOT NULL"),//记录的创建时间
    HTML("html", "TEXT"),//data内容
    DEEP_LINK("deep_link", "TEXT"),//用于跳转应用对应数据
    /**
     * ADDRESS and PHONE are also listed under ResultCategory.TAKEAWAY. A fresh database gets them
     * at creation, and a version 1 database gets them through ALTER TABLE on upgrade.
     */
    ADDRESS("address", "TEXT"),//外卖-地址
    PHONE("phone", "TEXT"),//外卖-电话
    ORIGINAL_DATA("original_data", "TEXT");//原始数据

    private final String columnName;
    private final String columnType;

    ResultColumn(String columnName, String columnType) {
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
