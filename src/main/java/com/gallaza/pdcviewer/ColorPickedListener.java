/*
 * Receives the AmbilWarna colour picker's result for PdcViewAct. On OK it stores the chosen colour
 * int as the activity's tool colour and tints the menu item's icon to match. Cancel leaves the
 * previous colour in place.
 */
package com.gallaza.pdcviewer;

import android.view.MenuItem;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickedListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final PdcViewAct activity;
    final MenuItem item;

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        this.activity.toolColor = color;
        PdcViewAct.tintIcon(this.item, color);
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    ColorPickedListener(PdcViewAct activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }
}
