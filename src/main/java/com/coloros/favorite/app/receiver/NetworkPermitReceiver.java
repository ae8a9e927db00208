/*
 * Listens for one custom action and, when it arrives, turns on networking in whatever engine the
 * EngineManager singleton currently holds. Any other action is ignored.
 */
package com.coloros.favorite.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.coloros.favorite.engine.EngineManager;
import com.coloros.favorite.util.Logger;

public class NetworkPermitReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkPermitReceiver";
    private static final String ACTION_NETWORK_PERMIT = "com.coloros.favorite.receiver.network_permit";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        // The constant sits on the left, so a null action gives false instead of throwing.
        if (ACTION_NETWORK_PERMIT.equals(action)) {
            Logger.info(TAG, "allow network!");
            // open the network in the engine
            EngineManager.getInstance().enableNetwork();
        }
    }
}
