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
        this.owner.owner.activity.locklizardd.setImageDrawable(null);
        this.owner.owner.activity.locklizardd.setVisibility(View.GONE);
        this.owner.owner.activity.locklizardr = null;
    }

    FadeAnimationListener(FadeOutAnimationListener owner) {
        this.owner = owner;
    }
}
