package com.coloros.favorite.base.observer;

import com.coloros.favorite.common.LifecycleBase;

/** Lifecycle host */
public interface LifecycleHost extends LifecycleBase {

}
