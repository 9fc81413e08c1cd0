/*
 * Handles actions from PdcViewAct's search field. A Done or Search IME action, or a plain Enter
 * key-down without Shift, runs the activity's search and schedules the query text to be reselected
 * a second later.
 */
package com.gallaza.pdcviewer;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final PdcViewAct activity;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME actions from the soft keyboard usually come without a key event
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.isShiftPressed() || event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN)) {
            // Returning false leaves other keys, Shift+Enter and key-up events to the field's
            // normal handling.
            return false;
        }
        this.activity.runSearch();
        // Posted on the reader view, so SelectAllRunnable runs on the UI thread about 1000 ms
        // later.
        this.activity.reader.postDelayed(new SelectAllRunnable(this), 1000L);
        return true;
    }

    EditorActionListener(PdcViewAct activity) {
        this.activity = activity;
    }
}
