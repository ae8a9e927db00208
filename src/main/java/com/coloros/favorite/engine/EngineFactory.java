/*
 * Builds a BaseEngine for a given EngineType, using the context it was created with. TEDDY gives a
 * TeddyEngine. UNKNOWN, and any other value, gives a private no-op engine, so callers always get a
 * non-null engine.
 */
package com.coloros.favorite.engine;

import android.content.Context;
import android.net.Uri;

import com.coloros.favorite.util.Logger;

public class EngineFactory {

    private static final String TAG = "FavoriteFactory";

    private final Context context;

    public EngineFactory(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new instance. Passing a null type throws when the switch runs.
     */
    public BaseEngine createEngine(EngineType type) {
        Logger.debug(TAG, "changeEngine=" + type);
        BaseEngine result;
        switch (type) {
            case TEDDY:
                result = new TeddyEngine(context);
                break;

            case UNKNOWN:
            // UNKNOWN and any constant added later fall back to the no-op engine.
            default:
                result = new NoneEngine(context);
                break;
        }

        return result;
    }

    /**
     * An engine that does nothing. Every hook is empty and it reports no result URI.
     */
    private static class NoneEngine extends BaseEngine {
        public NoneEngine(Context context) {
            super(context);
        }

        @Override
        protected void onStart() {
        }

        @Override
        protected void onSetClientParams() {
        }

        @Override
        public Uri getResultUri() {
            // Callers must handle a null result URI when this engine is active.
            return null;
        }

        @Override
        public void enableNetwork() {
        }

        @Override
        public String getSimpleName() {
            return "EngineNone";
        }
    }
}
