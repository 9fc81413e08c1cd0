/*
 * Loads annotations from a chosen file into the activity's store for the current document. A load
 * failure shows an error message and stops. On success the view is refreshed and the loaded
 * annotations shown; a confirmation with the file path appears only if showing and saving both
 * succeed.
 */
package com.gallaza.pdcviewer;

import android.app.AlertDialog;

import java.io.File;

class ReadFileCallback implements com.gallaza.pdcviewer.Utils.FileChosenListener
{
     final PdcViewAct activity;
     ReadFileCallback(final PdcViewAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFileChosen(File file) {
        // An unreadable file is ignored without any message.
        if (!file.canRead()) {
            return;
        }
        try {
            activity.annotStore.load(file.getPath(), AppState.document.gallazaK, AppState.session.gallazaH.DocumentId, true);
        }
        catch (Exception e) {
            com.gallaza.pdcviewer.Utils.FileUtils.showMessage(com.gallaza.pdcviewer.a.HiddenStrings.decode(""), e.getMessage(), activity);
            // Nothing is refreshed after a failed load.
            return;
        }
        activity.closeOrRefresh(false);
        if (!activity.showLoadedAnnotations(file.getPath())) {
            // If the loaded annotations cannot be shown, no save is attempted.
            return;
        }
        if (activity.saveAnnotations(null)) {
            new AlertDialog.Builder(activity).setMessage((com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) "") + file.getPath())).setPositiveButton(com.gallaza.pdcviewer.a.HiddenStrings.decode(""), new ConfirmNoOpClickListener(this)).create().show();
        }
    }
}
