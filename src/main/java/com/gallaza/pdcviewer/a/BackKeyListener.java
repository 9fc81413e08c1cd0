/*
 * Handles keys on the loading dialog so that, while it shows, back must be pressed twice to cancel
 * loading: the first press sets the task's backPressed flag and shows a toast, and the second sets
 * cancelled and calls cancel(false).
 */
package com.gallaza.pdcviewer.a;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.gallaza.a.HiddenStrings;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final PdfLoadTask task;

    BackKeyListener(PdfLoadTask task) {
        this.task = task;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the back button
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Perform action on key press
            if (task.progressDialog.isShowing()) {
                if (task.backPressed || task.cancelled) {
                    if (!task.cancelled) {
                        // Second time, cancel the entire task.
                        task.cancelled = true;
                        task.cancel(false);
                    }
                } else {
                    task.backPressed = true;
                    Toast.makeText(task.activity, HiddenStrings.decode(""), Toast.LENGTH_LONG).show();
                }
            }
            // Both returns are true, so the dialog consumes every key, not only back.
            return true;
        }
        return true;
    }

}
