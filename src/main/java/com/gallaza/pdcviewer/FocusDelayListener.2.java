package com.gallaza.pdcviewer;

import android.view.View;
import android.widget.EditText;

class FocusDelayListener implements View.OnFocusChangeListener
{
    final EditText input;
    final PdcViewAct activity;
     FocusDelayListener(final PdcViewAct activity, final EditText input) {
        this.activity = activity;
        this.input = input;
    }
    
    @Override
    public void onFocusChange(final View view, final boolean b) {
        this.input.postDelayed(new locklizardtb(this), 300L);
    }
}
