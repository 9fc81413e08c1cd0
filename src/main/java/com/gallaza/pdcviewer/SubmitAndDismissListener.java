/*
 * Button handler that hides the soft keyboard for its edit field through the shared file utility,
 * then dismisses the dialog. The entered text is not read here.
 */
package com.gallaza.pdcviewer;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class SubmitAndDismissListener implements View.OnClickListener {
    final PdcViewAct activity;
    final EditText text;
    final Dialog dialog;

    SubmitAndDismissListener(PdcViewAct activity, EditText text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        com.gallaza.pdcviewer.Utils.FileUtils.hideKeyboard(activity, text);
        dialog.dismiss();
    }
}
