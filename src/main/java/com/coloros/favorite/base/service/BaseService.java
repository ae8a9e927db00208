/*
 * Base service that logs its lifecycle and routes each start command by its intent action.
 * onStartCommand hands the intent to startAction, which calls the subclass's onStartAction only
 * when the action is non-empty. START_NOT_STICKY means the system does not recreate the service
 * after killing it with no pending starts. onBind returns null, so a bind yields no interface.
 */
package com.coloros.favorite.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.coloros.favorite.util.LifecycleBase;
import com.coloros.favorite.util.Logger;

/**
 * Services的基类
 */

public abstract class BaseService
        extends Service implements LifecycleBase {

    protected final String TAG = getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(TAG, "onStartCommand : " + intent);
        startAction(intent);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info(TAG, "onBind : " + intent);
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.info(TAG, "onUnbind : " + intent);
        return super.onUnbind(intent);
    }

    private String getIntentAction(Intent intent) {
        return (intent == null) ? null : intent.getAction();
    }

    private void startAction(Intent intent) {
        String intentAction = getIntentAction(intent);
        // A null intent, a null action or an empty action is logged and never dispatched.
        if (!TextUtils.isEmpty(intentAction)) {
            onStartAction(intent, intentAction);
        } else {
            Logger.error(TAG, "startAction : empty action");
        }
    }

    protected abstract void onStartAction(Intent intent, String action);

}
