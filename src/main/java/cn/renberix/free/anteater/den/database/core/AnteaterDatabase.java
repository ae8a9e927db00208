/*
 * Opens the library's SQLite file and owns one DAO per table. The constructor builds each table
 * object against this helper and keys it by its class, so getDao hands out the same shared
 * instance each time. onCreate runs each table's CREATE_SQL when the file is first created.
 */
package cn.renberix.free.anteater.den.database.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.renberix.free.anteater.den.database.table.HtmlTemplateTable;
import cn.renberix.free.anteater.den.database.table.JavascriptRuleTable;
import cn.renberix.free.anteater.den.database.table.RuleTable;

import java.util.HashMap;
import java.util.Map;

/**
 * The library's database: the HTML template, the JavaScript rules and the parse rules.
 */
public class AnteaterDatabase extends SQLiteOpenHelper {

    private static final String NAME = "anteater_den.db";
    private static final int VERSION = 1;

    /**
     * getDao returns null for a class that is not a key here, because Class.cast of null is null.
     */
    private final Map<Class<?>, Object> daos = new HashMap<>();

    public AnteaterDatabase(Context context) {
        // The null factory gives the default cursors.
        super(context, NAME, null, VERSION);
        daos.put(HtmlTemplateTable.class, new HtmlTemplateTable(this));
        daos.put(JavascriptRuleTable.class, new JavascriptRuleTable(this));
        daos.put(RuleTable.class, new RuleTable(this));
    }

    public <T> T getDao(Class<T> type) {
        return type.cast(daos.get(type));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three tables are created in one onCreate, so a table added later also needs a higher
        // VERSION and upgrade code to reach existing files.
        db.execSQL(HtmlTemplateTable.CREATE_SQL);
        db.execSQL(JavascriptRuleTable.CREATE_SQL);
        db.execSQL(RuleTable.CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing to do: there is one version.
    }
}
