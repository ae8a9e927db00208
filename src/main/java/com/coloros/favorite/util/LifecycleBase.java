package com.coloros.favorite.util;

/**
 * Something with a short name for its log lines.
 */
public interface LifecycleBase {
    String getSimpleName();
}
