/*
 * Dialog button handler that calls PdcViewAct.leaveViewer with true for the activity it was built
 * with.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class ReopenClickListener implements DialogInterface.OnClickListener {
    final PdcViewAct activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PdcViewAct.leaveViewer(this.activity, true);
    }

    ReopenClickListener(PdcViewAct activity) {
        this.activity = activity;
    }
}
