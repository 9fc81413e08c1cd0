package com.gallaza.pdcviewer;

import android.content.Intent;
import android.net.Uri;

class PdcViewOpenUriRunnable implements Runnable {

    final PdcViewAct activity;

    PdcViewOpenUriRunnable(PdcViewAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(com.gallaza.pdcviewer.v.locklizardb.gallazaI((Object) ""),
                Uri.parse(activity.gallazaJ));
        activity.startActivity(intent);
    }
}
