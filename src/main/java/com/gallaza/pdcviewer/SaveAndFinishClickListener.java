/*
 * Dialog button handler for PdcViewAct that hides the soft keyboard raised by the given EditText,
 * then finishes the activity. The keyboard is hidden first so it does not stay up after the
 * activity closes.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;
import android.widget.EditText;

class SaveAndFinishClickListener implements DialogInterface.OnClickListener {
    final PdcViewAct activity;
    final EditText text;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.gallaza.pdcviewer.Utils.FileUtils.hideKeyboard(this.activity, this.text);
        this.activity.finish();
    }

    SaveAndFinishClickListener(PdcViewAct activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }
}
