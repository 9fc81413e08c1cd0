package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final locklizardl owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    NoOpDialogListener(locklizardl owner) {
        this.owner = owner;
    }
}
