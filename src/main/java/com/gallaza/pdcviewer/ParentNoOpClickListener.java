package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class ParentNoOpClickListener implements DialogInterface.OnClickListener {
    final locklizarde activity;

    ParentNoOpClickListener(locklizarde activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
