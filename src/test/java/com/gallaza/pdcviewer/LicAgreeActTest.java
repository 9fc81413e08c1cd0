/*
 * Opens the licence agreement from MainActivity's menu and checks that it starts LicAgreeAct. It
 * then expects creating that activity to throw IllegalArgumentException while it reads the
 * agreement text.
 */
package com.gallaza.pdcviewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicAgreeActTest {
    @Test
    public void licenceFromMenuStopsAtTheHiddenLineSeparator() {
        MainActivity main = WelcomeActivityTest.mainFromSkip();
        assertTrue(shadowOf(main).clickMenuItem(R.id.main_menu_licence));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LicAgreeAct.class.getName(), next.getComponent().getClassName());
        // Reading raw/licenseagreement asks System.getProperty(<hidden>) for the line separator
        assertThrows(IllegalArgumentException.class, () -> Robolectric.buildActivity(LicAgreeAct.class, next).create());
    }
}
