/*
 * Plain ImageView plus four package-private flags, with no drawing or measuring of its own. The
 * defaults select the forward direction about the Y axis only. The three constructors only pass
 * through to ImageView, so the view can be built in code or inflated from layout XML.
 */
package com.gallaza.pdcviewer.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// Image view that FlipAnimation turns over; the flags pick the direction and the axes
public class FlipImageView extends ImageView {
    // Turn the other way round
    boolean reverseDirection = false;
    // Rotate about the X axis
    boolean rotateAboutX = false;
    // Rotate about the Y axis
    boolean rotateAboutY = true;
    // Rotate about the Z axis
    boolean rotateAboutZ = false;

    public FlipImageView(Context context) {
        super(context);
    }

    public FlipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
