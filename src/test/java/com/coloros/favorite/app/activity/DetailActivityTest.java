/*
 * Drives DetailActivity, built from AppUtils.getDetailIntent, for a saved video favorite. The more
 * menu is opened through the action_more item, and each choice is checked by the intent the app
 * starts. handle() registers target activities first so the VIEW intents resolve. The second test
 * calls the page's WebViewClient directly, once with a web link and once with an app link.
 */
package com.coloros.favorite.app.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.coloros.favorite.R;
import com.coloros.favorite.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Test
    public void moreDialogOpensInBrowserAndInTheOriginAppAndDeletes() {
        // A fresh database holds the first-run row, so saving one favorite gives two rows, and one
        // remains after the delete.
        MainActivityTest.freshDatabase();
        long id = MainActivityTest.save("com.example.video", "Clip", System.currentTimeMillis(), "video",
                "https://video.example/2", "videoapp://clip/2", "<p>two</p>");
        // A browser for https and the video app for its own scheme let both open choices resolve.
        handle(new ComponentName("com.android.browser", "com.android.browser.Browser"), "https");
        handle(new ComponentName("com.example.video", "com.example.video.Clip"), "videoapp");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, AppUtils.getDetailIntent(
                RuntimeEnvironment.getApplication(), id, "https://video.example/2", "videoapp://clip/2", "<p>two</p>",
                "com.example.video", 0, false)).setup().get();

        AlertDialog more = more(activity);
        // The menu items must match the detail string array in order: item 0 deletes, 1 opens the
        // web page, 2 opens the app link.
        assertEquals(Arrays.asList(activity.getResources().getTextArray(R.array.detail)),
                Arrays.asList(shadowOf(more).getItems()));
        shadowOf(more).clickOnItem(1);
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://video.example/2"), browser.getData());
        // The browser intent is bound to the registered browser's package.
        assertEquals("com.android.browser", browser.getPackage());

        // The menu is opened anew for each choice.
        shadowOf(more(activity)).clickOnItem(2);
        Intent app = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("videoapp://clip/2"), app.getData());

        shadowOf(more(activity)).clickOnItem(0);
        AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.delete_favorites_single),
                delete.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // The neutral button carries the delete label and confirms the delete.
        delete.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The delete finishes the activity; waitFor runs the main looper until it has.
        MainActivityTest.waitFor(activity::isFinishing);
        assertEquals(1, MainActivityTest.rowCount());
    }

    @Test
    public void aTappedLinkLoadsOnceInThePageOrOpensItsApp() {
        handle(new ComponentName("com.example.video", "com.example.video.Clip"), "videoapp");
        // Id 1 and null html; no database reset happens here, because only link handling is
        // checked.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, AppUtils.getDetailIntent(
                RuntimeEnvironment.getApplication(), 1, "https://video.example/2", "videoapp://clip/2", null,
                "com.example.video", 0, false)).setup().get();
        WebView web = MainActivityTest.webView(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the client has taken over the load; for a web link it then loads the url in
        // the same WebView itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://video.example/3"));
        assertEquals("https://video.example/3", shadowOf(web).getLastLoadedUrl());
        // An app link is also taken over, but it is handed to the app registered for videoapp
        // through a VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "videoapp://clip/3"));
        assertEquals(Uri.parse("videoapp://clip/3"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    /**
     * Clicks the more item in the options menu and returns the dialog it opened.
     */
    private static AlertDialog more(DetailActivity activity) {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_more));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Adds the activity plus a VIEW filter with the default category and the scheme; implicit
     * intents passed to startActivity only match filters that have the default category.
     */
    private static void handle(ComponentName component, String scheme) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(component, filter);
    }
}
