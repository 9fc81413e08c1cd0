/*
 * Asks the input method manager, looked up by a service name from RootDetect.unscramble, to show
 * the soft keyboard for MainActivity's search box.
 */
package com.gallaza.pdcviewer;

import android.view.inputmethod.InputMethodManager;

import com.gallaza.pdcviewer.Utils.RootDetect;

class ShowInputRunnable implements Runnable {
    final MainActivity activity;

    @Override
    public void run() {
        ((InputMethodManager) this.activity.getSystemService(RootDetect.unscramble(""))).showSoftInput(this.activity.searchBox, 0);
    }

    ShowInputRunnable(MainActivity activity) {
        this.activity = activity;
    }
}
