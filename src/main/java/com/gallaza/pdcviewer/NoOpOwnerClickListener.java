/*
 * Button handler tied to an AnnotationSaveCallback whose onClick is empty, so the button only
 * closes the dialog.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class NoOpOwnerClickListener implements DialogInterface.OnClickListener {
    final AnnotationSaveCallback owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    NoOpOwnerClickListener(AnnotationSaveCallback owner) {
        this.owner = owner;
    }
}
