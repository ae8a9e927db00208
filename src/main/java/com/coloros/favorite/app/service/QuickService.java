/*
 * A Quick Settings tile service. Most lifecycle callbacks only log. Each time the system starts
 * listening, updateState reads the ALL setting and sets the tile to inactive when it is on, or to
 * unavailable when it is off. Tapping the tile opens MainActivity with a from-type extra and
 * collapses the panel. A failed launch is logged and not rethrown.
 */
package com.coloros.favorite.app.service;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.IBinder;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.coloros.favorite.app.activity.MainActivity;
import com.coloros.favorite.base.config.ActivityConfig;
import com.coloros.favorite.settings.SettingKeys;
import com.coloros.favorite.settings.SettingsManager;
import com.coloros.favorite.util.Logger;

public class QuickService extends TileService {
    private static final String TAG = "QuickService";

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "onCreate");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(TAG, "onStartCommand : " + intent);
        // With START_NOT_STICKY, the system does not recreate the service after killing it to
        // finish this command.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info(TAG, "onBind : " + intent);
        // The base TileService binder must be returned so the system can bind the tile.
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.info(TAG, "onUnbind : " + intent);
        return super.onUnbind(intent);
    }

    @Override
    public void onTileAdded() {
        super.onTileAdded();
        Logger.info(TAG, "onTileAdded");
    }

    @Override
    public void onTileRemoved() {
        super.onTileRemoved();
        Logger.info(TAG, "onTileRemoved");
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        Logger.info(TAG, "onStartListening");
        // The tile state is refreshed only here, so a change to the ALL setting appears the next
        // time the panel is shown.
        updateState();
    }

    @Override
    public void onStopListening() {
        super.onStopListening();
        Logger.info(TAG, "onStopListening");
    }

    @Override
    public void onClick() {
        super.onClick();
        Logger.info(TAG, "onClick");
        final Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // Sets 3 under ActivityConfig.EXTRA_FROM_TYPE.
        intent.putExtra(ActivityConfig.EXTRA_FROM_TYPE, 3);
        // A service starts activities in a new task only.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Starts the activity and also collapses the Quick Settings panel.
            startActivityAndCollapse(intent);
            Logger.info(TAG, "startActivityAndCollapse for intent : " + intent);
        } catch (ActivityNotFoundException e) {
            // A missing activity is logged and the tap is dropped.
            Logger.error(TAG, "Actvity was not found for intent : " + intent);
        } catch (Exception e) {
            // Any other failure is also caught and logged, so a tap never crashes the service.
            Logger.error(TAG, "Actvity was failed to start : " + intent + ", " + e);
        }
    }


    /**
     * Maps the ALL setting to a tile state and pushes it to the system.
     */
    private void updateState() {
        final Tile tile = getQsTile();
        // getQsTile can return null, for example when the tile is not currently bound. In that
        // case nothing is done.
        if (tile != null) {
            final boolean isAllOn = SettingsManager.getInstance().getBoolean(SettingKeys.SettingKey.ALL);
            Logger.info(TAG, "updateState : isAllOn=" + isAllOn);
            // ALL on gives STATE_INACTIVE, which the system shows as available but off. ALL off
            // gives STATE_UNAVAILABLE, which is shown greyed out. The tile is never set to
            // STATE_ACTIVE.
            if (isAllOn) {
                tile.setState(Tile.STATE_INACTIVE);
            } else {
                tile.setState(Tile.STATE_UNAVAILABLE);
            }
            try {
                // updateTile is wrapped so that a failure is logged instead of thrown.
                tile.updateTile();
            } catch (Exception e) {
                Logger.info(TAG, "update tile failed : e =" + e);
            }
        }
    }
}
