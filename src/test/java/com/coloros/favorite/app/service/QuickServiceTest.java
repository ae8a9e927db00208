/*
 * Checks the quick settings tile service: onStartListening reads the ALL setting to set the tile
 * state, and onClick starts MainActivity. With ALL on the tile is inactive, with ALL off it is
 * unavailable. tearDown restores ALL to true so later tests start from the default.
 */
package com.coloros.favorite.app.service;

import android.content.ComponentName;
import android.content.Intent;
import android.service.quicksettings.Tile;

import com.coloros.favorite.app.activity.MainActivity;
import com.coloros.favorite.settings.SettingKeys;
import com.coloros.favorite.settings.SettingsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickServiceTest {

    @Test
    public void tileFollowsTheAllSettingAndOpensTheList() {
        QuickService service = Robolectric.buildService(QuickService.class).create().get();
        SettingsManager.getInstance().setBoolean(SettingKeys.SettingKey.ALL, true);
        // The tile state is read when onStartListening runs, so each change to ALL is followed by
        // another call.
        service.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, service.getQsTile().getState());

        SettingsManager.getInstance().setBoolean(SettingKeys.SettingKey.ALL, false);
        service.onStartListening();
        assertEquals(Tile.STATE_UNAVAILABLE, service.getQsTile().getState());

        // The click still opens the list while the tile is unavailable, with extra_from_type 3
        // marking the tile as the source.
        service.onClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName(service, MainActivity.class), started.getComponent());
        assertEquals(3, started.getIntExtra("extra_from_type", -1));
    }

    @After
    public void tearDown() {
        // The settings database outlives the test.
        SettingsManager.getInstance().setBoolean(SettingKeys.SettingKey.ALL, true);
    }
}
