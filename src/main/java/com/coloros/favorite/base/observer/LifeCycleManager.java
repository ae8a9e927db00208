/*
 * Process-wide singleton that counts live lifecycle hosts and tells listeners when the first one
 * registers and when the list becomes empty again. Hosts and listeners have separate locks, and
 * the listener lock is always taken inside the host lock.
 */
package com.coloros.favorite.base.observer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LifeCycleManager {

	private static final String TAG = "LifeCycleManager";

	/**
	 * Volatile makes double-checked locking in getInstance publish a fully built instance.
	 */
	private volatile static LifeCycleManager instance = null;

	private final List<LifecycleHost> hosts = new LinkedList<LifecycleHost>();
	private final List<LifeCycleListener> listeners = new ArrayList<LifeCycleListener>();

	public static LifeCycleManager getInstance() {
		if (instance == null) {
			synchronized (LifeCycleManager.class) {
				if (instance == null) {
					instance = new LifeCycleManager();
				}
			}
		}
		return instance;
	}

	private LifeCycleManager() {
	}

	public void addListener(LifeCycleListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void register(LifecycleHost host) {
		synchronized (hosts) {
			// Listeners fire before the host is added, so they see the empty-to-one transition
			// exactly once per cycle.
			if (hosts.isEmpty()) {
				synchronized (listeners) {
					for (LifeCycleListener listener : listeners) {
						listener.onLifeCycleCreate();
					}
				}
			}

			// Duplicates are kept: registering one host twice needs two unregister calls before
			// destroy fires.
			hosts.add(host);
		}
	}

	public void unregister(LifecycleHost host) {
		synchronized (hosts) {
			hosts.remove(host);

			// Fires after every removal that leaves the list empty, even if the host was never
			// registered.
			if (hosts.isEmpty()) {
				synchronized (listeners) {
					for (LifeCycleListener listener : listeners) {
						listener.onLifeCycleDestroy();
					}
				}
			}
		}
	}
}
