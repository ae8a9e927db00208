/*
 * Checks how DeviceIdentifier picks its id, starting each test from a state where nothing is
 * cached or stored. An empty stored id file must not win over the phone's device id. With the
 * blacklist file written and phone-state permission denied, the id must be "TU" followed by 32
 * lowercase hex digits.
 */
package com.calrorix.android.contacts.common.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device id that the library signs its requests with (p2): the stored id, the phone's id, or
 * a fallback id from the first source that is not blacklisted.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentifierTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowTelephonyManager phone =
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

    @Before
    public void forgetTheId() {
        // The id is kept in a static cache and in files; all three are cleared so each test works
        // the id out anew.
        ReflectionHelpers.setStaticField(DeviceIdentifier.class, "cachedId", null);
        new File(app.getFilesDir(), "NUID").delete();
        new File(app.getFilesDir(), "iimei").delete();
    }

    @Test
    public void anEmptyStoredIdGivesWayToThePhoneId() throws Exception {
        // createNewFile leaves NUID present but empty.
        assertTrue(new File(app.getFilesDir(), "NUID").createNewFile());
        phone.setDeviceId("861234567890123");
        assertEquals("861234567890123", DeviceIdentifier.getDeviceId(app));
    }

    @Test
    public void aRefusedSubscriberIdFallsThroughToARandomId() throws Exception {
        try (FileOutputStream blacklist = app.openFileOutput("iimei", Context.MODE_PRIVATE)) {
            // The iimei file holds the blacklist entry; with the permission also denied, the id
            // has to come from the last source.
            blacklist.write(".*".getBytes());
        }
        phone.setReadPhoneStatePermission(false);
        String id = DeviceIdentifier.getDeviceId(app);
        assertTrue(id, id.matches("TU[0-9a-f]{32}"));
    }
}
