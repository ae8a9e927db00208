/*
 * Runs decode scripts in a throwaway WebView on the main thread and hands the answer back to the
 * blocked caller. evaluate posts WebView creation and script evaluation, then waits on resultLatch
 * until the script calls result through the anteater interface or five seconds pass, and finally
 * posts the WebView's destruction. Scripts can also call request to fetch a URL synchronously. The
 * latches and result fields are instance state shared by every call on the singleton.
 */
package cn.renberix.free.anteater.den.decode.js;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.renberix.free.anteater.den.core.AnteaterBase;
import cn.renberix.free.anteater.den.network.request.JsRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@SuppressLint("StaticFieldLeak")
public class JsBridge extends AnteaterBase {

    private static JsBridge instance = null;

    private CountDownLatch resultLatch;

    private String result;

    private WebView webView;

    private CountDownLatch requestLatch;

    private String requestResult;

    private JsBridge() {
        // Nothing to do.
    }

    public static JsBridge getInstance() {
        if (instance == null) {
            synchronized (JsBridge.class) {
                if (instance == null) {
                    instance = new JsBridge();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the scripts in a new WebView on the main thread and waits up to five seconds
     * for the script to report its result.
     */
    public String evaluate(final String commonRule, final String sourceRule, final String decodeExpr) {
        // Resetting result first means a timeout returns null rather than an earlier answer.
        result = null;
        resultLatch = new CountDownLatch(1);
        // evaluate must be called off the main thread: it blocks below while this runnable needs
        // the main looper, so a main-thread call would always wait the full five seconds and
        // return null.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void run() {
                webView = new WebView(JsBridge.this.getContext());
                webView.getSettings().setJavaScriptEnabled(true);
                // The bridge object is exposed to scripts as anteater, and scripts call only its
                // JavascriptInterface methods, result and request.
                webView.addJavascriptInterface(JsBridge.this, "anteater");
                webView.evaluateJavascript(commonRule, null);
                webView.evaluateJavascript(sourceRule, null);
                // The three scripts are submitted in this order, so the decode call runs after
                // both rule scripts.
                webView.evaluateJavascript(decodeExpr, null);
            }
        });
        try {
            // Whether the wait timed out is not checked; the return value is whatever result holds
            // by then.
            resultLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Nothing to do.
        }
        // The WebView is torn down whether or not a result arrived.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        });
        return result;
    }

    public void init() {
        // Nothing to do.
    }

    /**
     * Called from the script; fetches the url and waits up to five seconds for the response.
     */
    @JavascriptInterface
    public String request(String url) {
        // WebView calls JavascriptInterface methods on a background thread, not the main thread,
        // so waiting here does not block the main looper.
        requestResult = null;
        requestLatch = new CountDownLatch(1);
        JsRequest jsRequest = new JsRequest(url);
        jsRequest.setCallback(new JsRequest.JsRequestCallback() {
            @Override
            public void onFailure() {
                // On failure requestResult stays null, and that null is what the script receives.
                requestLatch.countDown();
            }

            @Override
            public void onSuccess(String result) {
                requestResult = result;
                requestLatch.countDown();
            }
        });
        jsRequest.execute();
        try {
            requestLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Nothing to do.
        }
        return requestResult;
    }

    @JavascriptInterface
    public void result(String decodeResult) {
        result = decodeResult;
        resultLatch.countDown();
    }

}
