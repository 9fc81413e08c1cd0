/*
 * Dialog click listener that does nothing on click; the FileBrowser reference it holds is never
 * read here.
 */
package com.gallaza.pdcviewer.Utils;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final FileBrowser owner;

    NoOpClickListener( FileBrowser owner) {
        this.owner = owner;
    }

    @Override
    public void onClick( DialogInterface dialog,  int which) {
    }
}
