/*
 * Base class for setting stores that keeps the Context and caches the store's name for use as a
 * log tag.
 */
package com.coloros.favorite.settings;

import android.content.Context;

import com.coloros.favorite.util.LifecycleBase;

public abstract class BaseSettingStore implements LifecycleBase, SettingStore {
    protected final String simpleName;

    private final Context context;

    public BaseSettingStore(Context context) {
        // This calls the subclass override before subclass fields exist, so an override must not
        // read them; both shown overrides return a literal.
        this.simpleName = getSimpleName();
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }
}
