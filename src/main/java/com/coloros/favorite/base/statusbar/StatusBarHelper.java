package com.coloros.favorite.base.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarHelper {

    /**
     * Modes 1 and 2 request dark status-bar icons and get extra layout handling. Any other mode
     * still gets the bar-background flag and the light flag set just below.
     */
    public static void setStatusBarMode(Activity activity, int mode) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // This call replaces every visibility flag set earlier on the decor view.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (shouldUseLightStatusBar(mode)) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        switch (mode) {
            case 1:
                // Content draws under the status bar. It is added to the flags, so the light flag
                // set above stays.
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                return;
            case 2:
                // translucent status bar, the content view keeps clear of it
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Only the content frame's first child is null-checked; the content frame itself
                // is assumed present.
                ViewGroup rootParent = (ViewGroup) ((ViewGroup) decor.findViewById(android.R.id.content)).getChildAt(0);
                if (rootParent != null) {
                    rootParent.setClipToPadding(true);
                    rootParent.setFitsSystemWindows(true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private static boolean shouldUseLightStatusBar(int mode) {
        switch (mode) {
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }
}
