package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class ParentNoOpClickListener implements DialogInterface.OnClickListener {
    final Object activity;

    ParentNoOpClickListener(PreferenceClickDialogListener activity) {
        this.activity = activity;
    }

    ParentNoOpClickListener(ClearDataPreferenceListener activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
