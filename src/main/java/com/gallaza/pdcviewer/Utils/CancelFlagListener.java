/*
 * Dialog cancel listener that sets the cancelled field on the FolderCopyTask it was built with
 * whenever the dialog is cancelled.
 */
package com.gallaza.pdcviewer.Utils;

import android.content.DialogInterface;

class CancelFlagListener implements DialogInterface.OnCancelListener {
    final FolderCopyTask owner;

    CancelFlagListener( FolderCopyTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel( DialogInterface dialog) {
        this.owner.cancelled = true;
    }

}
