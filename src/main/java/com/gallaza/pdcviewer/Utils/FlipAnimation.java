/*
 * Rotates a FlipImageView through 180 degrees around whichever axes the view enables, swapping the
 * view's drawable at the halfway point. Depth is offset along z, peaking mid-flip. The Camera is
 * created in initialize and reused on every frame. setDrawable resets the swap flag, so it must be
 * called before each run. Fill-after keeps the last frame in place.
 */
package com.gallaza.pdcviewer.Utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    private Camera camera;

    private Drawable drawable;
    private boolean swapped;

    private float pivotX;
    private float pivotY;

    final FlipImageView view;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transform) {
        // Degrees equal interpolatedTime times 180; for example, t = 0.25 gives 45 degrees.
        double radians = Math.PI * interpolatedTime;
        float degrees = (float) ((180.0 * radians) / Math.PI);
        if (view.reverseDirection)
            degrees = -degrees;

        // In the second half the angle is shifted by 180 so the new image ends face-on. At t =
        // 0.75 the angle is 135 - 180 = -45, and it reaches 0 at t = 1.
        if (interpolatedTime >= 0.5f) {
            if (view.reverseDirection)
                degrees += 180f;
            else
                degrees -= 180f;

            // The drawable is swapped once per run, on the first frame at or past halfway.
            if (!swapped) {
                view.setImageDrawable(drawable);
                swapped = true;
            }
        }

        Matrix matrix = transform.getMatrix();
        camera.save();
        // The z offset is 150·sin(radians): 0 at both ends and 150 at t = 0.5.
        camera.translate(0, 0, (float) (150.0 * Math.sin(radians)));
        camera.rotateX(view.rotateAboutX ? degrees : 0);
        camera.rotateY(view.rotateAboutY ? degrees : 0);
        camera.rotateZ(view.rotateAboutZ ? degrees : 0);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the rotation and back after it makes the view turn
        // about its center rather than its top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        swapped = false;
    }

    public FlipAnimation(FlipImageView view) {
        super();
        this.view = view;
        setFillAfter(true);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();

        // Integer division, so a width of 101 gives a pivot of 50.
        pivotX = width / 2;
        pivotY = height / 2;
    }
}
