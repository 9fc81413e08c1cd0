/*
 * Dialog button handler with an empty body, so the click has no effect beyond what the dialog
 * itself does.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MainItemClickListener owner;

    NoOpDialogListener(MainItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
