/*
 * Dialog button handler that leaves the viewer through the activity's static leave routine with
 * true, whichever button was pressed.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final PdcViewAct activity;

    ExitClickListener(PdcViewAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PdcViewAct.leaveViewer(activity, true);
    }
}
