/*
 * Binds one folder to a Callback, so a listener list can hand it to each listener in turn.
 * onResult passes the stored file unchanged.
 */
package com.gallaza.pdcviewer.Utils;

import java.io.File;

// Hands the chosen folder to one path listener of a FileBrowser
class FolderChosenNotifier implements Callback<FolderChosenListener> {
    final FileBrowser browser;
    final File file;

    @Override
    public void onResult(FolderChosenListener listener) {
        listener.gallazaI(file);
    }

    FolderChosenNotifier(FileBrowser browser, File file) {
        this.browser = browser;
        this.file = file;
    }
}
