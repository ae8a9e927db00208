package com.coloros.favorite.engine;

import android.content.Context;

import com.coloros.favorite.util.LifecycleBase;
import com.coloros.favorite.util.Logger;

public abstract class BaseEngine implements Engine, LifecycleBase {
    /**
     * Set by calling the subclass's getSimpleName during construction, before the subclass fields
     * are assigned, so getSimpleName must not depend on them.
     */
    protected final String tag = getSimpleName();

    private final Context context;

    public BaseEngine(Context context) {
        this.context = context;
    }

    /**
     * start and setClientParams2 are final, so the log line always comes before the subclass hook.
     */
    @Override
    public final void start() {
        Logger.debug(tag, "start");
        onStart2();
    }

    @Override
    public final void setClientParams2() {
        Logger.debug(tag, "setClientParams");
        onSetClientParams2();
    }

    public Context getContext() {
        return context;
    }


    protected abstract void onStart2();

    protected abstract void onSetClientParams2();

}
