/*
 * Button handler for PdcViewAct dialogs with an empty onClick, so pressing the button just closes
 * the dialog.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class PdcViewDialogListener implements DialogInterface.OnClickListener {
    final PdcViewAct activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    PdcViewDialogListener(PdcViewAct activity) {
        this.activity = activity;
    }
}
