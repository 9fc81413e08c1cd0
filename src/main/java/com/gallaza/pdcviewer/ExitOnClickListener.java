/*
 * Dialog button handler that calls the viewer's close-or-refresh routine with true on any click,
 * whichever button was pressed.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final PdcViewAct activity;

    ExitOnClickListener(PdcViewAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.closeOrRefresh(true);
    }
}
