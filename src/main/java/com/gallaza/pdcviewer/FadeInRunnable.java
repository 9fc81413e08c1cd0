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
        try {
            if (AppState.document.locklizardj != null) {
                activity.locklizardr = (BitmapFactory.decodeByteArray(AppState.document.locklizardj, 0, AppState.document.locklizardj.length));
                activity.locklizardd.setImageBitmap(activity.locklizardr);
            }
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(2000);
            fadeIn.setFillAfter(true);
            fadeIn.setAnimationListener(new FadeOutAnimationListener(this));
            activity.locklizardd.startAnimation(fadeIn);
        } catch (Exception ex) {
        }
    }
}
