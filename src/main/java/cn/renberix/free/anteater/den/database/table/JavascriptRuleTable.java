package cn.renberix.free.anteater.den.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.renberix.free.anteater.den.d.rules.JavascriptRule;
import cn.renberix.free.anteater.den.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored JavaScript rules, one row per rule key.
 */
public class JavascriptRuleTable {
    private static final String TAG = "JavascriptRuleTable";

    public static final String TABLE = "javascript_rule";
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE
            + " (rule_key TEXT PRIMARY KEY, script TEXT, save_time INTEGER)";

    private final SQLiteOpenHelper helper;

    public JavascriptRuleTable(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public boolean clearRules() {
        try {
            helper.getWritableDatabase().delete(TABLE, null, null);
            return true;
        } catch (SQLiteException e) {
            Logger.warn(TAG, e.getMessage(), e);
            return false;
        }
    }

    public boolean insertRules(List<JavascriptRule> rules) {
        return writeRules(rules, SQLiteDatabase.CONFLICT_NONE);
    }

    /**
     * Writes the rules over the stored rows of the same keys; other rows stay.
     */
    public boolean replaceRules(List<JavascriptRule> rules) {
        return writeRules(rules, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private boolean writeRules(List<JavascriptRule> rules, int conflict) {
        SQLiteDatabase db;
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException e) {
            Logger.warn(TAG, e.getMessage(), e);
            return false;
        }
        boolean result = true;
        db.beginTransaction();
        try {
            for (JavascriptRule rule : rules) {
                ContentValues values = new ContentValues();
                values.put("rule_key", rule.getRawValue());
                values.put("script", rule.getScript());
                values.put("save_time", rule.time());
                if (db.insertWithOnConflict(TABLE, null, values, conflict) == -1) {
                    result = false;
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Logger.warn(TAG, e.getMessage(), e);
            result = false;
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * @return the stored rules, or null if they can't be read.
     */
    public List<JavascriptRule> loadRules() {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"rule_key", "script", "save_time"}, null, null, null, null, null)) {
            List<JavascriptRule> rules = new ArrayList<>();
            while (cursor.moveToNext()) {
                JavascriptRule rule = new JavascriptRule();
                rule.setValue(cursor.getString(0));
                rule.setSourcePath(cursor.getString(1));
                rule.setSaveTime(cursor.getLong(2));
                rules.add(rule);
            }
            return rules;
        } catch (SQLiteException e) {
            Logger.warn(TAG, e.getMessage(), e);
            return null;
        }
    }
}
