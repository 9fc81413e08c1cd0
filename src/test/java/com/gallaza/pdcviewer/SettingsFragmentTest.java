/*
 * Opens the settings screen from the main menu and checks how far it gets before the about text's
 * system-property lookup throws.
 */
package com.gallaza.pdcviewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @Test
    public void settingsFromMenuStopAtTheHiddenSystemProperty() throws Exception {
        // mainFromSkip, from WelcomeActivityTest, gives a MainActivity reached by skipping the
        // welcome screen.
        MainActivity main = WelcomeActivityTest.mainFromSkip();
        assertTrue(shadowOf(main).clickMenuItem(R.id.main_menu_settings));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_settings_container).getVisibility());
        // The about text reads System.getProperty(<hidden>): an empty name is refused
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, ShadowLooper::idleMainLooper);
        // Frame 1 of the trace, just above the check that throws, must be System.getProperty
        // itself.
        assertEquals("java.lang.System.getProperty", e.getStackTrace()[1].getClassName() + "." + e.getStackTrace()[1].getMethodName());
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.main_settings_container);
        PreferenceScreen screen = ((SettingsFragment) f).getPreferenceScreen();
        // The preference screen is already built with its three entries even though the looper
        // threw.
        assertEquals(3, screen.getPreferenceCount());
        // Before the stop the first preference with the (empty) key took the version as its title
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertEquals(version, screen.getPreference(0).getTitle().toString());
    }
}
