/*
 * Dialog click listener that resets the main activity for a reload and then lists its current
 * folder again.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class MainReloadClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainReloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.resetForReload();
        activity.listFolder(activity.currentFolder, null, false);
    }
}
