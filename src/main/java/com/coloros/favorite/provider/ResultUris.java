package com.coloros.favorite.provider;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Uris of the result provider.
 *
 */
public class ResultUris {

    /**
     * The value of authority.
     */
    public static final String AUTHORITY = "com.coloros.favorite.result.provider";

    public static final String PATH = "result";

    /**
     * Content uri.
     */
    public static final Uri CONTENT_URI = new Uri.Builder()
        .scheme(ContentResolver.SCHEME_CONTENT)
        .authority(AUTHORITY)
        .path(PATH)
        .build();
}
