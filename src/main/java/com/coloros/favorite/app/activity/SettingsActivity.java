/*
 * Builds the favorites settings screen from XML and ties two switches to stored booleans through
 * SettingsManager. The "all" switch shows or hides a sub-group, and the shortcut switch asks the
 * launcher to pin a shortcut to MainActivity. A guide entry has a summary whose trailing label can
 * be tapped to open the direct service settings, and the guide is hidden while that service is
 * enabled. onCreate wires everything and registers a broadcast receiver and a settings observer,
 * and onDestroy unregisters both. onResume and every observed settings change rerun
 * updatePreference, which resyncs what is shown and sets the shortcut switch from the pinned
 * shortcuts.
 */
package com.coloros.favorite.app.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.ContentObserver;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.provider.OppoSettingsSearchUtils;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;

import com.color.widget.ColorClickableSpan;
import com.coloros.favorite.R;
import com.coloros.favorite.app.receiver.BroadcastManager;
import com.coloros.favorite.base.activity.BasePreferenceActivity;
import com.coloros.favorite.settings.SettingKeys;
import com.coloros.favorite.settings.SettingsManager;
import com.coloros.favorite.util.Analytics;
import com.coloros.favorite.util.AppUtils;
import com.coloros.favorite.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings activity.
 */
public class SettingsActivity extends BasePreferenceActivity implements Preference.OnPreferenceChangeListener,
        ColorClickableSpan.SpannableStrClickListener {

    /**
     * onClick starts this action, limited to the direct service package, when the clickable end of
     * the guide summary is tapped.
     */
    private static final String ACTION_SETTINGS_DIRECT = "coloros.colordirectservice.intent.action.SETTTING";

    /**
     * The Handler is created while the activity is constructed, so change callbacks arrive on that
     * thread's looper, where updatePreference touches the preferences.
     */
    private final ContentObserver mContentObserver = new SettingsObserver(new Handler());
    /**
     * Registered in onCreate for the create-shortcut action that addShortcut's PendingIntent
     * sends.
     */
    private final BroadcastReceiver mShortcutReceiver = new ShortcutReceiver();

    private ShortcutManager mShortcutManager = null;

    private PreferenceScreen mPreferenceScreen = null;
    private Preference mGuidePreference = null;
    private PreferenceGroup mSubPreference = null;
    private TwoStatePreference mAllPreference = null;
    private TwoStatePreference mShortcutPreference = null;

    /**
     * The same string is both the pinned shortcut's id in addShortcut and the id that
     * isShortcutInstalled looks for, so the two must match.
     */
    private String mShortcutName = null;

    /**
     * Stays -1 unless the launch intent carried 1 or 2, and onPreferenceChange sends analytics
     * only for those values.
     */
    private int mFromType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        mPreferenceScreen = getPreferenceScreen();
        // The lookups below cast and dereference the found preferences directly, so each key must
        // exist in R.xml.settings with a matching preference type.
        if (mPreferenceScreen != null) {
            final BroadcastManager broadcastManager = BroadcastManager.getInstance();

            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.coloros.favorite.FavoriteBroadcast.CreateShortcut");
            // This registration is paired with the unregister in onDestroy.
            broadcastManager.registerReceiver(this, mShortcutReceiver, intentFilter, true);

            mAllPreference = (TwoStatePreference) mPreferenceScreen.findPreference(getText(R.string.key_all_settings));
            mAllPreference.setChecked(readBool(SettingKeys.SettingKey.ALL));
            mAllPreference.setOnPreferenceChangeListener(this);

            final String directUiLabel = AppUtils.getAppLabel(getPackageManager(), "com.coloros.directui");
            final String appName = getString(R.string.app_name);
            final String onString = getString(R.string.guide_on);
            final ColorClickableSpan colorClickableSpan = new ColorClickableSpan(this);
            colorClickableSpan.setStatusBarClickListener(this);
            final SpannableString spannableString = new SpannableString(getString(R.string.settings_guide, directUiLabel, appName, onString));
            // The clickable span covers only the last onString.length() characters of the
            // formatted text, so it lands on the on-label only if settings_guide ends with that
            // argument. For example, a 40-character text with a 5-character label gets the span on
            // characters 35 to 40.
            spannableString.setSpan(colorClickableSpan, spannableString.length() - onString.length(), spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGuidePreference = mPreferenceScreen.findPreference(getText(R.string.key_settings_guide));
            mGuidePreference.setSummary(spannableString);

            mSubPreference = (PreferenceGroup) mPreferenceScreen.findPreference(getText(R.string.key_sub_group));

            // Cached for addShortcut and isShortcutInstalled, both of which use it without a null
            // check.
            mShortcutManager = (ShortcutManager) getSystemService(SHORTCUT_SERVICE);
            mShortcutName = getString(R.string.shortcut_main);

            mShortcutPreference = (TwoStatePreference) mPreferenceScreen.findPreference(getText(R.string.key_create_shortcut));
            // The stored flag is shown first, then updatePreference in onResume replaces it with
            // whether the shortcut is actually pinned.
            mShortcutPreference.setChecked(readBool(SettingKeys.SettingKey.SHORTCUT));
            mShortcutPreference.setOnPreferenceChangeListener(this);

            // Changes to the observed system setting rerun updatePreference until onDestroy
            // unregisters the observer.
            observeSettings(true);

            // Only a fresh launch with this action records the source. After recreation
            // savedInstanceState is non-null, so mFromType stays -1 and no analytics events are
            // sent.
            if (savedInstanceState == null && "oppo.intent.action.favorite.SETTINGS".equals(getIntent().getAction())) {
                final int type = getIntent().getIntExtra(EXTRA_FROM_TYPE, -1);
                switch (type) {
                    case 1:
                    case 2:
                        mFromType = type;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        observeSettings(false);
        BroadcastManager.getInstance().unregisterReceiver(this, mShortcutReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePreference();
        OppoSettingsSearchUtils.highlightPreference(getPreferenceScreen(), getListView(), getIntent().getExtras());
    }

    @Override
    public String getSimpleName() {
        return "SettingsActivity";
    }

    @Override
    public String getTrackEventId() {
        return "event_open_settings_page";
    }

    @Override
    public String[] getPermissions() {
        return null;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Logger.debug(TAG, "onPreferenceChange " + preference.getKey() + " : newValue=" + newValue);
        boolean handled = false;
        if (preference == mAllPreference) {
            final PreferenceScreen preferenceScreen = getPreferenceScreen();
            if (preferenceScreen != null) {
                final boolean isAllChecked = (Boolean) newValue;
                // The sub-settings appear and disappear by adding or removing the whole group.
                // updatePreference only ever removes it, so this is the only place it is shown
                // again.
                if (isAllChecked) {
                    preferenceScreen.addPreference(mSubPreference);
                } else {
                    preferenceScreen.removePreference(mSubPreference);
                }
                writeBool(SettingKeys.SettingKey.ALL, isAllChecked);

                // Analytics fire only when the screen was opened with from-type 1 or 2, tagged
                // with that type and with "on" or "off".
                switch (mFromType) {
                    case 1:
                    case 2:
                        final Map<String, String> hashMap = new HashMap<String, String>(4);
                        hashMap.put("from_type", String.valueOf(mFromType));
                        hashMap.put("type", isAllChecked ? "on" : "off");
                        Analytics.onEvent(this, "event_settings_toggle_collect", hashMap);
                        break;
                    default:
                        break;
                }
            }
            handled = true;
        } else if (preference == mShortcutPreference) {
            final boolean isShortcutChecked = (Boolean) newValue;
            // Turning the switch off removes nothing; only turning it on requests a pin.
            if (isShortcutChecked) {
                addShortcut();
                if (mFromType == 2) {
                    Analytics.onEvent(this, "event_system_settings_open_shortcut");
                }
            }
            // The flag is written at once, before the launcher confirms the pin, whereas
            // updatePreference derives the switch from the real pinned list.
            writeBool(SettingKeys.SettingKey.SHORTCUT, isShortcutChecked);
            handled = true;
        }

        return handled;
    }

    @Override
    public void onClick() {
        final Intent intent = new Intent();
        intent.setAction(ACTION_SETTINGS_DIRECT);
        intent.setPackage("com.coloros.colordirectservice");
        AppUtils.startActivitySafely(this, intent);
    }

    private boolean readBool(SettingKeys.SettingKey key) {
        return SettingsManager.getInstance().getBoolean(key);
    }

    private void writeBool(SettingKeys.SettingKey key, boolean value) {
        SettingsManager.getInstance().setBoolean(key, value);
    }

    private void updatePreference() {
        // The guide is shown only while the direct service is disabled, and this is rechecked on
        // every resume and every observed change.
        if (mPreferenceScreen != null) {
            if (mGuidePreference != null) {
                if (AppUtils.isDirectServiceEnabled(SettingsActivity.this)) {
                    mPreferenceScreen.removePreference(mGuidePreference);
                } else {
                    mPreferenceScreen.addPreference(mGuidePreference);
                }
            }

            if (mSubPreference != null) {
                // A null "all" switch counts as unchecked, which removes the sub-group.
                final boolean isAllChecked = mAllPreference != null && mAllPreference.isChecked();
                if (!isAllChecked) {
                    mPreferenceScreen.removePreference(mSubPreference);
                }
            }
        }

        if (mShortcutPreference != null) {
            final boolean isShortcutInstalled = isShortcutInstalled();
            // Once the shortcut is pinned, the switch is checked and disabled so it cannot be
            // turned off here. While the shortcut is not pinned, the switch is unchecked and
            // enabled, even if the stored flag says true.
            mShortcutPreference.setChecked(isShortcutInstalled);
            mShortcutPreference.setEnabled(!isShortcutInstalled);
        }
    }

    /**
     * A true call must be matched by a later false call, as onCreate and onDestroy do, because one
     * observer instance is shared.
     */
    private void observeSettings(boolean register) {
        final ContentResolver contentResolver = getContentResolver();
        if (register) {
            // Passing false for notifyForDescendants means only this exact URI triggers callbacks.
            contentResolver.registerContentObserver(Settings.System.getUriFor("direct_service_field"), false, mContentObserver);
        } else {
            contentResolver.unregisterContentObserver(mContentObserver);
        }
    }

    private void addShortcut() {
        final ComponentName componentName = new ComponentName(SettingsActivity.this, MainActivity.class);
        final Intent shortcutIntent = new Intent();
        shortcutIntent.setAction(Intent.ACTION_VIEW);
        // From-type 4 is put on the shortcut intent, so MainActivity receives it on every launch
        // from the shortcut.
        shortcutIntent.putExtra(EXTRA_FROM_TYPE, 4);
        shortcutIntent.setComponent(componentName);

        final ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(SettingsActivity.this, mShortcutName)
                .setIcon(Icon.createWithResource(SettingsActivity.this, R.mipmap.shortcut_icon))
                .setShortLabel(getText(R.string.app_name))
                .setActivity(componentName)
                .setIntent(shortcutIntent)
                .build();

        final Intent intent = new Intent("com.coloros.favorite.FavoriteBroadcast.CreateShortcut");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across repeated
        // requests. The system sends it once the pin succeeds, which reaches mShortcutReceiver.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mShortcutManager.requestPinShortcut(shortcutInfo, pendingIntent.getIntentSender());
    }

    private boolean isShortcutInstalled() {
        // This is a linear scan over the pinned shortcuts, so an empty list yields false.
        final List<ShortcutInfo> shortcuts = mShortcutManager.getPinnedShortcuts();
        for (ShortcutInfo shortcut : shortcuts) {
            final String id = shortcut.getId();
            if (mShortcutName.equals(id)) {
                return true;
            }
        }
        return false;
    }

    private class SettingsObserver extends ContentObserver {

        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Any change to the observed URI resyncs the screen through updatePreference.
            super.onChange(selfChange);
            updatePreference();
        }
    }

    private class ShortcutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only logs the pin-result broadcast; the switch is resynced later by
            // updatePreference.
            Logger.debug(TAG, "ShortcutReceiver : intent=" + intent);
        }
    }
}
