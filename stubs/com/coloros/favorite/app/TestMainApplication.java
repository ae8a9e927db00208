package com.coloros.favorite.app;

import android.app.Activity;
import android.app.ResourcesManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Arrays;

/**
 * Stand-in for the ROM host's part (Robolectric picks this Test-prefixed subclass of the
 * manifest's application by itself). The ROM adds its own resource package (id 0x0c, built from
 * stubs/oppo-res into the class path as oppo/oppo-res.apk) to every app's resources, and its
 * themes give every activity the ROM's attributes: here the package is appended the way the
 * system appends shared libraries, and the ROM theme's values are added under each activity's
 * own theme.
 */
public class TestMainApplication extends MainApplication {
    /** The ROM theme, also the one QuickToast wraps its context in. */
    private static final int ROM_THEME = 0x0c030022;

    @Override
    protected void attachBaseContext(Context base) {
        String path = romResources();
        ApplicationInfo ai = base.getApplicationInfo();
        String[] libs = ai.sharedLibraryFiles == null ? new String[0] : ai.sharedLibraryFiles;
        ai.sharedLibraryFiles = Arrays.copyOf(libs, libs.length + 1);
        ai.sharedLibraryFiles[libs.length] = path;
        ResourcesManager.getInstance().appendLibAssetsForMainAssetPath(ai.sourceDir, new String[]{path});
        super.attachBaseContext(base);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                activity.getTheme().applyStyle(ROM_THEME, false);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static String romResources() {
        try {
            return new File(oppo.R.class.getResource("oppo-res.apk").toURI()).getPath();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
