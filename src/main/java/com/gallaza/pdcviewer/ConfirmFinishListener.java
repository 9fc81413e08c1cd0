package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class ConfirmFinishListener implements DialogInterface.OnClickListener {
    final locklizardsc holder;

    ConfirmFinishListener(locklizardsc holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        if (holder.locklizardl.equals(""))
            return;
        holder.gallazaJ.locklizardl.locklizardl.finish();
    }
}
