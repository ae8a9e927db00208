/*
 * A process-wide singleton that stands in front of the current engine. init creates a factory and
 * a TEDDY engine. setEngine swaps the engine through that factory. The Engine methods pass calls
 * on to the current engine, and each one does nothing, or returns null, while there is no engine.
 * A caller must call init, then start and setClientParams, before results are available.
 */
package com.coloros.favorite.engine;

import android.content.Context;
import android.net.Uri;

import com.coloros.favorite.util.AppUtils;

/**
 * The manager for engines.
 */
public class EngineManager implements Engine {
    private static volatile EngineManager instance = null;
    /**
     * Null until init runs, and until then setEngine has no effect.
     */
    private EngineFactory factory = null;
    /**
     * Null until init runs. It is read and written without locking.
     */
    private Engine engine = null;

    private EngineManager() {
    }

    public static EngineManager getInstance() {
        if (instance == null) {
            synchronized (EngineManager.class) {
                if (instance == null) {
                    instance = new EngineManager();
                }
            }
        }

        return instance;
    }

    @Override
    public void start() {
        // Passes the call on to the current engine, or does nothing while there is none.
        if (engine != null) {
            engine.start();
        }
    }

    @Override
    public void setClientParams() {
        if (engine != null) {
            engine.setClientParams();
        }
    }

    @Override
    public Uri getResultUri() {
        // Returns null before init, and also when the no-op engine is active.
        return (engine != null) ? engine.getResultUri() : null;
    }

    /**
     * Replaces any earlier factory and engine with a new TEDDY engine, without calling start or
     * setClientParams.
     */
    public void init(Context context) {
        factory = new EngineFactory(context);
        setEngine(EngineType.TEDDY);
    }

    /**
     * Only enables networking when AppUtils allows it. It does not call start or setClientParams.
     */
    public void startIfNetworkAllowed(Context context) {
        if (AppUtils.isNetworkAllowed(context)) {
            enableNetwork();
        }
    }

    public void setEngine(EngineType type) {
        if (factory != null) {
            // Replaces the engine with a new instance that has not been started, so start and
            // setClientParams must be called again.
            engine = factory.createEngine(type);
        }
    }

    @Override
    public void enableNetwork() {
        if (engine != null) {
            engine.enableNetwork();
        }
    }
}
