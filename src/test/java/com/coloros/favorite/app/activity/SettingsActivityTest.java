/*
 * Robolectric tests that drive the real settings screen through its preference list and check what
 * each switch leaves behind: the stored setting, the settings provider row, a pinned shortcut, and
 * the activity started by the guide link. setUp turns ALL on and SHORTCUT off through
 * SettingsManager before building the activity, so each test sees the full settings shown and no
 * shortcut yet. find looks a preference up by the string resource holding its key, and returns
 * null once the screen has removed that preference. click locates the preference's row in the
 * ListView, performs an item click and then drains the main looper, so work posted by the click
 * has run before the assertions.
 */
package com.coloros.favorite.app.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.os.Looper;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.provider.Settings;
import android.text.Spanned;
import android.widget.ListView;

import com.color.widget.ColorClickableSpan;
import com.coloros.favorite.R;
import com.coloros.favorite.provider.SettingUris;
import com.coloros.favorite.settings.SettingKeys;
import com.coloros.favorite.settings.SettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Kept so a test can drive further lifecycle steps, such as pause and resume, on the same
     * activity instance.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;

    @Before
    public void setUp() {
        // The settings live on in the app's database between tests: start from the defaults.
        SettingsManager.getInstance().setBoolean(SettingKeys.SettingKey.ALL, true);
        // SHORTCUT starts false so the shortcut switch is unchecked and a single click turns it on
        // in shortcutSwitchPinsTheMainShortcutAndLocks.
        SettingsManager.getInstance().setBoolean(SettingKeys.SettingKey.SHORTCUT, false);
        // setup() runs create, start and resume, so the preference list is populated before any
        // find or click.
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        SettingsManager.getInstance().setBoolean(SettingKeys.SettingKey.ALL, true);
        SettingsManager.getInstance().setBoolean(SettingKeys.SettingKey.SHORTCUT, true);
    }

    @Test
    public void allSwitchIsStoredAndSeenByTheSettingsProvider() {
        TwoStatePreference all = (TwoStatePreference) find(R.string.key_all_settings);
        assertTrue(all.isChecked());
        // The sub group is on screen only while the all switch is on.
        assertNotNull(find(R.string.key_sub_group));

        click(all);

        assertFalse(all.isChecked());
        // Turning the all switch off removes the sub group from the screen, so find now returns
        // null rather than a hidden preference.
        assertNull(find(R.string.key_sub_group));
        assertFalse(SettingsManager.getInstance().getBoolean(SettingKeys.SettingKey.ALL));
        // The same value must be visible through the settings content provider, in the row keyed
        // favorite_all, stored as the text "false".
        try (Cursor cursor = activity.getContentResolver().query(SettingUris.CONTENT_URI, null,
                "key = ?", new String[]{"favorite_all"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("false", cursor.getString(cursor.getColumnIndex("value")));
        }
    }

    @Test
    public void shortcutSwitchPinsTheMainShortcutAndLocks() {
        TwoStatePreference shortcut = (TwoStatePreference) find(R.string.key_create_shortcut);
        click(shortcut);

        // Exactly one shortcut is pinned, with id shortcut_main, and it opens MainActivity with
        // extra_from_type 4 (the quick tile uses 3 and the save prompt 1).
        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("shortcut_main", pinned.get(0).getId());
        Intent intent = pinned.get(0).getIntent();
        assertEquals(new ComponentName(activity, MainActivity.class), intent.getComponent());
        assertEquals(4, intent.getIntExtra("extra_from_type", -1));
        assertTrue(SettingsManager.getInstance().getBoolean(SettingKeys.SettingKey.SHORTCUT));

        // Pausing and resuming makes the screen read the state again: the switch stays checked but
        // is disabled, so the shortcut cannot be switched off from here.
        controller.pause().resume();
        assertTrue(shortcut.isChecked());
        assertFalse(shortcut.isEnabled());
    }

    @Test
    public void guideLinkOpensTheDirectServiceAndHidesOnceItIsOn() {
        // A fake activity in the direct service package answering the SETTTING action, so the
        // guide link's intent resolves to something.
        ComponentName direct = new ComponentName("com.coloros.colordirectservice", "Direct");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(direct);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(direct,
                filter("coloros.colordirectservice.intent.action.SETTTING"));
        // The guide summary is a Spanned whose first ColorClickableSpan covers exactly the
        // guide_on text.
        Spanned summary = (Spanned) find(R.string.key_settings_guide).getSummary();
        ColorClickableSpan[] spans = summary.getSpans(0, summary.length(), ColorClickableSpan.class);
        assertEquals(activity.getString(R.string.guide_on), summary.subSequence(
                summary.getSpanStart(spans[0]), summary.getSpanEnd(spans[0])).toString());

        // The span's click does not need the view, so null is passed.
        spans[0].onClick(null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("coloros.colordirectservice.intent.action.SETTTING", started.getAction());
        assertEquals("com.coloros.colordirectservice", started.getPackage());

        // Once direct_service_field is 1 and the looper has run, the guide preference is removed
        // from the screen.
        Settings.System.putInt(activity.getContentResolver(), "direct_service_field", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(R.string.key_settings_guide));
    }

    /**
     * Implicit activity starts only match filters that include CATEGORY_DEFAULT, so the filter
     * adds it.
     */
    private static IntentFilter filter(String action) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    private Preference find(int key) {
        // getText turns the resource id into the key string the preference was registered under.
        return activity.findPreference(activity.getText(key));
    }

    private void click(Preference preference) {
        ListView list = activity.getListView();
        // Compares adapter items by identity, so only a preference currently on screen can be
        // clicked; otherwise an AssertionError names its key.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                // Position and id are both the row index; no row view is needed.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("not on screen: " + preference.getKey());
    }
}
