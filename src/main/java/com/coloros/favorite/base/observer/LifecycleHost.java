package com.coloros.favorite.base.observer;

import com.coloros.favorite.util.LifecycleBase;

/** Lifecycle host */
public interface LifecycleHost extends LifecycleBase {

}
