/*
 * Builds the settings content URI from the content scheme, AUTHORITY and PATH, matching the table
 * form that SettingProvider's delegate registers.
 */
package com.coloros.favorite.provider;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Uris of the setting provider.
 *
 */
public class SettingUris {

    public static final String AUTHORITY = "com.coloros.favorite.settings.provider";

    public static final String PATH = "settings";

    public static final Uri CONTENT_URI = new Uri.Builder()
        .scheme(ContentResolver.SCHEME_CONTENT)
        .authority(AUTHORITY)
        .path(PATH)
        .build();
}
