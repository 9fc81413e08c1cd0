/*
 * Shows PdcViewAct's toastText as a long toast, reading the field at the moment run executes.
 */
package com.gallaza.pdcviewer;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final PdcViewAct activity;

    ShowToastRunnable(PdcViewAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.activity.toastText, Toast.LENGTH_LONG).show();
    }
}
