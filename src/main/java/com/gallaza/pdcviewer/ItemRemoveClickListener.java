/*
 * Dialog click handler that deletes the file-list row at a fixed position through the list's
 * adapter, then asks the adapter to redraw.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

import com.gallaza.pdcviewer.Utils.locklizardva;

class ItemRemoveClickListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    /**
     * Index of the row to delete, fixed when the listener is made.
     */
    final int position;
    ItemRemoveClickListener(final MainActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // Clears the activity's confirmOpen flag before the row is removed.
        this.activity.confirmOpen = false;
        ((locklizardva)this.activity.fileList.getAdapter()).deleteRow(this.position);
        ((locklizardva)this.activity.fileList.getAdapter()).notifyDataSetChanged();
    }
}
