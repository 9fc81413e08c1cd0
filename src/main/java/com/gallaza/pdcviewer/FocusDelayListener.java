/*
 * On every focus change of the watched view, gaining or losing, posts a FocusKeyboardRunnable on
 * the EditText to run 300 ms later on the UI thread.
 */
package com.gallaza.pdcviewer;

import android.view.View;
import android.widget.EditText;

class FocusDelayListener implements View.OnFocusChangeListener {
    final MainActivity activity;
    final EditText text;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.text.postDelayed(new FocusKeyboardRunnable(this), 300L);
    }

    FocusDelayListener(MainActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }
}
