/*
 * Handles a tap in the file browser's dialog: a directory is loaded and the dialog reopened on it,
 * while a file goes to the browser's listeners unless showActions and pdcMode are both set.
 */
package com.gallaza.pdcviewer.Utils;

import android.content.DialogInterface;

import java.io.File;

class FileDialogClickListener implements DialogInterface.OnClickListener {

    final FileBrowser browser;

    FileDialogClickListener(FileBrowser browser) {
        super();
        this.browser = browser;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index into browser.entries.
        File file = FileBrowser.resolveEntry(browser, browser.entries[which]);
        if (file.isDirectory()) {
            browser.loadFiles(file);
            dialog.cancel();
            dialog.dismiss();
            browser.showDialog();
        } else if ((!browser.showActions) || (!browser.pdcMode))
            FileBrowser.notifyDirListeners(browser, file);
    }
}
