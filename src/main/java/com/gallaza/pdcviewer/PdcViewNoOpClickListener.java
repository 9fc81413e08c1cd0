/*
 * Dialog click listener for the viewer activity with an empty body, so clicking only lets the
 * dialog close.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class PdcViewNoOpClickListener implements DialogInterface.OnClickListener {
    final PdcViewAct activity;

    PdcViewNoOpClickListener(PdcViewAct activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
