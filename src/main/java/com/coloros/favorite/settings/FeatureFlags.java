/*
 * Compile-time switches; Java inlines these constants wherever they are read.
 */
package com.coloros.favorite.settings;

public class FeatureFlags {
    public static final boolean SEARCH_ENABLED = true;
    public static final boolean SHORTCUT_ENABLED = true;
}
