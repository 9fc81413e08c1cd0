/*
 * Dialog click listener that clears the confirmOpen flag on the adapter's activity. The activity
 * must be a MainActivity or the cast throws.
 */
package com.gallaza.pdcviewer.Utils;

import android.content.DialogInterface;

import com.gallaza.pdcviewer.MainActivity;

class ClearFlagClickListener implements DialogInterface.OnClickListener {
    final locklizardva adapter;

    ClearFlagClickListener( locklizardva adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick( DialogInterface dialog,  int which) {
        ((MainActivity) this.adapter.activity).confirmOpen = false;
    }
}
