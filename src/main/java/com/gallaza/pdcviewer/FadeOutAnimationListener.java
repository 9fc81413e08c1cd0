/*
 * Listener for the splash view's first animation: it shows the view when that animation starts and
 * chains a fade-out when it ends.
 */
package com.gallaza.pdcviewer;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
	final FadeInRunnable owner;

	FadeOutAnimationListener(FadeInRunnable parent) {
		owner = parent;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Alpha goes from 1 to 0 over 2000 ms after splashDuration seconds, so 3 gives a 3000 ms
		// offset; setFillAfter keeps the view transparent afterwards.
		Animation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(2000);
		anim.setStartOffset(AppState.document.splashDuration * 1000);
		anim.setFillAfter(true);
		anim.setAnimationListener(new FadeAnimationListener(this));
		owner.activity.splashView
				.startAnimation(anim);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Not used.
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.activity.splashView.setVisibility(View.VISIBLE);
	}

}
