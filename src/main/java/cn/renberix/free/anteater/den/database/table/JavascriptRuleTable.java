/*
 * Stores decode scripts in SQLite, one row per rule key, by mapping JavascriptRule to and from
 * rows for the shared RowTable logic. Writes go through toValues and reads come back through
 * fromCursor. Both depend on the column order given to the superclass.
 */
package cn.renberix.free.anteater.den.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.renberix.free.anteater.den.rule.JavascriptRule;

import java.util.List;

/**
 * The stored JavaScript rules, one row per rule key.
 */
public class JavascriptRuleTable extends RowTable<JavascriptRule> {
    private static final String TAG = "JavascriptRuleTable";

    public static final String TABLE = "javascript_rule";
    /**
     * The key is the primary key, so two rules with the same key can't both be stored; the
     * conflict mode of the write decides which one wins.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE
            + " (rule_key TEXT PRIMARY KEY, script TEXT, save_time INTEGER)";

    public JavascriptRuleTable(SQLiteOpenHelper helper) {
        // These columns are the projection loadAll queries, so their order fixes the indexes
        // fromCursor reads: 0 is rule_key, 1 is script and 2 is save_time.
        super(helper, TAG, TABLE, "rule_key", "script", "save_time");
    }

    public boolean clearRules() {
        return clear();
    }

    public boolean insertRules(List<JavascriptRule> rules) {
        // With no conflict mode, a key already stored is not overwritten and the write reports
        // false.
        return write(rules, SQLiteDatabase.CONFLICT_NONE);
    }

    /**
     * Writes the rules over the stored rows of the same keys; other rows stay.
     */
    public boolean replaceRules(List<JavascriptRule> rules) {
        return write(rules, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * @return the stored rules, or null if they can't be read.
     */
    public List<JavascriptRule> loadRules() {
        return loadAll();
    }

    @Override
    protected ContentValues toValues(JavascriptRule rule) {
        ContentValues values = new ContentValues();
        values.put("rule_key", rule.getRuleKey());
        values.put("script", rule.getScript());
        values.put("save_time", rule.time());
        return values;
    }

    @Override
    protected JavascriptRule fromCursor(Cursor cursor) {
        JavascriptRule rule = new JavascriptRule();
        rule.setValue(cursor.getString(0));
        rule.setScript(cursor.getString(1));
        rule.setSaveTime(cursor.getLong(2));
        return rule;
    }
}
