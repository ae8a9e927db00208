/*
 * Startup wiring for the whole app. In attachBaseContext it installs a crash logger that passes
 * each uncaught exception on to the previous default handler, then enables every dialog type and
 * prompt style, initializes and starts the engine, and sets up the database, settings, message and
 * notification managers. It also registers a receiver for the notify-failed broadcast. onCreate
 * runs after that and asks the already initialized engine to start if the network allows it. The
 * class also listens to LifeCycleManager: a create event re-initializes MessageManager, and a
 * destroy event clears messages, unregisters persistent broadcasts and releases every dialog type.
 */
package com.coloros.favorite.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.coloros.favorite.app.dialog.DialogType;
import com.coloros.favorite.app.receiver.BroadcastManager;
import com.coloros.favorite.engine.EngineManager;
import com.coloros.favorite.base.observer.LifeCycleListener;
import com.coloros.favorite.base.observer.LifeCycleManager;
import com.coloros.favorite.util.AppUtils;
import com.coloros.favorite.util.Logger;
import com.coloros.favorite.database.DatabaseManager;
import com.coloros.favorite.handler.MessageManager;
import com.coloros.favorite.notification.NotifyManager;
import com.coloros.favorite.notification.PromptStyle;
import com.coloros.favorite.settings.SettingsManager;

public class MainApplication extends Application implements LifeCycleListener, Thread.UncaughtExceptionHandler {

    private static final String TAG = "MainApplication";

    /**
     * Created once per application instance and registered in attachBaseContext.
     */
    private final BroadcastReceiver mNotifyFailedReceiver = new NotifyFailedReceiver();

    /**
     * Captured by setupCrashHandler before this object replaces it, so uncaughtException can
     * forward to it after logging and the platform's normal crash handling still runs.
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler = null;

    public MainApplication() {
        Logger.debug(TAG, "<init>()");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Logger.debug(TAG, "attachBaseContext()");
        // Installed before the rest of startup, so uncaught exceptions thrown by any thread during
        // the following initialization are already logged.
        setupCrashHandler();
        // Each value is enabled here, and onLifeCycleDestroy releases the same set of DialogType
        // values.
        for (DialogType dialogType : DialogType.values()) {
            dialogType.enable();
        }
        for (PromptStyle style : PromptStyle.values()) {
            style.attach();
        }
        EngineManager engineManager = EngineManager.getInstance();
        engineManager.init(this);
        engineManager.start();
        engineManager.setClientParams();
        // Registering here is what delivers onLifeCycleCreate and onLifeCycleDestroy to this
        // object.
        LifeCycleManager.getInstance().addListener(this);
        DatabaseManager.getInstance().init(this);
        SettingsManager.getInstance().init(this);
        MessageManager.getInstance().init();
        NotifyManager.getInstance().init(this);
        BroadcastManager broadcastManager = BroadcastManager.getInstance();
        // The filter matches only the notify-failed action, and NotifyFailedReceiver checks the
        // action again before acting.
        IntentFilter failedFilter = new IntentFilter();
        failedFilter.addAction("com.coloros.favorite.FavoriteBroadcast.NotifyFailed");
        broadcastManager.registerReceiver(this, mNotifyFailedReceiver, failedFilter, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "onCreate()");
        // By this point attachBaseContext has already initialized and started the same engine
        // singleton.
        EngineManager.getInstance().startIfNetworkAllowed(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.error(TAG, "onTerminate");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The full stack trace is turned into a string so Logger records it before control passes
        // to the previous handler.
        String exStr = Log.getStackTraceString(ex);
        Logger.error(TAG, exStr);
        mDefaultCrashHandler.uncaughtException(thread, ex);
    }

    @Override
    public void onLifeCycleCreate() {
        Logger.info(TAG, "onLifeCycleCreate");
        // MessageManager.clear runs in onLifeCycleDestroy, so a create event after a destroy
        // restores it here.
        MessageManager.getInstance().init();
    }

    @Override
    public void onLifeCycleDestroy() {
        Logger.info(TAG, "onLifeCycleDestroy");
        MessageManager.getInstance().clear();
        BroadcastManager.getInstance().unregisterPersistent(this);
        for (DialogType dialogType : DialogType.values()) {
            dialogType.release();
        }

    }

    private void setupCrashHandler() {
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private static class NotifyFailedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.coloros.favorite.FavoriteBroadcast.NotifyFailed".equals(intent.getAction())) {
                // The failure notice is shown only when the broadcast arrives in a process other
                // than the main one, and is ignored in the main process.
                if (!AppUtils.isMainProcess(context)) {
                    MessageManager.getInstance().notifyFavoriteFailed(context);
                }
            }
        }
    }

}
