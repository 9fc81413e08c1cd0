/*
 * Takes a folder the user picked and saves the open document's annotations there, in a file named
 * after the document with its last four characters replaced. On success, an alert shows the saved
 * path, with a button whose listener does nothing further.
 */
package com.gallaza.pdcviewer;

import android.app.AlertDialog;

import java.io.File;

class AnnotationSaveCallback implements com.gallaza.pdcviewer.Utils.FolderChosenListener {
final PdcViewAct activity;

AnnotationSaveCallback(PdcViewAct activity) {
    this.activity = activity;
}
    public void gallazaI(File file) {
                        // An unwritable folder ends the callback silently, with no save and no
                        // message.
                        if(!file.canWrite())return;
                        String documentName = AppState.document.documentFile.getName();

                        // Drops the last four characters. For example, report.pdc becomes report,
                        // and the output path is folder/report.pdaan.
                        String name = documentName.substring(0, documentName.length() - 4);
                        String annottext = new StringBuilder().insert(0, file.getPath()).append(File.separator).append(name).append(".pdaan")
                        .toString();

                        if(activity.saveAnnotations(annottext)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            alertDialogBuilder.setMessage(new StringBuilder()
                            .insert(0, com.gallaza.pdcviewer.y.HiddenStrings.decode((Object) "")).append(annottext)
                                    .toString())
                                    .setPositiveButton(com.gallaza.pdcviewer.Utils.locklizardv.gallazaI(""), new NoOpOwnerClickListener(this));
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                        return;
                    }
}
