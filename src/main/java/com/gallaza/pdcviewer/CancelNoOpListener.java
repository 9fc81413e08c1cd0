package com.gallaza.pdcviewer;

import android.content.DialogInterface;

/**
 * Cancel handler for PdcViewAct dialogs whose onCancel is empty, so cancelling only closes the
 * dialog.
 */
class CancelNoOpListener implements DialogInterface.OnCancelListener {
    final PdcViewAct activity;

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    CancelNoOpListener(PdcViewAct activity) {
        this.activity = activity;
    }
}
