/*
 * Dialog click listener for the viewer activity that does nothing, so pressing its button only
 * closes the dialog.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class PdcViewNoOpDialogListener implements DialogInterface.OnClickListener {
    final PdcViewAct activity;

    PdcViewNoOpDialogListener(PdcViewAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {}
}
