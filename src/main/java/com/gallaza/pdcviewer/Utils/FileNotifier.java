/*
 * Carries one File to a FileChosenListener; FileBrowser builds one per notification and passes it
 * to its listener list.
 */
package com.gallaza.pdcviewer.Utils;

import java.io.File;

class FileNotifier implements Callback<FileChosenListener> {
    final FileBrowser browser;
    final File file;

    @Override
    public void onResult(FileChosenListener listener) {
        listener.onFileChosen(file);
    }

    FileNotifier(FileBrowser explore, File file) {
        browser = explore;
        this.file = file;
    }
}
