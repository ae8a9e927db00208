package cn.renberix.free.anteater.den.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.renberix.free.anteater.den.log.Logger;
import cn.renberix.free.anteater.den.template.model.HtmlTemplate;

/**
 * The stored HTML template.
 */
public class HtmlTemplateTable {
    private static final String TAG = "HtmlTemplateTable";

    public static final String TABLE = "html_template";
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, save_time INTEGER)";

    private final SQLiteOpenHelper helper;

    public HtmlTemplateTable(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public boolean clearTemplates() {
        try {
            helper.getWritableDatabase().delete(TABLE, null, null);
            return true;
        } catch (SQLiteException e) {
            Logger.warn(TAG, e.getMessage(), e);
            return false;
        }
    }

    public boolean saveTemplate(HtmlTemplate template) {
        if (template == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("data", template.getText());
        values.put("save_time", template.time());
        try {
            return helper.getWritableDatabase().insert(TABLE, null, values) != -1;
        } catch (SQLiteException e) {
            Logger.warn(TAG, e.getMessage(), e);
            return false;
        }
    }

    /**
     * @return the last saved template, or null if there is none.
     */
    public HtmlTemplate loadTemplate() {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"data", "save_time"}, null, null, null, null, "_id DESC", "1")) {
            if (cursor.moveToFirst()) {
                HtmlTemplate template = new HtmlTemplate();
                template.setData(cursor.getString(0));
                template.setSaveTime(cursor.getLong(1));
                return template;
            }
        } catch (SQLiteException e) {
            Logger.warn(TAG, e.getMessage(), e);
        }
        return null;
    }
}
