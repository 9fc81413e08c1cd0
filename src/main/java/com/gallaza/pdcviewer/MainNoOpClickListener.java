/*
 * Dialog click listener for the main activity with an empty body, so clicking only lets the dialog
 * close.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class MainNoOpClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainNoOpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
