/*
 * On any focus change of the watched view, posts a ViewerKeyboardRunnable on the input field to
 * show the soft keyboard 300 ms later. hasFocus is not checked, so losing focus posts the request
 * too.
 */
package com.gallaza.pdcviewer;

import android.view.View;
import android.widget.EditText;

class ViewerFocusDelayListener implements View.OnFocusChangeListener
{
    final EditText input;
    final PdcViewAct activity;
     ViewerFocusDelayListener(final PdcViewAct activity, final EditText input) {
        this.activity = activity;
        this.input = input;
    }
    
    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        this.input.postDelayed(new ViewerKeyboardRunnable(this), 300L);
    }
}
