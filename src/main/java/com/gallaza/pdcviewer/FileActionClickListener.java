package com.gallaza.pdcviewer;

import android.content.DialogInterface;

import java.io.File;

class FileActionClickListener implements DialogInterface.OnClickListener {
    final locklizardgb owner;
    final File file;

    FileActionClickListener(locklizardgb owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.locklizardl.gallazaJ(file);
    }
}
