package com.gallaza.pdcviewer;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.gallaza.pdcviewer.Utils.FileUtils.hideKeyboard((Activity) this.activity, (EditText) null);
        dialog.cancel();
    }
}
