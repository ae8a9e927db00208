/*
 * Gives subclasses access to the application Context through an AppContextHolder fetched once at
 * construction. initAll starts every manager singleton in a fixed sequence.
 */
package cn.renberix.free.anteater.den.core;

import android.content.Context;

import cn.renberix.free.anteater.den.config.RemoteConfigManager;
import cn.renberix.free.anteater.den.content.ContentManager;
import cn.renberix.free.anteater.den.database.core.DatabaseManager;
import cn.renberix.free.anteater.den.decode.DecodeManager;
import cn.renberix.free.anteater.den.network.NetworkManager;
import cn.renberix.free.anteater.den.service.ServiceManager;
import cn.renberix.free.anteater.den.sync.SyncManager;

/**
 * Base class of common utilities.
 */
public abstract class AnteaterBase {

    private AppContextHolder contextHolder;

    /**
     * Every subclass runs this, including the private singleton constructors.
     */
    protected AnteaterBase() {
        contextHolder = AppContextHolder.getInstance();
    }

    /**
     * Initialize all components.
     */
    public static void initAll() {
        // Core and database managers start first, and DecodeManager's init runs before
        // ContentManager, ServiceManager and SyncManager; DecodeManager's init must have run
        // before any decode call.
        CoreManager.getInstance().init();
        DatabaseManager.getInstance().init();
        RemoteConfigManager.getInstance().init();
        NetworkManager.getInstance().init();
        DecodeManager.getInstance().init();
        ContentManager.getInstance().init();
        ServiceManager.getInstance().init();
        SyncManager.getInstance().init();
    }

    public Context getContext() {
        return contextHolder.getContext();
    }

}
