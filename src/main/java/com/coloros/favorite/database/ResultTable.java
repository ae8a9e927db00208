/*
 * Defines the result table from every ResultColumn and seeds it on creation with one default
 * article row that names this app. Upgrades walk each version step from oldVersion + 1 to
 * newVersion and add the columns of the ResultCategory whose code matches that step. BaseTable
 * builds and runs the DDL; this class supplies the name, the column list and the seeding.
 */
package com.coloros.favorite.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.coloros.favorite.R;
import com.coloros.favorite.util.AppUtils;
import com.coloros.favorite.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ResultTable extends BaseTable {

    public static final String TABLE_NAME = "result";

    private Context context;

    public ResultTable(Context context) {
        this.context = context;
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        super.createTable(database);

        // Must follow the CREATE, since the insert needs the table to exist.
        insertDefaultRow(database);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {
        super.upgradeTable(database, oldVersion, newVersion);
        // E.g. an upgrade from 1 to 2 visits code 2 only and adds address and phone. A step with
        // no matching category maps to DEFAULT and adds nothing.
        for (int code = oldVersion + 1; code <= newVersion; code++) {
            ResultCategory category = ResultCategory.fromCode(code);
            addColumns(database, category.getColumns());
        }
    }

    @Override
    protected List<Column> getColumns() {
        // The list follows ResultColumn declaration order, which fixes the column order of the
        // created table.
        List<Column> columns = new ArrayList<>();
        for (ResultColumn column : ResultColumn.values()) {
            columns.add(column);
        }
        return columns;
    }

    @Override
    public String getSimpleName() {
        return "ResultTable";
    }

    /**
     * Fills the NOT NULL columns package_name, package_label, type, title and save_time, plus
     * empty html and original_data. _id comes from AUTOINCREMENT, and the remaining columns stay
     * NULL.
     */
    private void insertDefaultRow(SQLiteDatabase database) {
        //构造默认展示的新闻数据
        String insertSql = "INSERT INTO " + getTableName()
                + "(" +
                ResultColumn.PACKAGE_NAME.getColumnName() + ","
                + ResultColumn.PACKAGE_LABEL.getColumnName() + ","
                + ResultColumn.TYPE.getColumnName() + ","
                + ResultColumn.TITLE.getColumnName() + ","
                + ResultColumn.SAVE_TIME.getColumnName() + ","
                + ResultColumn.HTML.getColumnName() + ","
                + ResultColumn.ORIGINAL_DATA.getColumnName() + ") VALUES ('"
                + context.getPackageName() + "','"
                + AppUtils.getAppLabel(context.getPackageManager(), context.getPackageName()) + "','"
                + ItemType.ARTICLE.getValue() + "','"
                + context.getString(R.string.default_article_title) + "','"
                + System.currentTimeMillis() + "','"
                + "','')";
        Logger.debug(getSimpleName(), "insert_default_sql:" + insertSql);
        database.execSQL(insertSql);
    }
}
