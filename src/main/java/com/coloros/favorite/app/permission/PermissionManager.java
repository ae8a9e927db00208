/*
 * A lazily created singleton, built with double-checked locking on a volatile field, that supplies
 * the runtime permissions activities declare they need (read phone state).
 */
package com.coloros.favorite.app.permission;

import android.Manifest;

import java.util.Arrays;

public class PermissionManager {

    private static final String TAG = "PermissionManager";

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
    };

    private static volatile PermissionManager instance = null;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    public String[] getPermissions() {
        // Returns a copy so callers cannot change the shared static array.
        return Arrays.copyOf(PERMISSIONS, PERMISSIONS.length);
    }

}
