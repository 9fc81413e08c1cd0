/*
 * Skip-button handler that leaves the welcome tour at once and opens the main screen, whichever
 * slide is showing.
 */
package com.gallaza.pdcviewer;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    @Override
    public void onClick(View v) {
        activity.openMain();
    }

    SkipClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }
}
