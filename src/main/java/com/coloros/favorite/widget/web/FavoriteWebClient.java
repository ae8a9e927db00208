package com.coloros.favorite.widget.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.coloros.favorite.util.AppUtils;
import com.coloros.favorite.util.Logger;

/**
 * classe : WebClient.
 */
public class FavoriteWebClient extends WebViewClient {

    /** TAG FavoriteWebClient. */
    private static final String TAG = "FavoriteWebClient";
    /** SCHEME_HTTP. */
    private static final String SCHEME_HTTP = "http";
    /** SCHEME_HTTPS. */
    private static final String SCHEME_HTTPS = "https";

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Logger.debug(TAG, "shouldOverrideUrlLoading request=" + request);
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String originUrl) {
        if (!TextUtils.isEmpty(originUrl)) {
            try {
                Uri uri = Uri.parse(originUrl);
                String scheme = uri.getScheme();

                if (!TextUtils.isEmpty(scheme)) {
                    if(isHttpScheme(scheme)){
                        Logger.debug(TAG, "shouldOverrideUrlLoading [" + scheme + "] loadUrl=" + originUrl);
                        view.loadUrl(originUrl);
                    }else{
                        Logger.debug(TAG, "shouldOverrideUrlLoading [" + scheme + "] startUrl=" + originUrl);
                        Intent intent = AppUtils.buildViewIntent(originUrl, null);
                        AppUtils.startActivitySafely(view.getContext(), intent);
                    }
                    return true;
                } else {
                    Logger.error(TAG, "shouldOverrideUrlLoading ERROR : scheme empty");
                }
            } catch (Exception e) {
                Logger.error(TAG, "shouldOverrideUrlLoading ERROR : " + originUrl + "\n" + Log.getStackTraceString(e));
            }
        } else {
            Logger.error(TAG, "shouldOverrideUrlLoading ERROR : url empty");
        }
        return super.shouldOverrideUrlLoading(view, originUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.debug(TAG, "onPageStarted");
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.debug(TAG, "onPageFinished");
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.debug(TAG, "onReceivedError=" + error.getErrorCode() + " : " + error.getDescription());
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // pages with an invalid certificate are not loaded
        Logger.debug(TAG, "onReceivedSslError : cancel");
        handler.cancel();
    }

    /**
     * isHttpScheme.
     * 
     * @param {@link String} scheme
     * @return {@link boolean}
     */
    private boolean isHttpScheme(String scheme) {
        return scheme.equals(SCHEME_HTTP) || scheme.equals(SCHEME_HTTPS);
    }
}
