/*
 * A service that acts on start actions delivered through BaseService. Its one action reads a
 * package name and a list of scenes from the intent and asks the NotifyManager singleton to show a
 * prompt for them.
 */
package com.coloros.favorite.app.service;

import android.content.Intent;

import com.coloros.favorite.base.service.BaseService;
import com.coloros.favorite.notification.NotifyManager;
import com.coloros.favorite.util.Logger;

import java.util.List;

public class GlobalService extends BaseService {
    private static final String EXTRA_PACKAGE_NAME = "package_name";
    private static final String EXTRA_SCENE_LIST = "scene_list";

    @Override
    protected void onStartAction(Intent intent, String action) {
        // Any action other than the one listed falls through and does nothing.
        switch (action) {
            case "com.coloros.favorite.FavoriteService.NotifyStart":
                final String packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
                // getStringArrayListExtra returns null when the extra is missing, and that null is
                // passed on to showPrompt.
                final List<String> sceneList = intent.getStringArrayListExtra(EXTRA_SCENE_LIST);
                startNotifyFovorite(packageName, sceneList);
                break;
        }
    }

    @Override
    public String getSimpleName() {
        return "GlobalService";
    }

    /**
     * Passes this service as the context NotifyManager uses to show the prompt.
     */
    private void startNotifyFovorite(String packageName, List<String> sceneList) {
        Logger.debug(TAG, " startNotifyFovorite");
        NotifyManager.getInstance().showPrompt(this, packageName, sceneList);
    }
}
