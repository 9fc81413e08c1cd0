/*
 * Dialog click listener with an empty body, so pressing its button only lets the dialog close.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class ConfirmNoOpClickListener implements DialogInterface.OnClickListener {
    final ReadFileCallback owner;

    ConfirmNoOpClickListener(ReadFileCallback owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
