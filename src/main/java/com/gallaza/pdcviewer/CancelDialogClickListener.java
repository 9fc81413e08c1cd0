/*
 * Dialog button handler for MainActivity. It hides the soft keyboard without naming a text field,
 * then cancels the dialog, which also fires any cancel listener attached to it.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.gallaza.pdcviewer.Utils.FileUtils.hideKeyboard(this.activity, null);
        dialog.cancel();
    }
}
