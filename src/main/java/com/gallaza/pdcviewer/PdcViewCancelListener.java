/*
 * When a viewer dialog is cancelled, hides the soft keyboard through the dialog's EditText, so the
 * keyboard is put away along with the dialog.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;
import android.widget.EditText;

import com.gallaza.pdcviewer.Utils.FileUtils;

class PdcViewCancelListener implements DialogInterface.OnCancelListener {

    final PdcViewAct activity;
    final EditText editText;

    PdcViewCancelListener(PdcViewAct activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        FileUtils.hideKeyboard(activity, editText);
    }
}
