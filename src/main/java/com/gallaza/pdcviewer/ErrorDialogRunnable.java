/*
 * Shows an alert over the activity reached through RootCheckTask's owner, titled with the app
 * caption, with a message and button label from CryptoUtils.decrypt. ConfirmFinishListener handles
 * the positive button. If building or showing the dialog throws, the activity is finished instead.
 */
package com.gallaza.pdcviewer;

import android.app.AlertDialog;

class ErrorDialogRunnable implements Runnable {
    final RootCheckTask owner;

    final String message;

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.owner.activity);
        // Not cancellable, so back press and outside touches cannot dismiss it; only the positive
        // button closes it.
        builder.setCancelable(false);
        builder.setTitle(this.owner.owner.activity.getString(R.string.app_caption));
        try {
            builder.setMessage(com.gallaza.pdcviewer.Utils.CryptoUtils.decrypt(com.gallaza.a.HiddenStrings.decode(""), null, null)).setPositiveButton(com.gallaza.pdcviewer.Utils.CryptoUtils.decrypt(com.gallaza.pdcviewer.Utils.locklizardv.gallazaI(""), null, null), new ConfirmFinishListener(this)).create().show();
        } catch (Exception e) {
            this.owner.owner.activity.finish();
        }
    }

    ErrorDialogRunnable(RootCheckTask owner, String message) {
        this.owner = owner;
        this.message = message;
    }
}
