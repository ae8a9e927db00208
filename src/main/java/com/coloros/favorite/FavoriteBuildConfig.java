/*
 * Holds fixed build values as compile-time constants, which javac copies into each class that
 * reads them, so changing one means rebuilding those classes.
 */
package com.coloros.favorite;

public final class FavoriteBuildConfig {
    /**
     * Because this is false at compile time, javac drops code guarded by if (DEBUG).
     */
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.coloros.favorite";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 10001;
    public static final String VERSION_NAME = "1.0.1";
    /**
     * Favorite result provider authority.
     */
    public static final String RESULT_PROVIDER_AUTHORITY = "com.coloros.favorite.result.provider";
    /**
     * Favorite settings provider authority.
     */
    public static final String SETTINGS_PROVIDER_AUTHORITY = "com.coloros.favorite.settings.provider";
}
