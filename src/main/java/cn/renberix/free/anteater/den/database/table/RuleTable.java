/*
 * Stores parse rules in SQLite, one row per package name, by mapping ParseRule to and from rows
 * for the shared RowTable logic. toValues feeds the writes and fromCursor the reads. Both depend
 * on the column order given to the superclass.
 */
package cn.renberix.free.anteater.den.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.renberix.free.anteater.den.rule.ParseRule;

import java.util.List;

/**
 * The stored parse rules, one row per package name.
 */
public class RuleTable extends RowTable<ParseRule> {
    private static final String TAG = "RuleTable";

    public static final String TABLE = "parse_rule";
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE
            + " (package_name TEXT PRIMARY KEY, data TEXT, save_time INTEGER)";

    public RuleTable(SQLiteOpenHelper helper) {
        // loadAll queries these columns in this order, so fromCursor's indexes 0, 1 and 2 are
        // package_name, data and save_time.
        super(helper, TAG, TABLE, "package_name", "data", "save_time");
    }

    public boolean clearRules() {
        return clear();
    }

    public boolean insertRules(List<ParseRule> rules) {
        // A package already stored is not overwritten, and the write then reports false.
        return write(rules, SQLiteDatabase.CONFLICT_NONE);
    }

    /**
     * Writes the rules over the stored rows of the same keys; other rows stay.
     */
    public boolean replaceRules(List<ParseRule> rules) {
        return write(rules, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * @return the stored rules, or null if they can't be read.
     */
    public List<ParseRule> loadRules() {
        return loadAll();
    }

    @Override
    protected ContentValues toValues(ParseRule rule) {
        ContentValues values = new ContentValues();
        // The rule key fills the package_name column, and setPackageName restores it on read.
        values.put("package_name", rule.getRuleKey());
        values.put("data", rule.getData());
        values.put("save_time", rule.time());
        return values;
    }

    @Override
    protected ParseRule fromCursor(Cursor cursor) {
        ParseRule rule = new ParseRule();
        rule.setPackageName(cursor.getString(0));
        rule.setData(cursor.getString(1));
        rule.setSaveTime(cursor.getLong(2));
        return rule;
    }
}
