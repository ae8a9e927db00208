package com.coloros.favorite.widget.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.coloros.favorite.util.Logger;

/**
 * classe : WebChromeClient.
 */
public class FavoriteWebChromeClient extends WebChromeClient {

    
    /** Tag à chaque Logger de la classe . */
    private static final String TAG = "FavoriteWebChromeClient";
    
    @Override
    public void onReceivedTitle(WebView view, String title) {
        Logger.debug(TAG, "onReceivedTitle : " + title);
    }
}
