/*
 * Checks that FlipAnimation leaves the FlipImageView's drawable unset during the first half of its
 * run. Once the interpolated time passes the half turn, it sets the new drawable, and it keeps
 * that end state after finishing.
 */
package com.gallaza.pdcviewer.Utils;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlipImageViewTest {
    @Test
    public void imageSwapsAtHalfTurn() {
        FlipImageView view = new FlipImageView(RuntimeEnvironment.getApplication());
        FlipAnimation anim = new FlipAnimation(view);
        ColorDrawable back = new ColorDrawable(0xff00ff00);
        anim.initialize(100, 100, 200, 200);
        anim.setDrawable(back);
        Transformation t = new Transformation();
        // 0.25 and 0.75 fall on either side of the half turn at 0.5.
        anim.applyTransformation(0.25f, t);
        assertNull(view.getDrawable());
        anim.applyTransformation(0.75f, t);
        assertSame(back, view.getDrawable());
        assertTrue(anim.getFillAfter());
    }
}
