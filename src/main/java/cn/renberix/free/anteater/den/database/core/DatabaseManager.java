/*
 * A singleton holding the library's AnteaterDatabase. init builds the helper from the context
 * supplied by AnteaterBase, and getDatabase hands it out.
 */
package cn.renberix.free.anteater.den.database.core;

import cn.renberix.free.anteater.den.core.AnteaterBase;

/**
 * Holds the library's one SQLite database.
 */
public class DatabaseManager extends AnteaterBase {

    private static DatabaseManager instance = null;

    private AnteaterDatabase database;

    private DatabaseManager() {
        super();
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        // Building the helper does not open the file; SQLiteOpenHelper opens or creates it on the
        // first readable or writable database call. A second init replaces the helper.
        database = new AnteaterDatabase(getContext());
    }

    /**
     * Null until init has run.
     */
    public AnteaterDatabase getDatabase() {
        return database;
    }
}
