package cn.renberix.free.anteater.den.config;

import java.util.List;

/**
 * A set of rules kept in memory and in the database, filled from the bundled assets and updated
 * by RemoteConfigManager.refresh.
 */
public abstract class ConfigModule {

    /**
     * Hands the newer rules the server reported to the module's loader.
     */
    public abstract void applyRules(List<ConfigRule> rules);

    public abstract String getName();

    /**
     * Key of the module in the sync request and answer.
     */
    public abstract String getKey();

    /**
     * The items reported to the server.
     */
    public abstract List<? extends ConfigItem> getItems();

    /**
     * Resets the rules to the bundled assets.
     */
    public abstract boolean resetToDefault();

    /**
     * Saves the rules to the database.
     */
    public abstract boolean saveToPersistence();

    /**
     * Loads the rules from the database.
     */
    public abstract boolean loadFromPersistence();

    /**
     * Clears the rules in the database.
     */
    public abstract boolean clearPersistence();

    /**
     * Registers the module with RemoteConfigManager, so a refresh updates this instance.
     */
    public void prepare() {
        RemoteConfigManager.getInstance().register(this);
    }

    /**
     * Loads the stored rules; if there are none, the bundled assets, which are then stored.
     */
    public synchronized void load() {
        if (!loadFromPersistence()) {
            clearPersistence();
            if (resetToDefault()) {
                saveToPersistence();
            }
        }
    }
}
