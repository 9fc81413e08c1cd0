/*
 * Dialog click listener that clears the viewer activity's annotations, whichever button index it
 * is attached to.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class PdcViewActionClickListener implements DialogInterface.OnClickListener {
    final PdcViewAct activity;

    PdcViewActionClickListener(PdcViewAct activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.clearAnnotations();
    }
}
