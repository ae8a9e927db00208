/*
 * The shared base for engines. It stores the context and logs before handing start and
 * setClientParams to the abstract onStart and onSetClientParams hooks. Subclasses still have to
 * supply getResultUri, enableNetwork and getSimpleName.
 */
package com.coloros.favorite.engine;

import android.content.Context;

import com.coloros.favorite.util.LifecycleBase;
import com.coloros.favorite.util.Logger;

public abstract class BaseEngine implements Engine, LifecycleBase {
    /**
     * Set while the base constructor runs, so getSimpleName overrides must not read subclass
     * fields, because those fields are not set yet.
     */
    protected final String tag = getSimpleName();

    private final Context context;

    public BaseEngine(Context context) {
        this.context = context;
    }

    /**
     * start and setClientParams are final, so the log line always comes before the subclass hook.
     */
    @Override
    public final void start() {
        Logger.debug(tag, "start");
        onStart();
    }

    @Override
    public final void setClientParams() {
        Logger.debug(tag, "setClientParams");
        onSetClientParams();
    }

    public Context getContext() {
        return context;
    }


    /**
     * Called from start. The engine is not started until this runs.
     */
    protected abstract void onStart();

    protected abstract void onSetClientParams();

}
