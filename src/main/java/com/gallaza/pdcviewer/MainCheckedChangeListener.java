/*
 * Delays the newest-first toggle's effect by 500 ms: the new checked state is wrapped in a
 * DeferredCallRunnable and posted on the toggle view.
 */
package com.gallaza.pdcviewer;

import android.widget.CompoundButton;

class MainCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    MainCheckedChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        activity.newestFirstToggle.postDelayed(new DeferredCallRunnable(this, isChecked), 500);
    }
}
