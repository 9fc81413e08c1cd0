package com.gallaza.pdcviewer.Utils;

import android.content.DialogInterface;

import java.io.File;

class FileDialogClickListener implements DialogInterface.OnClickListener {

    final FileBrowser fileDialog;

    FileDialogClickListener(FileBrowser fileDialog) {
        super();
        this.fileDialog = fileDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        File file = FileBrowser.resolveEntry(fileDialog, fileDialog.entries[which]);
        if (file.isDirectory()) {
            fileDialog.loadFiles(file);
            dialog.cancel();
            dialog.dismiss();
            fileDialog.showDialog();
        } else if ((!fileDialog.showActions) || (!fileDialog.pdcMode))
            FileBrowser.notifyDirListeners(fileDialog, file);
    }
}
