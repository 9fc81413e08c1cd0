package com.gallaza.pdcviewer.Utils;

import android.content.DialogInterface;

class CancelFlagListener implements DialogInterface.OnCancelListener {
    final locklizardu owner;

    CancelFlagListener( locklizardu owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel( DialogInterface dialog) {
        this.owner.cancelled = true;
    }

}
