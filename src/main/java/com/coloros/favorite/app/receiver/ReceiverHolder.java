/*
 * Pairs a broadcast receiver with a flag that says whether a bulk unregister of persistent
 * receivers should remove it. Both values are fixed at construction.
 */
package com.coloros.favorite.app.receiver;

import android.content.BroadcastReceiver;

public class ReceiverHolder {
    private final BroadcastReceiver receiver;
    private final boolean persistent;

    public ReceiverHolder(BroadcastReceiver receiver, boolean persistent) {
        this.receiver = receiver;
        this.persistent = persistent;
    }

    public BroadcastReceiver getReceiver() {
        return receiver;
    }

    public boolean isPersistent() {
        return persistent;
    }
}
