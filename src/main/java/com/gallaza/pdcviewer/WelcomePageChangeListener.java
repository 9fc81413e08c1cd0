/*
 * Keeps the welcome pager's controls in step with the selected slide. The dots are updated on
 * every page. On the last slide, Next becomes Start and Skip is hidden.
 */
package com.gallaza.pdcviewer;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomeActivity activity;

    WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onPageSelected(int position) {
        // The last index is slideLayouts.length - 1; for example, with 4 slides, position 3 shows
        // Start and hides Skip.
        activity.updateDots(position);
        // Changing the next button text when last slide is achieved
        if (position == activity.slideLayouts.length - 1) {
            // Last page
            activity.btnNext.setText(activity.getString(R.string.start));
            activity.btnSkip.setVisibility(View.GONE);
        } else {
            // still pages are left
            activity.btnNext.setText(activity.getString(R.string.next));
            // Earlier slides restore the Next text and the Skip button, for example after swiping
            // back from the last slide.
            activity.btnSkip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
