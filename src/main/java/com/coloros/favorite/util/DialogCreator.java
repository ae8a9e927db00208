package com.coloros.favorite.util;

/**
 * Makes a new T from a P; the enums use it to build their dialogs, notifiers and views lazily.
 */
public interface DialogCreator<T, P> {
    T create(P param);
}
