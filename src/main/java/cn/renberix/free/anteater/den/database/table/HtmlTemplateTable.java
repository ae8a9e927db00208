/*
 * Stores HTML templates as rows of text and save time in the html_template table. It builds on
 * RowTable, from which helper, columns, clear and warn are inherited. Each save inserts a new row
 * rather than replacing one, and loadTemplate reads the row with the highest _id, so the newest
 * insert wins. toValues and fromCursor map between HtmlTemplate and a row.
 */
package cn.renberix.free.anteater.den.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.renberix.free.anteater.den.template.model.HtmlTemplate;

/**
 * The stored HTML template.
 */
public class HtmlTemplateTable extends RowTable<HtmlTemplate> {
    private static final String TAG = "HtmlTemplateTable";

    public static final String TABLE = "html_template";
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, save_time INTEGER)";

    public HtmlTemplateTable(SQLiteOpenHelper helper) {
        // fromCursor reads index 0 as data and index 1 as save_time, so the projection in columns
        // must list them in this order.
        super(helper, TAG, TABLE, "data", "save_time");
    }

    public boolean clearTemplates() {
        return clear();
    }

    public boolean saveTemplate(HtmlTemplate template) {
        if (template == null) {
            return false;
        }
        ContentValues values = toValues(template);
        try {
            // insert returns -1 when the row is refused. A SQLiteException, for example while
            // opening the database, also gives false.
            return helper.getWritableDatabase().insert(TABLE, null, values) != -1;
        } catch (SQLiteException e) {
            warn(e);
            return false;
        }
    }

    /**
     * @return the last saved template, or null if there is none.
     */
    public HtmlTemplate loadTemplate() {
        // AUTOINCREMENT ids only grow, so "_id DESC" with limit "1" picks the last insert.
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE,
                columns, null, null, null, null, "_id DESC", "1")) {
            if (cursor.moveToFirst()) {
                return fromCursor(cursor);
            }
        } catch (SQLiteException e) {
            warn(e);
        }
        return null;
    }

    @Override
    protected ContentValues toValues(HtmlTemplate template) {
        ContentValues values = new ContentValues();
        values.put("data", template.getText());
        // save_time stores template.time(), which fromCursor reads back through setSaveTime.
        values.put("save_time", template.time());
        return values;
    }

    @Override
    protected HtmlTemplate fromCursor(Cursor cursor) {
        HtmlTemplate template = new HtmlTemplate();
        template.setData(cursor.getString(0));
        template.setSaveTime(cursor.getLong(1));
        return template;
    }
}
