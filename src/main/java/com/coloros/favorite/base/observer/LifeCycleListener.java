/*
 * Callbacks fired when the first lifecycle host appears and after the last one leaves.
 */
package com.coloros.favorite.base.observer;

public interface LifeCycleListener {
	void onLifeCycleCreate();

	void onLifeCycleDestroy();
}
