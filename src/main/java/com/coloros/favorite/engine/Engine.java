/*
 * The set of operations that every engine, and the EngineManager facade, provides.
 */
package com.coloros.favorite.engine;

import android.net.Uri;

public interface  Engine {
    void start();

    void setClientParams();

    Uri getResultUri();

    void enableNetwork();
}
