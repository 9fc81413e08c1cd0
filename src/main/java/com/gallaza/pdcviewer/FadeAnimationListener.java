package com.gallaza.pdcviewer;

import android.view.View;
import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener {
    final locklizardf owner;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.locklizardl.locklizardl.locklizardd.setImageDrawable(null);
        this.owner.locklizardl.locklizardl.locklizardd.setVisibility(View.GONE);
        this.owner.locklizardl.locklizardl.locklizardr = null;
    }

    FadeAnimationListener(locklizardf owner) {
        this.owner = owner;
    }
}
