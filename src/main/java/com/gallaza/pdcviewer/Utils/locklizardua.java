/*
 * Sets the owning FileDownloadTask's cancelled flag when its dialog is cancelled, logging the
 * event first.
 */
package com.gallaza.pdcviewer.Utils;

import android.content.DialogInterface;
import android.util.Log;

class locklizardua implements DialogInterface.OnCancelListener {

    final FileDownloadTask owner;

    locklizardua(FileDownloadTask owner) {
        super();
        this.owner = owner;
    }

    public void onCancel(DialogInterface dialog) {
        Log.d(com.gallaza.a.HiddenStrings.decode(""), LabeledValue.decode(""));
        // Only the flag is set here; this listener does not stop the task itself.
        owner.cancelled = true;
    }
}
