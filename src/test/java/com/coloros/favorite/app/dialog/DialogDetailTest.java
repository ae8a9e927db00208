/*
 * Shows DialogDetail on a plain activity and reads the item labels from the latest AlertDialog's
 * shadow, to check which items appear for the links given and what the second item opens. show
 * builds a DetailParams with one id and the two links. handle registers a fake activity answering
 * ACTION_VIEW for one URI scheme, so a link of that scheme has a target.
 */
package com.coloros.favorite.app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.coloros.favorite.base.dialog.DialogParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogDetailTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void itemsAreTrimmedToTheLinksThereAre() {
        // A missing link is dropped whether it is null or empty, leaving only Delete; each link
        // present adds its own item.
        assertEquals(Arrays.asList("Delete"), show(null, ""));
        assertEquals(Arrays.asList("Delete", "Open in browser"), show("http://a.b/1", null));
        assertEquals(Arrays.asList("Delete", "Open in browser", "Open in app"), show("http://a.b/1", "app://item/1"));
    }

    @Test
    public void secondItemOpensWhatIsLeftInItsPlace() {
        // Handlers for http and app links are registered before any dialog is shown, so both links
        // resolve.
        handle(new ComponentName("com.android.browser", "Browser"), "http");
        handle(new ComponentName("com.origin", "Origin"), "app");

        // Without a browser link, Open in app moves up to index 1, so clicking item 1 opens the
        // app link, and the intent names no package.
        assertEquals(Arrays.asList("Delete", "Open in app"), show("", "app://item/1"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("app://item/1", started.getDataString());
        assertNull(started.getPackage());

        // With only a browser link, item 1 opens it through the registered browser package,
        // com.android.browser.
        show("http://a.b/1", null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://a.b/1", started.getDataString());
        assertEquals("com.android.browser", started.getPackage());
    }

    private List<String> show(String browserUrl, String appUrl) {
        new DialogDetail().show(activity, new DialogParams(null, new DetailParams(new long[]{1}, browserUrl, appUrl)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The items are CharSequence values, copied to strings so they compare with plain lists.
        String[] items = new String[shadowOf(dialog).getItems().length];
        for (int i = 0; i < items.length; i++) {
            items[i] = shadowOf(dialog).getItems()[i].toString();
        }
        return Arrays.asList(items);
    }

    private void handle(ComponentName component, String scheme) {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(component, filter);
    }
}
