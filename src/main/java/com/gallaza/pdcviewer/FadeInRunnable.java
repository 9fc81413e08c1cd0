/*
 * Decodes the document's splash image, if there is one, into the splash view. It then fades that
 * view in over two seconds and hands the animation's end to a fade-out listener.
 */
package com.gallaza.pdcviewer;

import android.graphics.BitmapFactory;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeInRunnable implements Runnable {
    final PdcViewAct activity;

    FadeInRunnable(PdcViewAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any failure while decoding or animating is swallowed, so the splash may simply not
        // appear.
        try {
            if (AppState.document.splashImage != null) {
                activity.splashBitmap = (BitmapFactory.decodeByteArray(AppState.document.splashImage, 0, AppState.document.splashImage.length));
                activity.splashView.setImageBitmap(activity.splashBitmap);
            }
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(2000);
            // Keeps the view opaque after the animation instead of returning it to transparent.
            fadeIn.setFillAfter(true);
            fadeIn.setAnimationListener(new FadeOutAnimationListener(this));
            activity.splashView.startAnimation(fadeIn);
        } catch (Exception ex) {
        }
    }
}
