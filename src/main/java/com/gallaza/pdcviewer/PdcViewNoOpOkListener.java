/*
 * OK-style dialog listener for the viewer activity with an empty body; clicking only lets the
 * dialog close.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class PdcViewNoOpOkListener implements DialogInterface.OnClickListener {
    final PdcViewAct activity;

    PdcViewNoOpOkListener(PdcViewAct activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
