/*
 * Lets the keyboard submit an AlertDialog: Done or Enter in the text field clicks the dialog's
 * positive button.
 */
package com.gallaza.pdcviewer;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DialogSubmitOnEnterListener implements TextView.OnEditorActionListener {
    final MainActivity activity;
    final AlertDialog dialog;

    DialogSubmitOnEnterListener(MainActivity activity, AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Accepts the IME Done action, or a hardware Enter key-down without Shift. The event may
        // be null, so it is checked before use.
        if (actionId == EditorInfo.IME_ACTION_DONE ||
            (event != null && !event.isShiftPressed() &&
             (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) &&
             (event.getAction() == KeyEvent.ACTION_DOWN))
           ) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Returning true consumes the action, so the editor does not handle it too.
            return true;
        }
        // Other actions, key-ups and Shift+Enter fall through to default handling.
        return false;
    }
}
