/*
 * Adds a browser URL and an app URL to the delete ids, so one object serves the detail dialog and,
 * passed on unchanged, the delete dialog it opens.
 */
package com.coloros.favorite.app.dialog;

/**
 * The DetailParams of dialog.
 */
public class DetailParams extends DeleteParams {

    private final String browserUrl;
    private final String appUrl;

    public DetailParams(long[] ids, String browserUrl, String appUrl) {
        super(ids);
        this.browserUrl = browserUrl;
        this.appUrl = appUrl;
    }

    public String getBrowserUrl() {
        return browserUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
