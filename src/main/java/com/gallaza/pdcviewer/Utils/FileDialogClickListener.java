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
        String s1 = fileDialog.gallazaJ[which];
        File file = FileBrowser.access$12700(fileDialog, s1);
        if (file.isDirectory()) {
            fileDialog.gallazaE(file);
            dialog.cancel();
            dialog.dismiss();
            fileDialog.gallazaI_2();
        } else if ((!fileDialog.locklizardg) || (!fileDialog.gallazaH))
            FileBrowser.access$13200(fileDialog, file);
    }
}
