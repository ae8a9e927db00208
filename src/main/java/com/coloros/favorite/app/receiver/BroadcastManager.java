package com.coloros.favorite.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.coloros.favorite.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The BroadcastReceiver manager makes sure that same BroadcastReceiver instance will not be registered twice.
 */
public class BroadcastManager {
    private static final String TAG = "BroadcastManager";
    /**
     * This is volatile so that the double-checked lock in getInstance never hands out a partly
     * built instance.
     */
    private static volatile BroadcastManager instance = null;
    /**
     * Guarded by its own monitor. Each receiver instance appears at most once, matched by identity
     * rather than by equals.
     */
    private final List<ReceiverHolder> receivers = new ArrayList<>();

    /**
     * Constructor.
     */
    private BroadcastManager() {
    }

    /**
     * Get the instance of {@code BroadcastManager}.
     *
     * @return the instance
     */
    public static BroadcastManager getInstance() {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unregister all the persistent broadcast receivers.
     *
     * @param context the context
     */
    public void unregisterPersistent(Context context) {
        // Iterator.remove is used because removing from the list inside a for-each loop throws
        // ConcurrentModificationException.
        synchronized (receivers) {
            final Iterator<ReceiverHolder> iterator = receivers.iterator();
            while (iterator.hasNext()) {
                final ReceiverHolder holder = iterator.next();
                if (holder.isPersistent()) {
                    unregisterSafely(context, holder.getReceiver());
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Register a broadcast receiver.
     *
     * @param context the context
     * @param receiver the broadcast receiver
     * @param filter the filter of the intent
     * @param persistent true if the receiver is unregistered by {@link #unregisterPersistent}, false otherwise
     */
    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, boolean persistent) {
        synchronized (receivers) {
            // A second register of the same instance is skipped, so the first filter and
            // persistent flag are kept.
            if (!isRegistered(receiver)) {
                // Registration comes before the add, so if registerReceiver throws, the list does
                // not record the receiver.
                context.registerReceiver(receiver, filter);
                receivers.add(new ReceiverHolder(receiver, persistent));
            }
        }
    }

    /**
     * Unregister a broadcast receiver.
     *
     * @param context the context
     * @param receiver the broadcast receiver
     */
    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        synchronized (receivers) {
            // The system unregister runs even for receivers that are not in the list.
            // unregisterSafely logs the resulting failure.
            unregisterSafely(context, receiver);
            final Iterator<ReceiverHolder> iterator = receivers.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getReceiver() == receiver) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Check if a broadcast receiver is registered.
     *
     * @param receiver the broadcast receiver
     * @return true if the receiver has been registered, false otherwise
     */
    private boolean isRegistered(BroadcastReceiver receiver) {
        // Callers must hold the receivers lock.
        for (ReceiverHolder holder : receivers) {
            if (holder.getReceiver() == receiver) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unregister the broadcast receiver if possible.
     *
     * To avoid the crash, do no let the {@code IllegalArgumentException} be thrown.
     *
     * @param context the context
     * @param receiver the broadcast receiver
     */
    private void unregisterSafely(Context context, BroadcastReceiver receiver) {
        try {
            // Catches every exception, not only IllegalArgumentException, and only logs it.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            Logger.warn(TAG, e.toString());
        }
    }
}
