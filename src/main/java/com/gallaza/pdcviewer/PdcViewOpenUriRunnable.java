/*
 * Builds an intent from a decoded action string and the viewer's fileLink parsed as a Uri, then
 * starts it from the viewer activity.
 */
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
        Intent intent = new Intent(com.gallaza.pdcviewer.v.HiddenStrings.decode((Object) ""),
                Uri.parse(activity.fileLink));
        activity.startActivity(intent);
    }
}
