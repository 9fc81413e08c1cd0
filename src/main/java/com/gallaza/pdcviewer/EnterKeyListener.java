/*
 * Lets the keyboard confirm an alert dialog: a qualifying editor action clicks the dialog's
 * positive button, so the button's own click handler does the work.
 */
package com.gallaza.pdcviewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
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
        if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && !keyEvent.isShiftPressed() && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            // The null check above is needed because IME actions such as Done can arrive without a
            // key event.
            this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // True marks the action consumed; Shift+Enter, key-up and other actions return false
            // and fall through to default handling.
            return true;
        }
        return false;
    }
}
