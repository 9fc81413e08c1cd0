package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class NoOpOwnerClickListener implements DialogInterface.OnClickListener {
    final locklizardxa owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    NoOpOwnerClickListener(locklizardxa owner) {
        this.owner = owner;
    }
}
