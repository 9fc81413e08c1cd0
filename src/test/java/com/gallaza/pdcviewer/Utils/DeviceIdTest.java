/*
 * Checks that locklizardtb.getDeviceId makes a UUID once and saves it as device_id in
 * device_id.xml. It returns that id again from the static deviceId field and, once the field is
 * cleared, from the saved preference.
 */
package com.gallaza.pdcviewer.Utils;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    @Test
    public void idIsGeneratedOnceAndKept() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Clearing the static field keeps an id from another test from being reused.
        locklizardtb.deviceId = null;
        // the secure setting's name is hidden, so a random id is made and stored
        String id = new locklizardtb(ctx).getDeviceId();
        UUID.fromString(id);
        assertEquals(id, ctx.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).getString("device_id", null));
        assertEquals(id, new locklizardtb(ctx).getDeviceId());
        locklizardtb.deviceId = null;
        assertEquals(id, new locklizardtb(ctx).getDeviceId());
    }
}
