/*
 * Next-button handler that advances the welcome pager one slide, or opens the main screen from the
 * last slide. With six slides, index 5 plus one gives 6, which ends the tour.
 */
package com.gallaza.pdcviewer;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    @Override
    public void onClick(View v) {
        int offset = activity.getItemOffset(1);
        if (offset < activity.slideLayouts.length) {
            activity.viewPager.setCurrentItem(offset);
        } else {
            activity.openMain();
        }
    }

    NextClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }
}
