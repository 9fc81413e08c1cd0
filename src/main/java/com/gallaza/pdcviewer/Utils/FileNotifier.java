package com.gallaza.pdcviewer.Utils;

import java.io.File;

class FileNotifier implements Callback<locklizardd> {
    final FileBrowser browser;
    final File file;

    @Override
    public void onResult(locklizardd listener) {
        listener.gallazaI(file);
    }

    FileNotifier(FileBrowser explore, File file) {
        browser = explore;
        this.file = file;
    }
}
