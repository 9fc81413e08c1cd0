package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final PdcViewAct activity;

    ExitOnClickListener(PdcViewAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.gallazaI(true);
    }
}
