/*
 * Handles a tap on the prompt notification by sending a broadcast and then passing the tap to
 * AppUtils.
 */
package com.coloros.favorite.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.coloros.favorite.util.AppUtils;

public class PromptNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 1. send the prompt click broadcast
        Intent beforeBroadcast = new Intent("com.coloros.favorite.FavoriteBroadcast.PromptClick");
        // The broadcast carries no extras and goes out before AppUtils handles the tap.
        context.sendBroadcast(beforeBroadcast);

        // 2. handle the click
        AppUtils.onPromptNotificationClick(context);
    }
}
