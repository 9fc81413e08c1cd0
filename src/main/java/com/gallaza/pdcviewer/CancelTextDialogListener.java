/*
 * When a MainActivity dialog is cancelled, by back press, outside touch or a cancel call, hides
 * the soft keyboard tied to the given EditText so it stays closed with the dialog.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;
import android.widget.EditText;

class CancelTextDialogListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;
    final EditText text;

    @Override
    public void onCancel(DialogInterface dialog) {
        com.gallaza.pdcviewer.Utils.FileUtils.hideKeyboard(this.activity, this.text);
    }

    CancelTextDialogListener(MainActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }
}
