/*
 * A dialog button listener whose click does nothing; the activity it holds is never used.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class ViewerNoOpDialogListener implements DialogInterface.OnClickListener {
    final PdcViewAct owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    ViewerNoOpDialogListener(PdcViewAct owner) {
        this.owner = owner;
    }
}
