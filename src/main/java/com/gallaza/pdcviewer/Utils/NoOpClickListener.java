package com.gallaza.pdcviewer.Utils;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final locklizardka owner;

    NoOpClickListener( locklizardka owner) {
        this.owner = owner;
    }

    @Override
    public void onClick( DialogInterface dialog,  int which) {
    }
}
