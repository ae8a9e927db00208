/*
 * The engine kinds EngineFactory can build. UNKNOWN maps to the no-op engine.
 */
package com.coloros.favorite.engine;

public enum  EngineType {
    TEDDY,
    UNKNOWN
}
