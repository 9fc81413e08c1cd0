package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final PdcViewAct activity;

    ExitClickListener(PdcViewAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        PdcViewAct.access$12800(activity, true);
    }
}
