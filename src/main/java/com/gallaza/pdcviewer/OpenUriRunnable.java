package com.gallaza.pdcviewer;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens PdcViewAct's current uriLink in another app. It parses the string into a Uri, builds an
 * intent whose action comes from LabeledValue.decode, and starts it.
 */
class OpenUriRunnable implements Runnable {
    final PdcViewAct activity;

    @Override
    public void run() {
        Intent intent = new Intent(com.gallaza.pdcviewer.Utils.LabeledValue.decode(""), Uri.parse(this.activity.uriLink));
        this.activity.startActivity(intent);
    }

    OpenUriRunnable(PdcViewAct activity) {
        this.activity = activity;
    }
}
