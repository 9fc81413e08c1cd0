/*
 * Runs when the splash fade-out animation ends, on the activity reached through
 * FadeOutAnimationListener's owner. It detaches the drawable and sets the view to GONE so it takes
 * no layout space. It also drops splashBitmap so the bitmap can be garbage collected.
 */
package com.gallaza.pdcviewer;

import android.view.View;
import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener {
    final FadeOutAnimationListener owner;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.owner.activity.splashView.setImageDrawable(null);
        this.owner.owner.activity.splashView.setVisibility(View.GONE);
        this.owner.owner.activity.splashBitmap = null;
    }

    FadeAnimationListener(FadeOutAnimationListener owner) {
        this.owner = owner;
    }
}
