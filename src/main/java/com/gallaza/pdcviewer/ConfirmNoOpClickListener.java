package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class ConfirmNoOpClickListener implements DialogInterface.OnClickListener {
    final locklizardba owner;

    ConfirmNoOpClickListener(locklizardba owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
