/*
 * Dialog button handler that finishes the activity reached through its error-dialog holder. If the
 * holder's message is empty, the click returns and leaves the activity open.
 */
package com.gallaza.pdcviewer;

import android.content.DialogInterface;

class ConfirmFinishListener implements DialogInterface.OnClickListener {
    final ErrorDialogRunnable holder;

    ConfirmFinishListener(ErrorDialogRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (holder.message.equals(""))
            return;
        holder.owner.owner.activity.finish();
    }
}
