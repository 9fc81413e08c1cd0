/*
 * Clears the main activity's confirmOpen flag whenever the dialog it is attached to is cancelled.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class MainCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    MainCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.confirmOpen = false;
    }
}
