/*
 * Shows one saved item in a WebView that fills the whole screen. The content is chosen from the
 * intent extras in priority order. A default-item flag loads a bundled HTML template, filled in on
 * a background HandlerThread and then loaded on the UI thread. Otherwise inline HTML is loaded
 * directly, or a URL is opened with custom web and chrome clients. The item's id, url and link are
 * kept for the overflow "more" action, which opens the DETAIL dialog. When that dialog confirms,
 * the activity releases the WAIT dialog, returns RESULT_OK, notifies observers of
 * ResultUris.CONTENT_URI and finishes.
 */
package com.coloros.favorite.app.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.coloros.favorite.R;
import com.coloros.favorite.app.dialog.DetailParams;
import com.coloros.favorite.app.dialog.DialogType;
import com.coloros.favorite.app.permission.PermissionManager;
import com.coloros.favorite.base.activity.BaseActivity;
import com.coloros.favorite.base.dialog.DialogListener;
import com.coloros.favorite.base.dialog.DialogParams;
import com.coloros.favorite.util.AppUtils;
import com.coloros.favorite.util.Logger;
import com.coloros.favorite.provider.ResultUris;
import com.coloros.favorite.widget.web.FavoriteWebChromeClient;
import com.coloros.favorite.widget.web.FavoriteWebClient;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DetailActivity extends BaseActivity implements DialogListener {

    /**
     * A one-element array so it can be passed as-is as the id list to DetailParams; it holds -1
     * when the intent has no "detail_id" extra.
     */
    private final long[] mDeleteIds = new long[1];

    private String mUrl = null;
    private String mLink = null;

    /**
     * Both the handler and its thread are created lazily by readDefaultHtml only, so they stay
     * null for non-default items, and onDestroy checks for that.
     */
    private Handler mHandler;
    private HandlerThread mThread;

    private WebView mWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the intent check, so pause, resume and destroy can use it even when no
        // intent arrived.
        mWebView = new WebView(this);
        setContentView(mWebView);
        Intent intent = getIntent();
        if (intent != null) {
            // Settings are applied before any of the loads below so they take effect for the first
            // page.
            initWebView();
            setTitle(intent.getStringExtra("detail_label"));
            mDeleteIds[0] = intent.getLongExtra("detail_id", -1);
            mUrl = intent.getStringExtra("detail_url");
            mLink = intent.getStringExtra("detail_link");
            Logger.info(TAG, "onCreate : id=" + mDeleteIds[0] + ", mUrl=" + mUrl + ", mLink=" + mLink);
            String html = intent.getStringExtra("detail_html");
            boolean isDefault = intent.getBooleanExtra("detail_is_default", false);
            // Priority order: default item, then inline HTML, then URL; a default item ignores any
            // html or url extras for display, and its title replaces the label set just above.
            if (isDefault) {
                setTitle(AppUtils.getAppLabel(getPackageManager(), getPackageName()));
                readDefaultHtml(intent);
            } else if (!TextUtils.isEmpty(html)) {
                Logger.info(TAG, "onCreate : open html");
                // A null base URL means the HTML is loaded as data without an origin, declared as
                // UTF-8 HTML.
                mWebView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", null, null);
            } else if (!TextUtils.isEmpty(mUrl)) {
                Logger.info(TAG, "onCreate : open url=" + mUrl);
                // Only the URL path gets the custom clients; inline and template HTML use the
                // WebView's defaults.
                mWebView.setWebViewClient(new FavoriteWebClient());
                mWebView.setWebChromeClient(new FavoriteWebChromeClient());
                mWebView.loadUrl(mUrl);
            } else {
                Logger.error(TAG, "onCreate ERROR : no url");
            }
        } else {
            Logger.error(TAG, "onCreate ERROR : no intent");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
        if (mHandler != null) {
            // Dropping pending callbacks stops a posted template read that has not started yet
            // from running after the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mThread != null) {
            // quitSafely lets a read that is already running finish; its UI-thread post then
            // checks mWebView before loading.
            mThread.quitSafely();
            mThread = null;
        }
        releaseWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause");
        pauseWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume");
        resumeWebView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for the "more" action; every other item falls through to the superclass result.
        boolean ret = true;
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_more:
                startMore();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back first steps through the WebView's own history, and only when there is none does the
        // activity handle back normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public String getSimpleName() {
        return "DetailActivity";
    }

    @Override
    public String[] getPermissions() {
        return PermissionManager.getInstance().getPermissions();
    }

    @Override
    public String getTrackEventId() {
        return "event_open_detail_page";
    }

    @Override
    public void onConfirm() {
        Logger.info(TAG, "onConfirm");
        // The WAIT dialog is released before finishing, and the content change notification lets
        // observers of ResultUris.CONTENT_URI reload after the item's dialog confirms.
        DialogType.WAIT.release();
        setResult(RESULT_OK);
        ContentResolver resolver = getContentResolver();
        resolver.notifyChange(ResultUris.CONTENT_URI, null);
        finish();
    }

    @Override
    public void onCancel() {
        Logger.info(TAG, "onCancel");
    }

    @Override
    public void onDismiss(boolean confirmed) {
        Logger.info(TAG, "onDismiss");
    }

    private void startMore() {
        Logger.info(TAG, "startMore");
        // The parameters are built from the fields at click time, so the dialog receives the id
        // array, url and link read in onCreate.
        DetailParams details = new DetailParams(mDeleteIds, mUrl, mLink);
        DialogParams params = new DialogParams(this, details);
        DialogType.DETAIL.show(this, params);
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // Enables JavaScript, plugins, automatic image loading, DOM storage, script-opened windows
        // and multiple windows, and allows mixed HTTP/HTTPS content in compatibility mode.
        settings.setJavaScriptEnabled(true);
        settings.setPluginsEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    private void releaseWebView() {
        // The view is detached from its parent before being stopped, cleared and destroyed, since
        // WebView.destroy is meant for a view no longer in the hierarchy.
        ViewParent parent = mWebView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearHistory();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    private void pauseWebView() {
        mWebView.onPause();
    }

    private void resumeWebView() {
        mWebView.onResume();
    }

    private void readDefaultHtml(Intent intent) {
        // The thread and handler are created once and reused if this is called again within the
        // same activity.
        if (mThread == null) {
            mThread = new HandlerThread("DetailActivity_readDefaultHtml");
            mThread.setPriority(Thread.MAX_PRIORITY);
            mThread.start();
        }
        if (mHandler == null) {
            mHandler = new Handler(mThread.getLooper());
        }
        // The save time defaults to the current time when the extra is absent, and it is formatted
        // on the UI thread before the background task is posted.
        long time = intent.getLongExtra("detail_save_time", System.currentTimeMillis());
        final String savedTime = AppUtils.formatTime(this, time);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                BufferedInputStream buffIn = null;
                try {
                    in = getAssets().open("default_html.html");
                    buffIn = new BufferedInputStream(in);
                    int data;
                    StringBuilder builder = new StringBuilder();
                    // Each byte read is appended as one char.
                    while ((data = buffIn.read()) != -1) {
                        builder.append((char) data);
                    }
                    final String title = getString(R.string.default_article_title);
                    final String content = getString(R.string.default_article_content);
                    // Replaces the {{title}}, {{source}}, {{time}} and {{content}} placeholders;
                    // the title uses a regex quoted with \Q...\E so the braces are matched
                    // literally, while the others use plain literal replacement.
                    final String html = builder.toString()
                            .replaceAll("\\Q{{title}}\\E", title)
                            .replace("{{source}}", AppUtils.getAppLabel(getPackageManager(), getPackageName()))
                            .replace("{{time}}", savedTime)
                            .replace("{{content}}", content);
                    // The WebView is touched only on the UI thread; the null check covers a result
                    // that arrives during teardown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mWebView != null) {
                                mWebView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", null, null);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Each stream is closed in its own try so a failure closing one does not skip
                    // the other.
                    if (buffIn != null) {
                        try {
                            buffIn.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

}
