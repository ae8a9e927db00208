package cn.renberix.free.anteater.den.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import cn.renberix.free.anteater.den.d.scripts.ParseRule;
import cn.renberix.free.anteater.den.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored parse rules, one row per package name.
 */
public class RuleTable {
    private static final String TAG = "RuleTable";

    public static final String TABLE = "parse_rule";
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE
            + " (package_name TEXT PRIMARY KEY, data TEXT, save_time INTEGER)";

    private final SQLiteOpenHelper helper;

    public RuleTable(SQLiteOpenHelper helper) {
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

    public boolean insertRules(List<ParseRule> rules) {
        return writeRules(rules, SQLiteDatabase.CONFLICT_NONE);
    }

    /**
     * Writes the rules over the stored rows of the same keys; other rows stay.
     */
    public boolean replaceRules(List<ParseRule> rules) {
        return writeRules(rules, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private boolean writeRules(List<ParseRule> rules, int conflict) {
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
            for (ParseRule rule : rules) {
                ContentValues values = new ContentValues();
                values.put("package_name", rule.getRuleKey());
                values.put("data", rule.getData());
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
    public List<ParseRule> loadRules() {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"package_name", "data", "save_time"}, null, null, null, null, null)) {
            List<ParseRule> rules = new ArrayList<>();
            while (cursor.moveToNext()) {
                ParseRule rule = new ParseRule();
                rule.setPackageName(cursor.getString(0));
                rule.setData(cursor.getString(1));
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
