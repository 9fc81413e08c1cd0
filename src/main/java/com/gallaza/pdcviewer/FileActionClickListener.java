/*
 * Dialog click listener that passes its stored File to the main activity's gallazaJ method,
 * whichever button or item was chosen.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

import java.io.File;

class FileActionClickListener implements DialogInterface.OnClickListener {
    final MainItemClickListener owner;
    final File file;

    FileActionClickListener(MainItemClickListener owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.activity.gallazaJ(file);
    }
}
