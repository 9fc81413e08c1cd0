/*
 * Cancel listener for a dialog in the viewer activity; its onCancel runs no code, so cancelling
 * adds no extra action.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener
{
    final PdcViewAct activity;
     CancelListener(final PdcViewAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
    }
}
