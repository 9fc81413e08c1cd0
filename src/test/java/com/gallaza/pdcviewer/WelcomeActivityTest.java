/*
 * Tests the onboarding flow. WelcomeActivity shows six slides with a row of dot indicators. Next
 * steps through them and turns into Start on the last slide. Skip or Start launches MainActivity
 * and finishes the tour. mainFromSkip is a shared helper that gives other tests a running
 * MainActivity reached the way a user would reach it.
 */
package com.gallaza.pdcviewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    // The app's start: the launcher tour (not laid out: its pager inflater is null), Skip opens MainActivity.
    static MainActivity mainFromSkip() {
        // Only create, start and resume run, with no visible step, because laying out the pager
        // throws, as the last test shows.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().start().resume().get();
        welcome.findViewById(R.id.btn_skip).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).create().start().resume().get();
        // Idling the main looper runs work MainActivity posted while starting, so callers get it
        // settled.
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void nextWalksTheSixSlidesThenOpensMain() {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).create().start().resume().get();
        LinearLayout dots = a.findViewById(R.id.layoutDots);
        // Each slide has its own active and inactive dot colour, indexed by slide number.
        int[] active = a.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = a.getResources().getIntArray(R.array.array_dot_inactive);
        assertEquals(6, dots.getChildCount());
        assertEquals(active[0], ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertEquals(inactive[0], ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        for (int i = 1; i < 6; i++) {
            a.btnNext.performClick();
            assertEquals(i, a.viewPager.getCurrentItem());
            assertEquals(active[i], ((TextView) dots.getChildAt(i)).getCurrentTextColor());
            // Dot 0 switches to its inactive colour once the pager has left slide 0.
            assertEquals(inactive[i], ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        }
        assertEquals(a.getString(R.string.start), a.btnNext.getText().toString());
        assertEquals(View.GONE, a.btnSkip.getVisibility());
        // Reaching the last slide starts nothing by itself; only the next click does.
        assertNull(shadowOf(a).getNextStartedActivity());
        a.btnNext.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Laying the pager out stops at the inflater asked for by a hidden service name
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(WelcomeActivity.class).setup());
    }

}
