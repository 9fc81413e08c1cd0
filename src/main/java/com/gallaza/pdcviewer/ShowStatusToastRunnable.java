/*
 * Shows PdcViewAct's searchStatus as a long toast. The text is read when run executes, not when
 * the runnable is built.
 */
package com.gallaza.pdcviewer;

import android.widget.Toast;

class ShowStatusToastRunnable implements Runnable {
    final PdcViewAct activity;

    ShowStatusToastRunnable(PdcViewAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.activity.searchStatus, Toast.LENGTH_LONG).show();
    }
}
