package com.gallaza.pdcviewer;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener
{
    final AlertDialog dialog;
    final PdcViewAct activity;
     EnterKeyListener(final PdcViewAct activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        // "Done" action or a plain Enter key press confirms the dialog
        if (actionId == 6 || (keyEvent != null && !keyEvent.isShiftPressed() && keyEvent.getKeyCode() == 66 && keyEvent.getAction() == 0)) {
            this.dialog.getButton(-1).performClick();
            return true;
        }
        return false;
    }
}
