/*
 * Dialog button handler that sets MainActivity.confirmOpen to false once the user presses the
 * button it is attached to.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class ResetFlagClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.confirmOpen = false;
    }

    ResetFlagClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
