/*
 * Schedules a keyboard-show request for its edit field 300 ms after each focus change. hasFocus is
 * not checked, so losing focus schedules the request as well.
 */
package com.gallaza.pdcviewer;

import android.view.View;
import android.widget.EditText;

class EditFocusListener implements View.OnFocusChangeListener {
    final MainActivity activity;
    final EditText editText;

    EditFocusListener(MainActivity activity, EditText text) {
        this.activity = activity;
        this.editText = text;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        editText.postDelayed(new ShowKeyboardRunnable(this), 300);
    }
}
